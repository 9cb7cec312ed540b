package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControlWithEditableText
import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationTrigger
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationRuleWithProperty
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationRules
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/**
 * Add validation rule to the control, called when [revalidate][BeControlWithValidation.revalidate] event is fired
 * @receiver <TControlType>
 * @param lifetime
 * @param validate predicate to parse [error] message from. If this returns `false`, [error] is considered to have no erroneous state
 * @param error error message to parse with [validate]
 * @param states allowed validation states
 * @param checkFirstValue
 */
fun <TControlType : BeControlWithValidation> TControlType.withValidationRule(lifetime: Lifetime, validate: () -> Boolean, error: String, states: ValidationStates = ValidationStates.validationError, checkFirstValue: Boolean = true) : TControlType
        = withValidationRule(lifetime, { if (validate()) error else "" }, states, checkFirstValue)

/**
 * Add validation rule to the control, called when [revalidate][BeControlWithValidation.revalidate] event is fired
 * @receiver <TControlType>
 * @param lifetime
 * @param validate empty string to consider no validation error, not empty string to consider as error message
 * @param states allowed validation states
 * @param checkFirstValue
 */
fun <TControlType : BeControlWithValidation> TControlType.withValidationRule(lifetime: Lifetime, validate: () -> String, states: ValidationStates = ValidationStates.validationError, checkFirstValue: Boolean = true) : TControlType
        = withValidationRule(lifetime, { ValidationCheckResult(validate(), null, states) }, checkFirstValue)

/**
 * Add validation rule to the control, called when [revalidate][BeControlWithValidation.revalidate] event is fired
 * @receiver <TControlType>
 * @param lifetime
 * @param validate validation rule to check
 * @param checkFirstValue
 */
fun <TControlType : BeControlWithValidation> TControlType.withValidationRule(lifetime: Lifetime, validate: () -> ValidationCheckResult, checkFirstValue: Boolean = true) : TControlType
        = withValidationRule(lifetime, ValidationRule(validate, checkFirstValue))

/**
 * Add validation rule to the control, called when [revalidate][BeControlWithValidation.revalidate] event is fired
 * @receiver <TControlType>
 * @param lifetime
 * @param rule validation rule to check
 */
fun <TControlType : BeControlWithValidation> TControlType.withValidationRule(lifetime: Lifetime, rule: ValidationRule) : TControlType {
    // Any number of rules can be attached to the same control by calling this repeatedly. Each
    // call adds one more rule to the shared collection.
    tryAddRule(this, lifetime, rule)
    return this
}

// Rules are collected in a "BeValidation" extension of the control, created on first use
private fun tryAddRule(control: BeControlWithValidation, lifetime: Lifetime, rule: ValidationRule) {
    // Every rule on a control shares one "BeValidation" extension. The lifetime passed with the
    // first rule is the one given to ValidationRules, and later calls with other lifetimes still
    // add to the same collection.
    val validationRules = (control as RdBindableBase).getOrCreateExtension("BeValidation") { ValidationRules<BeControlWithValidation>(control, lifetime) }
    // Rules build up in the order they are added, and nothing here checks for duplicates. Adding
    // the same rule twice stores it twice.
    validationRules.rules.add(rule)
}

/**
 * Add validation rule to the control, called when [revalidate][BeControlWithValidation.revalidate] event is fired
 * @receiver <TControlType>
 * @param lifetime
 * @param getRule function to get rule based on specified property
 * @param getPropertyForRule function to get property that will be passed to [getRule] predicate. Can be null if the control implements [BeControlWithEditableText]; otherwise no rule is added
 */
fun <TControlType : BeControlWithValidationOnProperty, TValue> TControlType.withValidationRule(lifetime: Lifetime, getRule: (IProperty<TValue>) -> ValidationRuleWithProperty<TValue>, getPropertyForRule: ((TControlType) -> IProperty<TValue>?)? = null) : TControlType {
    // The property is resolved once, when the rule is attached, not each time validation runs.
    // Swapping the property on the control later does not move the rule to the new one.
    val propertyForRule = getPropertyForRule?.invoke(this)

    // Controls with editable text take the other overload, which also subscribes to text changes.
    // If no property is supplied, the rule is built on the control's own text property.
    return when (this) {
        is BeControlWithEditableText -> withValidationRule(lifetime) { getRule((propertyForRule ?: this.text) as IProperty<TValue>) } as TControlType
        else -> {
            // A control without editable text and without a property has nothing to validate
            // against, so the call returns the control unchanged and adds no rule.
            propertyForRule ?: return this
            // Each change of the property fires revalidate with ValueChanged, so the rule is
            // checked again as the value is edited. The subscription ends when the lifetime ends.
            propertyForRule.advise(lifetime) { revalidate.fire(ValidationTrigger.ValueChanged) }
            tryAddRule(this, lifetime, getRule(propertyForRule))
            this
        }
    }
}

