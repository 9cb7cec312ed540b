// Stand-in for the IDE platform: a console shown as an editor whose document collects the printed text.
package com.intellij.execution.impl;

import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.project.Project;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public class ConsoleViewImpl extends JPanel implements ConsoleView {
  private final Project myProject;
  private final EditorImpl myEditor;

  public ConsoleViewImpl(Project project, boolean viewer) {
    super(new BorderLayout());
    myProject = project;
    myEditor = new EditorImpl(new DocumentImpl(""), project, null);
    add(myEditor.getComponent(), BorderLayout.CENTER);
  }

  public Project getProject() {
    return myProject;
  }

  /** The editor showing what was printed. */
  public Editor getEditor() {
    return myEditor;
  }

  @Override
  public void print(String text, ConsoleViewContentType contentType) {
    // Text is appended straight to the document and the content type is ignored here; the platform
    // console buffers output and highlights it by content type.
    int end = myEditor.getDocument().getTextLength();
    myEditor.getDocument().replaceString(end, end, text);
  }

  @Override
  public void clear() {
    myEditor.getDocument().setText("");
  }

  @Override
  public int getContentSize() {
    return myEditor.getDocument().getTextLength();
  }
}
