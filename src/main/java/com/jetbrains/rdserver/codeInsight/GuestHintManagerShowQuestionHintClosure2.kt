/*
 * Reacts to popup action changes: with a guard token, a non-null action keeps the hint.
 */
package com.jetbrains.rdserver.codeInsight

import com.intellij.ui.LightweightHint
import com.jetbrains.rd.ide.model.PopupActionModel

internal class GuestHintManagerShowQuestionHintClosure2(
  private val hint: LightweightHint,
  private val manager: GuestHintManager,
) : (PopupActionModel?) -> Unit {
  override fun invoke(popupAction: PopupActionModel?) {
    val ss = BackendCtrlClickHost.guardToken()
    if (ss != null && popupAction != null) {
        // A new popup action is set: keep the current hint
        return
    }

    // Reached with a token only when popupAction is null: hide the hint and drop the manager's
    // question action.
    if (ss != null) {
        hint.hide(false)

        manager.currentQuestionAction = null
    }

    // Cleared on every path that gets here, including when no guard token was obtained.
    manager.currentPopupActionProperty = null
  }
}
