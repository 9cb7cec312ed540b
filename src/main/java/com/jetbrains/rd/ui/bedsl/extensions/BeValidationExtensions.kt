package com.jetbrains.rd.ui.bedsl.extensions

import com.intellij.util.ui.JBScalableIcon
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty

/**
 * Allow to set validation with the given display state globally for any type of components e.g. [com.jetbrains.ide.model.uiautomation.BeControl]
 */
fun <TControlType : BeControlWithValidation, T : Any> TControlType.withValidationRule(lifetime: Lifetime, validate: (T) -> String?, shouldBeGuarded: Boolean, validationState: ValidationStates = ValidationStates.validationError, customIcon: JBScalableIcon? = null): TControlType {
  // customIcon is passed on to the rule; when it is null, callers get
  // the default icon for the state.
  return this.withValidationRule(lifetime, CustomValidationRule(validate, validationState, customIcon, shouldBeGuarded))
}

/**
 * Allow to set standard validation with the given display type for [BeTextBox] component
 */
fun BeTextBox.withValidationRule(lifetime: Lifetime,
                                 validate: (String) -> Boolean,
                                 errorMessage: String,
                                 shouldBeGuarded: Boolean,
                                 validationState: ValidationStates = ValidationStates.validationError,
                                 customIcon: JBScalableIcon? = null): BeTextBox {
  // Adapts a pass/fail predicate to the message form: a failing check yields errorMessage, a
  // passing one yields null, which counts as no problem.
  return withValidationRule<BeTextBox, String>(lifetime, { text -> if (!validate(text)) errorMessage else null }, shouldBeGuarded, validationState, customIcon)
}

/**
 * Allow to set custom validation with the given display type for [BeTextBox] component
 */
fun BeTextBox.withValidationRule(lifetime: Lifetime, validate: (String) -> String?,
                                 shouldBeGuarded: Boolean,
                                 validationState: ValidationStates = ValidationStates.validationError,
                                 customIcon: JBScalableIcon? = null
): BeTextBox {
  // Named argument forces the call onto the generic overload taking a message-returning function,
  // not this same extension again.
  return withValidationRule<BeTextBox, String>(lifetime, validate = validate, shouldBeGuarded, validationState, customIcon)
}

/**
 * Allow to set standard validation with the given display type for [BeComboBox] component
 */
fun BeComboBox.withValidationRule(lifetime: Lifetime,
                                  validate: (String) -> Boolean,
                                  errorMessage: String,
                                  shouldBeGuarded: Boolean,
                                  validationState: ValidationStates = ValidationStates.validationError,
                                  customIcon: JBScalableIcon? = null): BeComboBox {
  // Same predicate-to-message adaptation as for text boxes; errorMessage is reported only when
  // validate returns false.
  return withValidationRule<BeComboBox, String>(lifetime, { text -> if (!validate(text)) errorMessage else null }, shouldBeGuarded, validationState, customIcon)
}

/**
 * Allow to set custom validation with the given display type for [BeComboBox] component
 */
fun BeComboBox.withValidationRule(lifetime: Lifetime,
                                  validate: (String) -> String?,
                                  shouldBeGuarded: Boolean,
                                  validationState: ValidationStates = ValidationStates.validationError,
                                  customIcon: JBScalableIcon? = null): BeComboBox {
  // Named argument selects the generic overload with a message-returning function, avoiding a call
  // back into this extension.
  return withValidationRule<BeComboBox, String>(lifetime, validate = validate, shouldBeGuarded, validationState, customIcon)
}

/**
 * Allows to set the one of pre-defined with given displaying type for any type of components e.g. [com.jetbrains.ide.model.uiautomation.BeControl]
 */
fun <TControlType : BeControlWithValidation, T : Any> TControlType.withValidationRule(lifetime: Lifetime, rule: IValidationRule<T>): TControlType{
  // Controls other than a combo box or text box are returned unchanged and the rule is dropped
  // without any error.
  this.tryAddRule(lifetime, rule)
  return this
}

/**
 * Allows to set currently support list of validation rules, otherwise is will do nothing
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Any> BeControlWithValidation.tryAddRule(lifetime: Lifetime, rule: IValidationRule<T>) {
  // One ValidationRules per control is kept under a fixed extension key, so repeated calls add to
  // the same list. The lifetime of the first call is the one the subscriptions use; later
  // lifetimes only affect nothing here. The cast to IOptProperty<T> is unchecked; T must match the
  // text property type or a ClassCastException appears when a value is validated.
  when(this){
    is BeComboBox -> this.getOrCreateExtension("BeComboBoxValidation", { ValidationRules(this, { beComboBox -> beComboBox.text as IOptProperty<T> }, lifetime) }).rules.add(rule)
    is BeTextBox -> this.getOrCreateExtension("BeTextBoxValidation", { ValidationRules(this, { beTextBox -> beTextBox.text as IOptProperty<T> }, lifetime) }).rules.add(rule)
  }
}
