// Stand-in for the IDE platform: the "..." button of a text field that picks a file for it.
package com.intellij.openapi.ui;

import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TextBrowseFolderListener implements ActionListener {
  private final FileChooserDescriptor myDescriptor;
  private final Project myProject;
  private TextFieldWithBrowseButton myField;

  public TextBrowseFolderListener(FileChooserDescriptor descriptor, Project project) {
    myDescriptor = descriptor;
    myProject = project;
  }

  public TextBrowseFolderListener(FileChooserDescriptor descriptor) {
    this(descriptor, null);
  }

  void setOwnerComponent(TextFieldWithBrowseButton field) {
    myField = field;
  }

  /** The text put in the field for the chosen file: its path. */
  protected String chosenFileToResultingText(VirtualFile chosenFile) {
    return chosenFile.getPresentableUrl();
  }

  protected void onFileChosen(VirtualFile chosenFile) {
    if (myField != null) myField.setText(chosenFileToResultingText(chosenFile));
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    String current = myField == null ? null : myField.getText();
    VirtualFile toSelect = current == null || current.isEmpty() ? null : LocalFileSystem.getInstance().findFileByPath(current);
    VirtualFile chosen = FileChooser.chooseFile(myDescriptor, myField, myProject, toSelect);
    if (chosen != null) onFileChosen(chosen);
  }
}
