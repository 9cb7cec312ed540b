// Stand-in for the IDE platform: ids of the platform's own actions.
package com.intellij.openapi.actionSystem;

/**
 * Declares only a few of the platform interface's many action ids.
 */
public interface IdeActions {
  String ACTION_SELECT_ALL = "$SelectAll";
  String ACTION_UNSELECT_PREVIOUS = "UnselectPreviousOccurrence";
  String ACTION_CUT = "$Cut";
  String ACTION_DELETE = "$Delete";
  String ACTION_COPY = "$Copy";
  String ACTION_CONTEXT_COPY = "ContextCopy";
  String ACTION_COPY_REFERENCE = "CopyReference";
  String ACTION_EDITOR_COPY = "EditorCopy";
  String ACTION_PASTE = "$Paste";
  String ACTION_MULTIPLE_PASTE = "PasteMultiple";
  String ACTION_SAVEALL = "SaveAll";
  String ACTION_EDITOR_MOVE_CARET_DOWN = "EditorDown";
  String ACTION_EDITOR_MOVE_CARET_LEFT = "EditorLeft";
}
