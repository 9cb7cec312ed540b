/*
 * Suspendable callback that publishes a prepared batch of action registrations, then the
 * promoted-action list, to the actions model, ignoring the coroutine scope it is given.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.PromotedAction
import kotlinx.coroutines.CoroutineScope

internal class BackendActionsRegistrationHostSendActionRegistryClosure2(
  private val actionsModel: AsyncActionsModel,
  private val models: List<ActionRegistrationModel>,
  private val promotedActions: List<PromotedAction>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The whole list goes out as one signal event rather than one event per action.
    actionsModel.registerActions.fire(models)
    actionsModel.promotedActions.set(promotedActions)
  }
}
