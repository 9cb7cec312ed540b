package com.jetbrains.rdserver.codeInsight

import com.intellij.codeInsight.hint.QuestionAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.ui.LightweightHint
import com.jetbrains.rd.ide.model.ActionPopupSession
import com.jetbrains.rd.ide.model.PopupActionModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/**
 * The hints shown to a guest in one project. A question hint offers the guest an action through a popup session:
 * the hint lasts while the session holds a popup action, and is hidden once the guest dismisses it.
 */
@Service
class GuestHintManager {
  /** The question the guest is being asked, or null. */
  var currentQuestionAction: QuestionAction? = null

  /** The popup action property of the guest's current question, or null. */
  var currentPopupActionProperty: IProperty<PopupActionModel?>? = null

  /** Asks the guest [action] with [hint] shown, through [popupSession]'s popup action [popupAction]. */
  fun showQuestionHint(hint: LightweightHint, action: QuestionAction, popupSession: ActionPopupSession, popupAction: PopupActionModel, lifetime: Lifetime) {
    currentQuestionAction = action
    currentPopupActionProperty = popupSession.popupAction
    popupSession.popupAction.set(popupAction)
    popupSession.popupAction.advise(lifetime, GuestHintManagerShowQuestionHintClosure2(hint, this))
  }

  companion object {
    fun getInstance(session: ClientProjectSession): GuestHintManager = session.getService(GuestHintManager::class.java)
  }
}
