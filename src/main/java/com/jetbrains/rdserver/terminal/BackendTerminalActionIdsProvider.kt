/*
 * Supplies no delegated action ids and no group hints for any client session, and marks only the
 * two terminal tab-creation action ids listed below as blacklisted.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AddToGroupRuleModel
import com.jetbrains.rdserver.actions.BackendDelegatingActionIdsProvider

class BackendTerminalActionIdsProvider : BackendDelegatingActionIdsProvider {

  override fun getActionIds(session: ClientAppSession): Collection<String> {
    return emptyList()
  }

  override fun getHintParentGroupIds(session: ClientAppSession): Map<String, Collection<AddToGroupRuleModel>> {
    return emptyMap()
  }

  override fun isBlackListed(actionId: String, session: ClientAppSession): Boolean {
    // Matching is by exact action id and ignores the session, so every client gets the same
    // answer.
    return when (actionId) {
      "Terminal.NewTab",
      "TerminalNewPredefinedSession" -> true
      else -> false
    }
  }
}
