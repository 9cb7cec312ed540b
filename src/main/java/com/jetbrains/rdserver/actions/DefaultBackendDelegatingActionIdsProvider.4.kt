package com.jetbrains.rdserver.actions

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.actionSystem.Shortcut
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.actions.isSingleFirstLetter
import com.jetbrains.rd.actions.isUpperLetter
import com.jetbrains.rd.ide.model.ActionCallStrategyKind

// Provides the backend action ids which the client may call directly, along with the checks that decide
// whether an action is black-listed, white-listed or duplicated.
class DefaultBackendDelegatingActionIdsProvider : BackendDelegatingActionIdsProvider {
  companion object {
    private val ACTION_TO_STRATEGY: Map<String, ActionCallStrategyKind>
    private val EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS: Map<String, AccessRequirements.Listed>
    private val ACTION_IDS: Map<String, AccessRequirements>

    private val BLACK_LISTED_SHORTCUTS: Map<Shortcut, String>
  }

  override fun isBlackListed(actionId: String, shortcut: Shortcut, session: ClientAppSession): Boolean {
    when {
      // Shortcuts caught by either letter check are rejected before the map lookup, even for the
      // mapped action.
      isUpperLetter(shortcut) -> return true
      isSingleFirstLetter(shortcut) -> return true
    }

    val blacklistedActionId = BLACK_LISTED_SHORTCUTS[shortcut] ?: return false
    // A shortcut listed here is blocked for every action except the one it is mapped to, so only
    // that action may keep it.
    return actionId != blacklistedActionId
  }

  override fun isWhiteListed(actionId: String, session: ClientAppSession): Boolean =
    actionId in ACTION_IDS.keys ||
    actionId in getConditionallyWhiteListedIds(session).keys ||
    ACTION_TO_STRATEGY[actionId].let {
      // A null entry for an unknown id matches neither strategy, so only these two call strategies
      // white-list by themselves.
      it == ActionCallStrategyKind.Backend || it == ActionCallStrategyKind.BackendWhenAvailableByHint
    } ||
    actionId in getDuplicatedActionIds(session) ||
    EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS.containsKey(actionId)

  override fun getDuplicatedActionIds(session: ClientAppSession): Collection<String> =
    if (PluginManagerCore.isRunningFromSources()) {
      listOf(decodeString(-2093318970 - -7247, 2093318970 - 6723, 134791051951250L.toInt()))
    } else emptyList()
}
