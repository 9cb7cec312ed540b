/*
 * Re-runs a component validator on each document edit and tells the callback whether OK should be
 * enabled.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.ui.ComponentValidator
import com.intellij.ui.DocumentAdapter
import javax.swing.event.DocumentEvent

class CreatePortForwardingDialogBaseCompanionGetPortTextBoxWithValidationClosure internal constructor(
  private val validator: ComponentValidator,
  private val validatorCallback: (Boolean) -> Unit
): DocumentAdapter() {
  override fun textChanged(e: DocumentEvent) {
    // Revalidating first makes validationInfo reflect the new text rather than the previous edit.
    validator.revalidate()

    // No validation info means the current port value is valid
    val okEnabled = validator.validationInfo?.okEnabled ?: true
    validatorCallback(okEnabled)
  }
}
