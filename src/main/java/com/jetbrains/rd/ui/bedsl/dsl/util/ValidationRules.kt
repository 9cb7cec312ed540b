/*
 * Combines the results of a control's validation rules into one result for that control.
 * validate() resets a shared counter and the running result, then asks each rule to validate. Each
 * rule's validated signal, subscribed when the rule enters the list, merges that rule's result
 * into the running one by severity and increments the counter. The combined result reaches the
 * control only when the counter equals the rule count.
 */
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationTrigger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

class ValidationRules<TControlType : BeControlWithValidation>(
        controlWithValidation: TControlType,
        lifetime: Lifetime) {

    var rules: ViewableList<ValidationRule> = ViewableList()

    // Number of rules that have reported a result since the last validation run
    internal val validatedRulesNumber: Property<Int> = Property(0)

    /**
     * Passed result with no icon; each run starts from it, and the control shows it whenever the
     * counter becomes zero.
     */
    internal val myPassedResult: ValidationResult = ValidationResult().apply { icon.value = null }

    internal val validationResult: Property<ValidationResult?> = Property(myPassedResult)

    init {
        // Each added rule's subscription lives only as long as the rule stays in the list, so a
        // removed rule stops reporting.
        rules.view(lifetime) { lt, _, r ->
            getValidationResult(lt, controlWithValidation, r)
        }

        validatedRulesNumber.advise(lifetime) {
            if (it == 0)
                controlWithValidation.validationResult.set(myPassedResult)
        }

        controlWithValidation.revalidate.advise(lifetime) {
            if (controlWithValidation.enabled.value)
                validate()
        }

        // Enabling the control reruns validation, while disabling it zeroes the counter, which
        // puts the passed result on the control.
        controlWithValidation.enabled.advise(lifetime) { v ->
            if (v) {
                controlWithValidation.revalidate.fire(ValidationTrigger.ValueChanged)
            } else {
                validatedRulesNumber.value = 0
            }
        }

        lifetime.onTerminationIfAlive { rules.clear() }
    }

    internal fun validate() {
        validatedRulesNumber.value = 0
        validationResult.value = myPassedResult
        for (rule in rules)
            rule.validate()
    }

    private fun getValidationResult(lifetime: Lifetime, controlWithValidation: TControlType, rule: ValidationRule) {
        rule.validated.advise(lifetime) {
            // Only a true value counts as a report.
            if (!it) return@advise

            val localResult = rule.validationResult.value
            validationResult.value = if (validationResult.value != null) getValidationResult(localResult) else localResult

            validatedRulesNumber.value++

            if (validatedRulesNumber.value == rules.size) {
                controlWithValidation.validationResult.set(validationResult.value!!)
            }
        }
    }

    /**
     * An error always replaces the running result, a warning replaces only a passed result, and a
     * passed result keeps the running one. For example, the sequence warning, error, passed yields
     * warning, then error, then error.
     */
    internal fun getValidationResult(localResult: ValidationResult): ValidationResult? = when (localResult.state) {
        ValidationStates.validationPassed -> validationResult.value
        ValidationStates.validationWarning -> if (validationResult.value?.state == ValidationStates.validationPassed) localResult else validationResult.value
        ValidationStates.validationError -> localResult
        else -> validationResult.value
    }
}
