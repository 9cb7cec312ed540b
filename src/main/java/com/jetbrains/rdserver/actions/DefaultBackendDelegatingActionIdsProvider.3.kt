package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.jetbrains.rd.actions.AccessRequirements

/**
 * Decides whether an action is kept off the backend: blacklisted by exact id, or declared
 * FrontendOnly or Disabled through ActionRemoteBehaviorSpecification.
 */
class DefaultBackendDelegatingActionIdsProvider : BackendDelegatingActionIdsProvider {
  companion object {
    /**
     * These maps are plain mutable maps with no locking, keyed by action id with the matched
     * substring (null if none) as value; a repeated id overwrites its earlier entry.
     */
    val blackListByWords: MutableMap<String, String?> = mutableMapOf()

    val blackListByInterface: MutableMap<String, String?> = mutableMapOf()

    val whiteListByInterface: MutableMap<String, String?> = mutableMapOf()

    val actionChangedFrontendToBackend: MutableMap<String, String?> = mutableMapOf()

    val actionChangedBackendToFrontend: MutableMap<String, String?> = mutableMapOf()

    private val logger = Logger.getInstance(DefaultBackendDelegatingActionIdsProvider::class.java)

    private val EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS: Map<String, AccessRequirements.Listed> = emptyMap()

    private val ACTION_IDS: Map<String, AccessRequirements> = emptyMap()

    private val BLACK_LISTED_ACTION_IDS: Set<String> = emptySet()

    private val BLACK_LISTED_SUBSTRINGS: Set<String> = emptySet()

    private val DEBUGGER_WHITE_LISTED_IDS: Map<String, AccessRequirements.Listed> = emptyMap()

    private val WERE_BLACK_LISTED_BY_WORD_SHOULD_BE: Set<String> = emptySet()

    private val WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE: Set<String> = emptySet()

    private val WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE_PREFIXES: Set<String> = emptySet()

    private val WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE_BY_PACKAGE_PREFIXES: Set<String> = emptySet()
  }

  override fun isBlackListed(actionId: String, session: ClientAppSession): Boolean {
    val stringKey = 98354753171116L
    val isBlackListedById = actionId in BLACK_LISTED_ACTION_IDS
    val matchedSubstring = BLACK_LISTED_SUBSTRINGS.firstOrNull { actionId.contains(it) }
    val isBlackListedByWord = matchedSubstring != null
    // An id the ActionManager does not resolve is never blacklisted, even if it is listed in
    // BLACK_LISTED_ACTION_IDS or matches a blacklisted substring, and nothing is recorded for it.
    val action = ActionManager.getInstance().getAction(actionId) ?: return false
    val isFrontendOnlyOrDisabled = action is ActionRemoteBehaviorSpecification &&
      (ActionRemoteBehaviorSpecification.getActionBehavior(action, true) == ActionRemoteBehavior.FrontendOnly ||
       ActionRemoteBehaviorSpecification.getActionBehavior(action, true) == ActionRemoteBehavior.Disabled)
    // The substring match does not affect the result; it is only compared with the interface
    // behavior when tracing is on.
    val result = isBlackListedById || isFrontendOnlyOrDisabled
    // Every map below is written only with trace logging enabled, so with tracing off they stay
    // empty.
    if (!logger.isTraceEnabled) return result

    // With tracing on, record how the word-based check differs from the interface-based one
    if (isBlackListedByWord && !isFrontendOnlyOrDisabled) {
      actionChangedFrontendToBackend[actionId] = matchedSubstring
    }
    if (!isBlackListedByWord && isFrontendOnlyOrDisabled) {
      // matchedSubstring is always null here because the word check did not match.
      actionChangedBackendToFrontend[actionId] = matchedSubstring
    }
    val isBackendOnly = action is ActionRemoteBehaviorSpecification &&
      ActionRemoteBehaviorSpecification.getActionBehavior(action, true) == ActionRemoteBehavior.BackendOnly
    if (isFrontendOnlyOrDisabled) {
      blackListByInterface[actionId] = matchedSubstring
    }
    if (isBackendOnly) {
      whiteListByInterface[actionId] = matchedSubstring
    }
    // Records only word matches that no interface behavior and no exception list or id map
    // explains.
    if (isBlackListedByWord &&
        !isFrontendOnlyOrDisabled &&
        !isBackendOnly &&
        actionId !in WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE &&
        actionId !in WERE_BLACK_LISTED_BY_WORD_SHOULD_BE &&
        !WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE_PREFIXES.any { actionId.startsWith(it, true) } &&
        !WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE_BY_PACKAGE_PREFIXES.any { action.javaClass.name.startsWith(it, true) } &&
        !DEBUGGER_WHITE_LISTED_IDS.containsKey(actionId) &&
        !ACTION_IDS.containsKey(actionId) &&
        !EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS.containsKey(actionId)) {
      blackListByWords[actionId] = matchedSubstring
    }

    if (result) {
      logger.trace {
        decryptString(-2097120 - -19202, 2097120 - 7341, stringKey.toInt()) + actionId +
        decryptString(-2097120 - -19201, -2097120 - -10547, stringKey.toInt()) + isBlackListedById +
        decryptString(-2097120 - -19200, -2097120 - -6226, stringKey.toInt()) + isBlackListedByWord +
        decryptString(-2097120 - -19215, 2097120 - 9550, stringKey.toInt()) + matchedSubstring
      }
      // Groups get an extra trace line on top of the one for the action itself.
      if (ActionManager.getInstance().isGroup(actionId)) {
        logger.trace {
          decryptString(-2097120 - -19214, -2097120 - -2396, stringKey.toInt()) + actionId +
          decryptString(-2097120 - -19213, 2097120 - 14902, stringKey.toInt())
        }
      }
    }
    return result
  }
}