/**
 * Add validation rule to the control, called when [revalidate][BeControlWithValidation.revalidate] event is fired
 * @receiver <TControlType>
 * @param lifetime
 * @param validate function to check [value][TValue] of a given property
 * @param getPropertyForRule function to get property that will be passed to [validate] predicate. Can be null if the control implements [BeControlWithEditableText]; otherwise no rule is added
 * @param checkFirstValue
 */
fun <TControlType : BeControlWithValidationOnProperty, TValue> TControlType.withValidationRule(lifetime: Lifetime, validate: (TValue) -> ValidationCheckResult, getPropertyForRule: ((TControlType) -> IProperty<TValue>?)? = null, checkFirstValue: Boolean = true) : TControlType
        = withValidationRule(lifetime = lifetime, getRule = { ValidationRuleWithProperty(it, validate, checkFirstValue) }, getPropertyForRule = getPropertyForRule)

/**
 * Add validation rule to the control, called when [revalidate][BeControlWithValidation.revalidate] event is fired
 * @receiver <TControlType>
 * @param lifetime
 * @param validateWithErrorText function to check [value][TValue] of a given property. Empty string means no error, not empty will be used as error message
 * @param validationStates allowed validation states
 * @param getPropertyForRule function to get property that will be passed to [validateWithErrorText] predicate. Can be null if the control implements [BeControlWithEditableText]; otherwise no rule is added
 * @param checkFirstValue
 */
fun <TControlType : BeControlWithValidationOnProperty, TValue> TControlType.withValidationRule(lifetime: Lifetime, validateWithErrorText: (TValue) -> String, validationStates: ValidationStates = ValidationStates.validationError, getPropertyForRule: ((TControlType) -> IProperty<TValue>?)? = null, checkFirstValue: Boolean = true) : TControlType
        = withValidationRule(lifetime, { ValidationCheckResult(validateWithErrorText(it), null, validationStates) }, getPropertyForRule, checkFirstValue)

/**
 * Add validation rule to the control, called when [revalidate][BeControlWithValidation.revalidate] event is fired
 * @receiver <TControlType>
 * @param lifetime
 * @param validate function to check [value][TValue] of a given property. If it returns `true`, [errorMessage] will be used as error message
 * @param errorMessage error message to parse with [validate]
 * @param validationStates states to apply if error found
 * @param getPropertyForRule function to get property that will be passed to [validate] predicate. Can be null if the control implements [BeControlWithEditableText]; otherwise no rule is added
 * @param checkFirstValue
 */
fun <TControlType : BeControlWithValidationOnProperty, TValue> TControlType.withValidationRule(lifetime: Lifetime, validate: (TValue) -> Boolean, errorMessage: String, validationStates: ValidationStates = ValidationStates.validationError, getPropertyForRule: ((TControlType) -> IProperty<TValue>?)? = null, checkFirstValue: Boolean = true) : TControlType
        = withValidationRule(lifetime, { if (validate(it)) errorMessage else ""}, validationStates, getPropertyForRule, checkFirstValue)

/**
 * Add validation rule to the control, called when [revalidate][BeControlWithValidation.revalidate] event is fired
 * @receiver <TControlType>
 * @param lifetime
 * @param getRule function to get rule based on [EditableText][TControlType.text] property.
 */
fun <TControlType : BeControlWithEditableText> TControlType.withValidationRule(lifetime: Lifetime, getRule: (IProperty<String>) -> ValidationRule) : TControlType{
    // The subscription is made before the rule is registered. The rule is built only once, from
    // getRule, for this text property, and each later text change just fires revalidate.
    this.text.advise(lifetime) { revalidate.fire(ValidationTrigger.ValueChanged) }
    // The cast back to TControlType is needed because the ValidationRule overload is resolved on
    // the receiver's bound type. That overload always returns the receiver itself.
    return withValidationRule(lifetime, getRule(this.text)) as TControlType
}
