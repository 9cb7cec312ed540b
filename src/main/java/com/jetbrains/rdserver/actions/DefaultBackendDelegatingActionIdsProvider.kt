package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.IdeActions
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.Shortcut
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rd.ide.model.AddToGroupRuleModel
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

// Provides the default ids of actions delegated to the backend, together with their access requirements,
// shortcuts and black/white lists.
public class DefaultBackendDelegatingActionIdsProvider : BackendDelegatingActionIdsProvider {
  companion object {
    val blackListByWords: Map<String, String> = emptyMap()

    val blackListByInterface: Map<String, String> = emptyMap()

    val whiteListByInterface: Map<String, String> = emptyMap()

    val actionChangedFrontendToBackend: Map<String, String> = emptyMap()

    val actionChangedBackendToFrontend: Map<String, String> = emptyMap()

    private val logger: Logger = logger<DefaultBackendDelegatingActionIdsProvider>()

    /**
     * Flags used for build-like and save/copy actions: allowed, run on the EDT, write access
     * required.
     */
    private val BUILD_ACCESS: AccessRequirements.Listed = AccessRequirements.Listed(allow = true, performInEdt = true, requireWriteAccess = true)

    /**
     * Flags for actions that change documents or state, such as cut, paste, delete and the
     * debugger entries: allowed, on the EDT, with write access.
     */
    private val WRITE_ACCESS: AccessRequirements.Listed = AccessRequirements.Listed(allow = true, performInEdt = true, requireWriteAccess = true)

    /**
     * The only level here with performInEdt = false, so these actions may run off the EDT without
     * a write lock.
     */
    private val READ_ACCESS: AccessRequirements.Listed = AccessRequirements.Listed(allow = true, performInEdt = false, requireWriteAccess = false)

    /**
     * Allowed and run on the EDT, but with no write access.
     */
    private val RUN_ACCESS: AccessRequirements.Listed = AccessRequirements.Listed(allow = true, performInEdt = true, requireWriteAccess = false)

    private val PARENT_GROUP_HINTS: Map<String, List<AddToGroupRuleModel>> = emptyMap()

    private val ACTION_TO_STRATEGY: Map<String, ActionCallStrategyKind> = emptyMap()

    /**
     * Editor actions here get their access flags per id. Copy, select-all and save use
     * BUILD_ACCESS, so they run on the EDT with write access. Caret moves use READ_ACCESS, so they
     * need neither the EDT nor write access.
     */
    private val EDITOR_ACTION_WITH_IMMEDIATE_RESULT_IDS: Map<String, AccessRequirements.Listed> =
      mapOf(
        IdeActions.ACTION_SELECT_ALL to BUILD_ACCESS,
        IdeActions.ACTION_UNSELECT_PREVIOUS to BUILD_ACCESS,
        IdeActions.ACTION_CUT to WRITE_ACCESS,
        IdeActions.ACTION_COPY to BUILD_ACCESS,
        IdeActions.ACTION_CONTEXT_COPY to BUILD_ACCESS,
        IdeActions.ACTION_COPY_REFERENCE to BUILD_ACCESS,
        IdeActions.ACTION_EDITOR_COPY to BUILD_ACCESS,
        IdeActions.ACTION_PASTE to WRITE_ACCESS,
        IdeActions.ACTION_MULTIPLE_PASTE to WRITE_ACCESS,
        EditorActions.DELETE to WRITE_ACCESS,
        IdeActions.ACTION_SAVEALL to BUILD_ACCESS,
        IdeActions.ACTION_EDITOR_MOVE_CARET_DOWN to READ_ACCESS,
        IdeActions.ACTION_EDITOR_MOVE_CARET_LEFT to READ_ACCESS)

    private val ACTION_IDS: Map<String, AccessRequirements> = emptyMap()

    /**
     * Exact-id matches. A listed id is blocked only when it is equal, not when it merely contains
     * the text.
     */
    private val BLACK_LISTED_ACTION_IDS: Set<String> = setOf(
      "Stop",
      "Detach",
      "EditSource",
      "LineBreakpoint",
      "MethodBreakpoint",
      "ExceptionBreakpoint",
      "LoadExternalChangesAction",
      "UpdateAll")

    /**
     * Substring entries. Any id containing one of these strings is blocked, so a short entry here
     * can block many ids.
     */
    private val BLACK_LISTED_SUBSTRINGS: Set<String> = setOf(
      "DumpAllThreads",
      "ExportThreads",
      "BookmarkEditType",
      "CheckPoint",
      "HideThisLineAction",
      "EditMethodBreakpoints",
      "EditMethodBreakpointsGroup",
      "EditExceptionBreakpoint",
      "EditFieldBreakpoint",
      "EditWatchesAction"
    )

    /**
     * Debugger ids allowed through, each with write access on the EDT.
     */
    private val DEBUGGER_WHITE_LISTED_IDS: Map<String, AccessRequirements.Listed> = mapOf(
      "Debugger.AddToWatch" to WRITE_ACCESS,
      "Debugger.EvaluateInConsole" to WRITE_ACCESS,
      "Debugger.EvaluateMemberFilter" to WRITE_ACCESS,
      "Debugger.InspectMemberFilter" to WRITE_ACCESS,
      "InspectValue" to WRITE_ACCESS,
      "InspectValueGroup" to WRITE_ACCESS,
      "InspectReturnValue" to WRITE_ACCESS,
      "ReloadClasses" to WRITE_ACCESS)

    /**
     * A modifier value of 0 means a bare Enter press; Enter with modifiers does not match.
     */
    private val ENTER_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)

    private val ENTER_SHORTCUT: KeyboardShortcut = KeyboardShortcut(ENTER_KEY_STROKE, null)

    /**
     * As with Enter, a bare Tab press with no modifiers.
     */
    private val TAB_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0)

    private val TAB_SHORTCUT: KeyboardShortcut = KeyboardShortcut(TAB_KEY_STROKE, null)

    /**
     * Shortcut keys that must not be delegated. The value is a readable reason for that key.
     */
    private val BLACK_LISTED_SHORTCUTS: Map<Shortcut, String> = mapOf(
      ENTER_SHORTCUT to "enter key",
      TAB_SHORTCUT to "tab key"
    )

    private val WERE_BLACK_LISTED_BY_WORD_SHOULD_BE: Set<String> = emptySet()

    private val WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE: Set<String> = emptySet()

    private val WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE_PREFIXES: Set<String> = emptySet()

    private val WERE_BLACK_LISTED_BY_WORD_BUT_NOT_TO_BE_BY_PACKAGE_PREFIXES: Set<String> = emptySet()
  }
}
