package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rd.ide.model.AddToGroupRuleModel
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

class DefaultBackendDelegatingActionIdsProvider : BackendDelegatingActionIdsProvider {


  private fun getConditionallyWhiteListedIds(session: ClientAppSession): Map<String, AccessRequirements> {
    // Debugger ids are added only when the session uses the Lux debugger; every other session gets
    // an empty map.
    if (BackendDebuggerHost.useLuxDebugger(session)) return DEBUGGER_WHITE_LISTED_IDS

    return emptyMap()
  }

  override fun getHintParentGroupIds(session: ClientAppSession): Map<String, Collection<AddToGroupRuleModel>> {
    return PARENT_GROUP_HINTS
  }

  override fun getActionIds(session: ClientAppSession): Set<String> {
    val frontendTimestamps = ActionTimestampKey.getTimestamps()
    val unconditional = ACTION_IDS.keys + getConditionallyWhiteListedIds(session).keys
    val actionToStrategy = buildMap<String, ActionCallStrategyKind> {
      for (entry in ACTION_TO_STRATEGY.entries) {
        // With timestamps present only plain backend actions are taken, and only the first of them
        val matches = if (frontendTimestamps != null) entry.value == ActionCallStrategyKind.Backend
        else entry.value == ActionCallStrategyKind.Backend || entry.value == ActionCallStrategyKind.BackendWhenAvailableByHint
        if (matches) {
          put(entry.key, entry.value)
          if (frontendTimestamps != null) break
        }
      }
    }
    // The result is the union of the unconditional ids and the ids picked by strategy, so an id in
    // both sets appears once.
    return unconditional + actionToStrategy.keys
  }

  override fun getAccessRequirements(actionId: String, session: ClientAppSession): AccessRequirements? {
    val frontendTimestamps = ActionTimestampKey.getTimestamps()
    // An entry in ACTION_IDS takes precedence over both the debugger list and the editor list.
    ACTION_IDS[actionId]?.let { return it }
    // The debugger list is consulted only while no frontend timestamps are present.
    if (frontendTimestamps == null) {
      getConditionallyWhiteListedIds(session)[actionId]?.let { return it }
    }

    return EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS[actionId]
  }

  override fun getCallStrategy(actionId: String, session: ClientAppSession): ActionCallStrategyKind? {
    val frontendTimestamps = ActionTimestampKey.getTimestamps()
    // An explicit strategy always wins; editor actions default to FrontendFirst only when no
    // frontend timestamps are present.
    return ACTION_TO_STRATEGY[actionId]
           ?: (if (frontendTimestamps != null) null else if (EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS.containsKey(actionId))
      ActionCallStrategyKind.FrontendFirst
    else null)
  }
}
