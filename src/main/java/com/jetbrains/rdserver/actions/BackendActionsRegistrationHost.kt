package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.impl.ActionManagerImpl
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Tells a client which of the host's actions it may call: every registered action that no delegating provider keeps
 * off the backend, sent once when the client's actions model appears and again for an action whose presentation changes.
 */
@Service
class BackendActionsRegistrationHost(val session: ClientAppSession, private val cs: CoroutineScope) {
  val converter: BackendActionConverter = BackendActionConverter(session)
  private val blockedCache = ConcurrentHashMap<String, Boolean>()

  init {
    // A remote client's actions model is on its protocol from the start: send it the registry at once.
    session.asyncActionsModel?.let(::extensionCreated)
  }

  /** The client's actions model was created: send it the registry. */
  fun extensionCreated(model: AsyncActionsModel) {
    cs.launch { BackendActionsRegistrationHostMyListenerExtensionCreatedClosure1x1(this@BackendActionsRegistrationHost, model).invoke(this) }
  }

  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    val actionManager = ActionManagerImpl.getInstanceEx()
    val options = converter.createOptions()
    val allIds = actionManager.getActionIdList("")
    val actionsToIgnore = allIds.filterTo(HashSet(), BackendActionsRegistrationHostActionsToIgnoreClosure(blockedCache, actionManager, this, options))
    val models = ArrayList<ActionRegistrationModel>()
    for (actionId in allIds.filter(BackendActionsRegistrationHostSendActionRegistryActionsClosure(actionsToIgnore))) {
      val action = actionManager.getAction(actionId) ?: continue
      models += converter.createModel(action, options) ?: continue
      val listener = BackendActionsRegistrationHostSendActionRegistryModelsChangeListenerClosure1x1x1x1(this, action, options, model)
      action.templatePresentation.addPropertyChangeListener(listener)
      Disposer.register(session) { action.templatePresentation.removePropertyChangeListener(listener) }
    }
    // No action is promoted to the client's toolbars by the host.
    withContext(Dispatchers.EDT) { BackendActionsRegistrationHostSendActionRegistryClosure2(model, models, emptyList()).invoke(this) }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendActionsRegistrationHost = session.getService(BackendActionsRegistrationHost::class.java)

    /**
     * Whether the action is kept from the client: it cannot be created on the host, or a delegating provider keeps it
     * off the backend. Remembered per id.
     */
    fun isBlocked(cache: ConcurrentHashMap<String, Boolean>,
                  actionManager: ActionManagerImpl,
                  host: BackendActionsRegistrationHost,
                  options: BackendActionConverter.Options,
                  actionId: String): Boolean =
      cache.getOrPut(actionId) {
        runCatching { actionManager.getAction(actionId) }.getOrNull() == null ||
        BackendDelegatingActionIdsProvider.isBlackListed(actionId, host.session)
      }
  }
}
