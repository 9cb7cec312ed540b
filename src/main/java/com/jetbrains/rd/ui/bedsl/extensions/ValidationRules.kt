/*
 * Keeps a list of rules for one control and recomputes the control's validation result when the
 * watched value, the enabled flag or the rule list changes. The constructor subscribes to all
 * three for the given lifetime, and each trigger folds the rule outcomes for the current value
 * into one result. A disabled control is shown as passed with an empty message.
 */
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.ui.RdUiBundle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ViewableList

/**
 * Contains list of [IValidationRule] which should be applied to control, evaluates the validation result and sets it
 * to the validation result of the given control
 */
class ValidationRules<ControlType : BeControlWithValidation, T : Any>(controlWithValidation: ControlType, getValue: (ControlType) -> IOptProperty<T>, lifetime: Lifetime) {
  /**
   * Adding or removing a rule revalidates the current value through the subscription in init.
   */
  var rules: ViewableList<IValidationRule<T>> = ViewableList()

  init {
    getValue(controlWithValidation).advise(lifetime) { text -> validate(true, text, controlWithValidation.validationResult) }
    controlWithValidation.enabled.advise(lifetime) { v ->
      if (v) validate(true, getValue(controlWithValidation).valueOrNull, controlWithValidation.validationResult)
      else controlWithValidation.validationResult.set(ValidationResult(ValidationStates.validationPassed, ""))
    }
    rules.adviseAddRemove(lifetime) { _, _, _ -> validate(true, getValue(controlWithValidation).valueOrNull, controlWithValidation.validationResult) }
  }

  private fun validate(canBeGuarded: Boolean, textValue: T?, textBoxValidationResult: IOptProperty<ValidationResult>) {
    // A missing value is an error on its own, and no rule runs.
    if(textValue == null) { textBoxValidationResult.set(ValidationResult(ValidationStates.validationError, RdUiBundle.message("current.value.is.null"))); return; }
    var result = ValidationResult(ValidationStates.validationPassed, "")
    for (validationRule in rules) {
      // Every call in this class passes true, so guarded rules are never skipped here.
      if (!canBeGuarded && validationRule.shouldBeGuarded) continue
      var localResult: ValidationResult? = null
      localResult = validationResult(textValue, validationRule)

      if (localResult != null) {
        // The first failure is kept unless a later error outranks a warning: warning then error
        // gives the error; error then warning keeps the error; two warnings keep the first
        // message.
        if (result.state == ValidationStates.validationPassed) {
          result = localResult
        } else if (result.state == ValidationStates.validationWarning && localResult.state == ValidationStates.validationError) {
          result = localResult
        }
      }

    }
    textBoxValidationResult.set(result)
  }

  /**
   * Null means the rule passed; otherwise the rule's own state is paired with its message.
   */
  private fun validationResult(text: T, validationRule: IValidationRule<T>): ValidationResult? {
    var validateResult: ValidationResult? = null
    val validationError = validationRule.validate(text)
    if (validationError != null) {
      validateResult = ValidationResult(validationRule.state, validationError)
    }
    return validateResult
  }
}
