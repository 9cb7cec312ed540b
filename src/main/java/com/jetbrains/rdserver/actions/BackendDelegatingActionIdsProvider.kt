package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.Shortcut
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rd.ide.model.AddToGroupRuleModel

/**
 * Names the backend actions that a client session calls on the backend rather than running on its own side,
 * with how they are called and what access they need, and the actions and shortcuts kept off the backend.
 */
interface BackendDelegatingActionIdsProvider {
  fun getActionIds(session: ClientAppSession): Collection<String>

  fun getHintParentGroupIds(session: ClientAppSession): Map<String, Collection<AddToGroupRuleModel>>

  fun isBlackListed(actionId: String, session: ClientAppSession): Boolean

  fun getAccessRequirements(actionId: String, session: ClientAppSession): AccessRequirements? = null

  fun getCallStrategy(actionId: String, session: ClientAppSession): ActionCallStrategyKind? = null

  /** Whether the shortcut must not call the action on the backend. */
  fun isBlackListed(actionId: String, shortcut: Shortcut, session: ClientAppSession): Boolean = false

  fun isWhiteListed(actionId: String, session: ClientAppSession): Boolean = false

  /** Actions that run on both sides. */
  fun getDuplicatedActionIds(session: ClientAppSession): Collection<String> = emptyList()

  companion object {
    val EP_NAME: ExtensionPointName<BackendDelegatingActionIdsProvider> =
      ExtensionPointName.create("com.jetbrains.codeWithMe.backendDelegatingActionIdsProvider")

    /** Whether any registered provider keeps the action off the backend. */
    fun isBlackListed(actionId: String, session: ClientAppSession): Boolean =
      EP_NAME.extensionList.any { it.isBlackListed(actionId, session) }

    /** The first access requirements a registered provider gives for the action. */
    fun getAccessRequirements(actionId: String, session: ClientAppSession): AccessRequirements? =
      EP_NAME.extensionList.firstNotNullOfOrNull { it.getAccessRequirements(actionId, session) }
  }
}
