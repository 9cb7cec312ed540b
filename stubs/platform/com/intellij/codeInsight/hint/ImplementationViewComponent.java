// Stand-in for the IDE platform: the panel showing the implementations of a symbol.
package com.intellij.codeInsight.hint;

import com.intellij.openapi.ui.ComboBox;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ImplementationViewComponent extends JPanel {
  private final JComponent myViewingPanel = new JPanel();
  private final JComponent mySingleEntryPanel = new JPanel();
  private final ComboBox<FileDescriptor> myFileChooser = new ComboBox<>();

  /** The panel that shows the selected implementation's text. */
  public JComponent getViewingPanel() {
    return myViewingPanel;
  }

  /** The header naming the implementation shown when there is only one. */
  public JComponent getSingleEntryPanel() {
    return mySingleEntryPanel;
  }

  /** Chooses which of the implementations is shown. */
  public ComboBox<FileDescriptor> getFileChooserComboBox() {
    return myFileChooser;
  }

  /** One implementation in the chooser: the file it is in. */
  public static class FileDescriptor {
    private final String myPresentableName;

    public FileDescriptor(String presentableName) {
      myPresentableName = presentableName;
    }

    @Override
    public String toString() {
      return myPresentableName;
    }
  }
}
