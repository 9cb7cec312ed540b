package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.AccessLevelModel
import com.jetbrains.rd.ide.model.AccessRequirementsModel
import com.jetbrains.rd.ide.model.ActionAesthetics
import com.jetbrains.rd.ide.model.ActionBehaviourSpecificationModel
import com.jetbrains.rd.ide.model.ActionModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.ActionStubModel
import com.jetbrains.rd.ide.model.GroupKind
import com.jetbrains.rd.ide.model.GroupModel
import com.jetbrains.rd.ide.model.InlineActionsInfo
import com.jetbrains.rd.ide.model.ListedAccessRequirementsModel
import com.jetbrains.rd.ide.model.ToggleActionModel

/** Turns the host's actions into the registration models a client is told of. */
class BackendActionConverter(val session: ClientAppSession) {
  /** What the conversion depends on for one client: the ids of the actions that run on both sides. */
  class Options(val duplicatedActionIds: Set<String>)

  fun createOptions(): Options =
    Options(BackendDelegatingActionIdsProvider.EP_NAME.extensionList.flatMapTo(HashSet()) { it.getDuplicatedActionIds(session) })

  /**
   * The registration model of [action]: a group with its children by id, a toggle, or a plain action; null for an
   * action that has no id in the action manager (the client could not call it back).
   */
  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    val actionManager = ActionManager.getInstance()
    val actionId = actionManager.getId(action) ?: return null
    val presentation = action.templatePresentation.toModel(action)
    val access = createAccessRequirements(actionId)
    val aesthetics = ActionAesthetics(useSmallerFontForTextInToolbar = false, displayTextInToolbar = false)
    val behaviour = (action as? ActionRemoteBehaviorSpecification)?.behavior?.let { ActionBehaviourSpecificationModel.valueOf(it.name) }
    val isDuplicated = actionId in options.duplicatedActionIds
    return when (action) {
      is ActionGroup -> {
        // Children of a static group are named by id; the client asks for the children of other groups when shown.
        val children = if (action is DefaultActionGroup) action.getChildren(null).mapNotNull { child ->
          actionManager.getId(child)?.let { ActionStubModel(null, it) }
        } else emptyList()
        val kind = if (action is DefaultActionGroup) GroupKind.Default else GroupKind.Dynamic
        GroupModel(children, InlineActionsInfo(emptyList(), null), kind, emptyList(), presentation, emptyList(), access, aesthetics,
                   behaviour, isDuplicated, action.isDumbAware, actionId)
      }
      is ToggleAction -> ToggleActionModel(presentation, emptyList(), access, aesthetics, behaviour, isDuplicated, action.isDumbAware, actionId)
      else -> ActionModel(presentation, emptyList(), access, aesthetics, behaviour, isDuplicated, action.isDumbAware, actionId)
    }
  }

  /** The access the client's call of the action needs, as the delegating providers list it: one level per flag set. */
  private fun createAccessRequirements(actionId: String): AccessRequirementsModel {
    val listed = BackendDelegatingActionIdsProvider.getAccessRequirements(actionId, session) as? AccessRequirements.Listed
    val levels = if (listed == null) emptyList() else listOfNotNull(
      "allow".takeIf { listed.allow },
      "performInEdt".takeIf { listed.performInEdt },
      "requireWriteAccess".takeIf { listed.requireWriteAccess },
    )
    return ListedAccessRequirementsModel(levels.map(::AccessLevelModel))
  }
}
