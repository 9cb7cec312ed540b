// Stand-in for the IDE platform: the undo manager of the application or of a project, with its optional features.
package com.intellij.openapi.command.impl;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.fileEditor.impl.CurrentEditorProvider;
import com.intellij.openapi.project.Project;

public class UndoManagerImpl {
  private final ComponentManager componentManager;
  private CurrentEditorProvider editorProvider = project -> null;

  public UndoManagerImpl(ComponentManager componentManager) {
    this.componentManager = componentManager;
  }

  /** The project this manager belongs to, or null for the application's. */
  public Project getProject() {
    return componentManager instanceof Project ? (Project)componentManager : null;
  }

  public CurrentEditorProvider getEditorProvider() { return editorProvider; }

  public void setEditorProvider(CurrentEditorProvider provider) { editorProvider = provider; }

  protected boolean isTransparentSupported() { return true; }
  protected boolean isConfirmationSupported() { return true; }
  protected boolean isCompactSupported() { return true; }
  protected boolean isGlobalSplitSupported() { return true; }
  protected boolean isPerClientSupported() { return true; }
  protected boolean isGroupIdChangeSupported() { return false; }
  protected boolean isCommandRestartSupported() { return true; }
  protected boolean isEditorStateRestoreSupported() { return true; }
}
