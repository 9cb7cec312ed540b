package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** What one check found: an empty or null [message] means the value passed; otherwise [state] says how bad it is. */
data class ValidationCheckResult(val message: String?, val icon: IconModel?, val state: ValidationStates)

/**
 * One validation rule of a control. Each [validate] run publishes its result and then raises [validated];
 * with [checkFirstValue] off the first run passes without checking.
 */
open class ValidationRule(private val check: () -> ValidationCheckResult, private val checkFirstValue: Boolean = true) {
  val validated: Property<Boolean> = Property(false)
  val validationResult: Property<ValidationResult> = Property(ValidationResult())
  private var firstRun = true

  fun validate() {
    val skip = firstRun && !checkFirstValue
    firstRun = false
    validated.value = false
    val result = if (skip) ValidationCheckResult("", null, ValidationStates.validationPassed) else check()
    val state = if (result.message.isNullOrEmpty()) ValidationStates.validationPassed else result.state
    validationResult.value = ValidationResult(state, result.message.orEmpty()).apply { icon.value = result.icon }
    validated.value = true
  }
}

/** A rule checking the current value of [property]. */
class ValidationRuleWithProperty<TValue>(val property: IProperty<TValue>, validate: (TValue) -> ValidationCheckResult, checkFirstValue: Boolean = true)
  : ValidationRule({ validate(property.value) }, checkFirstValue)
