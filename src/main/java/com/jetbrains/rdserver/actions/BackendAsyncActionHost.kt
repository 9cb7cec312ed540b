/*
 * Answers four calls of the client's actions model by launching a coroutine in the service's scope
 * and returning an RdTask at once. The RdTask holds the result when the coroutine ends, or the
 * exception it threw. Each request gets its own BackendActionUpdateSession, so nothing is cached
 * between requests. Its data context answers only the project key, with the first open project in
 * which this client has a session. An unknown action id or a non-group id fails the request with
 * IllegalArgumentException.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.PresentationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Serves a client's asynchronous action requests: the presentation of an action, the children of a group and the
 * expansion of a group, each updated on the host for the place the client shows them at.
 */
@Service
class BackendAsyncActionHost(val session: ClientAppSession, private val cs: CoroutineScope) {
  val converter: BackendActionConverter = BackendActionConverter(session)
  /**
   * Recomputed from the extension providers on every read.
   */
  val options: BackendActionConverter.Options
    get() = converter.createOptions()

  init {
    // Only a session that has a protocol has a model to bind here.
    session.asyncActionsModel?.let(::bindWithModel)
  }

  /** Answers the calls of the client's actions model. */
  fun bindWithModel(model: AsyncActionsModel) {
    model.getChildren.set { _, request -> serve { BackendAsyncActionHostBindWithModelClosure1x1(this, request).invoke(it) } }
    model.update.set { _, request -> serve { BackendAsyncActionHostBindWithModelClosure2x1(this, request).invoke(it) } }
    model.expandGroup.set { _, request -> serve { BackendAsyncActionHostBindWithModelClosure3x1(this, request).invoke(it) } }
    model.rearrange.set { _, request -> serve { BackendAsyncActionHostBindWithModelClosure4x1(this, request).invoke(it) } }
  }

  private fun <T> serve(body: suspend (CoroutineScope) -> T?): RdTask<T?> {
    // Catching Throwable also catches cancellation, so a task whose scope is cancelled ends as a
    // fault.
    val task = RdTask<T?>()
    cs.launch {
      try {
        task.set(body(this))
      }
      catch (e: Throwable) {
        task.fault(e)
      }
    }
    return task
  }

  private fun findAction(actionId: String): AnAction =
    ActionManager.getInstance().getAction(actionId) ?: throw IllegalArgumentException("No action $actionId")

  private fun findGroup(actionId: String): ActionGroup =
    findAction(actionId) as? ActionGroup ?: throw IllegalArgumentException("Action $actionId is not a group")

  /** The host's data for the client's actions: the project the client has open, when there is one. */
  private fun createUpdateSession(place: String): BackendActionUpdateSession {
    // Null when the client has no session in any open project, and then the project key answers
    // null.
    val project = ProjectManager.getInstance().openProjects.firstOrNull { ClientSessionsManager.getProjectSession(it, session.clientId) != null }
    return BackendActionUpdateSession(place, DataContext { dataId -> if (dataId == CommonDataKeys.PROJECT.name) project else null })
  }

  suspend fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> {
    // Read once, so every child is converted with one set of options instead of the getter
    // recomputing them for each child.
    val options = options
    // Children that createModel returns null for, such as those without an id, are left out of the
    // answer.
    return createUpdateSession(request.place).childrenSuspend(findGroup(request.actionId)).mapNotNull { converter.createModel(it, options) }
  }

  suspend fun updateAction(request: AsyncActionUpdateRequest): PresentationModel {
    val action = findAction(request.actionId)
    return createUpdateSession(request.place).presentationSuspend(action).toModel(action)
  }

  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse {
    // The triple holds presentations, children of each group and inline actions, in that order.
    val (presentations, children, inlineActions) = coroutineScope {
      BackendAsyncActionHostExpandGroupClosure5(findGroup(request.actionId), this@BackendAsyncActionHost)
        .invoke(this, createUpdateSession(request.place))
    }
    return AsyncActionGroupExpandResponse(presentations, children, inlineActions)
  }

  /** The presentations of the actions the client rearranges, updated at its place. */
  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse {
    val updateSession = createUpdateSession(request.place)
    // Presentations keep the order of the requested ids, and a single unknown id fails the whole
    // request.
    val presentations = request.actionIds.map { id ->
      val action = findAction(id)
      ActionIdAndPresentationModel(id, updateSession.presentationSuspend(action).toModel(action))
    }
    // Rearranging returns presentations only, with no children and no inline actions.
    return AsyncActionGroupExpandResponse(presentations, emptyList(), emptyList())
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendAsyncActionHost = session.getService(BackendAsyncActionHost::class.java)
  }
}
