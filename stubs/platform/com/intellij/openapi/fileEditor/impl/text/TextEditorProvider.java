// Stand-in for the IDE platform: makes text editors for files.
package com.intellij.openapi.fileEditor.impl.text;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TextEditorProvider {
  private static final TextEditorProvider ourInstance = new TextEditorProvider();

  public static TextEditorProvider getInstance() {
    return ourInstance;
  }

  public boolean accept(Project project, VirtualFile file) {
    // This stub accepts any file that is not a directory; the platform also requires a text file.
    return !file.isDirectory();
  }

  /** A text editor over the file's document. */
  public FileEditor createEditor(Project project, VirtualFile file) {
    Document document = FileDocumentManager.getInstance().getDocument(file);
    EditorImpl editor = new EditorImpl(document, project, file);
    JComponent component = new JPanel();
    return new TextEditor() {
      @Override
      public Editor getEditor() {
        return editor;
      }

      @Override
      public JComponent getComponent() {
        return component;
      }

      @Override
      public VirtualFile getFile() {
        return file;
      }

      @Override
      public String getName() {
        return "Text";
      }

      // This stub drops user data, unlike the platform text editor, which keeps it.
      @Override
      public <T> T getUserData(com.intellij.openapi.util.Key<T> key) {
        return null;
      }

      @Override
      public <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) {
      }
    };
  }
}
