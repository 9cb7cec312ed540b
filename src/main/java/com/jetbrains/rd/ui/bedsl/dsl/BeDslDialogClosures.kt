package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.util.reactive.IOptProperty

/** The validation result of a control. */
internal object BeDslDialogBindValidationRdPropertiesClosure : (BeControlWithValidation) -> IOptProperty<ValidationResult> {
  override fun invoke(control: BeControlWithValidation): IOptProperty<ValidationResult> = control.validationResult
}

/** True when any of the results is an error: warnings don't block the dialog's button. */
internal object BeDslDialogBindValidationClosure : (List<ValidationResult>) -> Boolean {
  override fun invoke(results: List<ValidationResult>): Boolean = results.any { it.state == ValidationStates.validationError }
}
