/*
 * Builds a bare control with validation from unknown-typed model parts and chains a warning rule
 * and an error rule onto it. It then fires revalidate to see which result reaches
 * validationResult. The rules are lambdas that read the local vars warn and fail, so each
 * revalidation re-runs them with the current text.
 */
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeControlWithValidation_Unknown
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.ide.model.uiautomation.ValidationTrigger
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlin.test.Test
import kotlin.test.assertEquals

/** A control's rules are folded by severity when the control is revalidated: error over warning over passed. */
class ValidationRulesTest {
  /**
   * Each property and signal gets its own marshaller and is bound to no protocol; the test only
   * reads validationResult and fires revalidate.
   */
  private fun control() = BeControlWithValidation_Unknown(
    RdOptionalProperty(ValidationResult), RdOptionalProperty(ValidationStyle.marshaller), RdProperty(false, FrameworkMarshallers.Bool),
    RdSignal(ValidationTrigger.marshaller), RdProperty(true, FrameworkMarshallers.Bool), RdProperty("", FrameworkMarshallers.String),
    RdOptionalProperty(FrameworkMarshallers.Int), RdOptionalProperty(FrameworkMarshallers.Int), RdOptionalProperty(FrameworkMarshallers.Bool),
    RdProperty<String?>(null, FrameworkMarshallers.String.nullable()), RdSignal(FrameworkMarshallers.Void),
    RdOptionalProperty(ControlVisibility.marshaller), RdId(1), ByteArray(0))

  @Test
  fun `the most severe rule result reaches the control`() {
    val lifetime = LifetimeDefinition()
    var warn = "too long"
    var fail = ""
    val warning: () -> ValidationCheckResult = { ValidationCheckResult(warn, null, ValidationStates.validationWarning) }
    val error: () -> ValidationCheckResult = { ValidationCheckResult(fail, null, ValidationStates.validationError) }
    // withValidationRule returns the control, so both rules attach to the same one, and each is
    // tied to lifetime.
    val control = control().withValidationRule(lifetime, warning).withValidationRule(lifetime, error)

    control.revalidate.fire(ValidationTrigger.ValueChanged)
    // While only warn holds text, the warning and its message are expected.
    assertEquals(ValidationResult(ValidationStates.validationWarning, "too long"), control.validationResult.valueOrNull)

    fail = "missing"
    control.revalidate.fire(ValidationTrigger.ValueChanged)
    // Once fail has text, the error is expected over the warning that still holds "too long".
    assertEquals(ValidationResult(ValidationStates.validationError, "missing"), control.validationResult.valueOrNull)

    warn = ""; fail = ""
    control.revalidate.fire(ValidationTrigger.ValueChanged)
    // With both cleared, only the state is checked; the message is not compared.
    assertEquals(ValidationStates.validationPassed, control.validationResult.valueOrNull?.state)
    lifetime.terminate()
  }
}
