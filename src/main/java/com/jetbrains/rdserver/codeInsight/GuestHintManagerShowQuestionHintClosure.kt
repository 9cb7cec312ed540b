/*
 * Callback that executes the question action, ignoring the received data constants, then sets the
 * popup session's popupAction to null.
 */
package com.jetbrains.rdserver.codeInsight

import com.intellij.codeInsight.hint.QuestionAction
import com.jetbrains.rd.ide.model.ActionPopupSession
import com.jetbrains.rd.ide.model.RdDataConstant

internal class GuestHintManagerShowQuestionHintClosure(
  private val action: QuestionAction,
  private val popupSession: ActionPopupSession,
) : (List<RdDataConstant>) -> Unit {
  override fun invoke(dataConstants: List<RdDataConstant>) {
    action.execute()
    // Cleared only after execute() returns; if it throws, the action stays set.
    popupSession.popupAction.set(null)
  }
}
