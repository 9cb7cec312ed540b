// Stand-in for the IDE platform: a console with an input line, the input being a second editor.
package com.intellij.execution.console;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;

public class LanguageConsoleImpl extends ConsoleViewImpl implements LanguageConsoleView {
  private final EditorImpl myConsoleEditor;

  public LanguageConsoleImpl(Project project) {
    super(project, true);
    myConsoleEditor = new EditorImpl(new DocumentImpl(""), project, null);
    add(myConsoleEditor.getComponent(), BorderLayout.SOUTH);
  }

  /** The editor of the input line. */
  public EditorEx getConsoleEditor() {
    return myConsoleEditor;
  }

  @Override
  public void setConsoleEditorEnabled(boolean enabled) {
    myConsoleEditor.getComponent().setVisible(enabled);
  }

  @Override
  public javax.swing.JComponent getComponent() {
    return this;
  }
}
