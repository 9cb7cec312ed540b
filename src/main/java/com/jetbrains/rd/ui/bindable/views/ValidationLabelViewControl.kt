/*
 * Shows a BeValidationLabel's validation result as an error or warning hint inside a grid panel.
 * Each new result clears the panel; for an error or warning state, a hint is built through
 * ComponentValidator and added to the panel. Passed or unknown states leave the panel empty.
 */
package com.jetbrains.rd.ui.bindable.views

import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.ValidationInfo
import com.jetbrains.ide.model.uiautomation.BeValidationLabel
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.views.utils.BeComponents
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JPanel

class ValidationLabelViewControl : ViewBinder<BeValidationLabel> {
    override fun bind(viewModel: BeValidationLabel, lifetime: Lifetime): JComponent {
        val panel = BeComponents.getNewGridInstance()

        viewModel.validationResult.view(lifetime) { _, it ->
            val error: ValidationInfo? = when(it.state) {
                ValidationStates.validationError -> ValidationInfo(it.resultMessage)
                ValidationStates.validationWarning -> ValidationInfo(it.resultMessage).asWarning()
                ValidationStates.validationPassed -> null
                else -> null
            }

            // The panel is cleared on every result so hints from earlier results do not pile up.
            panel.removeAll()

            if (error != null) {
                ComponentValidator.createPopupBuilder(error) { errorHint ->
                    panel.add(errorHint)
                }
            }

            // Revalidating lays the panel out again after its children change, including when all
            // of them were removed.
            panel.revalidate()
        }

        return panel
    }
}
