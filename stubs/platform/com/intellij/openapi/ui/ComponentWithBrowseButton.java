// Stand-in for the IDE platform: a component with a "..." button next to it.
package com.intellij.openapi.ui;

import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ComponentWithBrowseButton<Comp extends JComponent> extends JPanel implements com.intellij.openapi.Disposable {
  private final Comp myComponent;
  private final JButton myButton = new JButton("...");

  public ComponentWithBrowseButton(Comp component, ActionListener browseActionListener) {
    super(new BorderLayout());
    myComponent = component;
    add(component, BorderLayout.CENTER);
    add(myButton, BorderLayout.EAST);
    if (browseActionListener != null) myButton.addActionListener(browseActionListener);
  }

  public Comp getChildComponent() {
    return myComponent;
  }

  public void addActionListener(ActionListener listener) {
    myButton.addActionListener(listener);
  }

  public JButton getButton() {
    return myButton;
  }

  @Override
  public void dispose() {
  }

  /** Lets the user pick a file for the field next to the button and puts its path in the field. */
  public static class BrowseFolderActionListener<T extends JComponent> implements ActionListener {
    private final JComponent myTextField;
    private final Project myProject;
    private final FileChooserDescriptor myDescriptor;
    private final TextComponentAccessor<T> myAccessor;

    public BrowseFolderActionListener(String title, String description, JComponent textField, Project project,
                                      FileChooserDescriptor descriptor, TextComponentAccessor<T> accessor) {
      myTextField = textField;
      myProject = project;
      myDescriptor = descriptor;
      myAccessor = accessor;
      // The description is ignored here, while the platform also puts it on the descriptor; the
      // title is set on the caller's descriptor itself.
      if (title != null) descriptor.setTitle(title);
    }

    @SuppressWarnings("unchecked")
    private T getChild() {
      if (myTextField instanceof ComponentWithBrowseButton) return (T)((ComponentWithBrowseButton<?>)myTextField).getChildComponent();
      if (myTextField instanceof TextFieldWithBrowseButton) return (T)((TextFieldWithBrowseButton)myTextField).getTextField();
      return (T)myTextField;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      String current = myAccessor.getText(getChild());
      // A path that does not exist selects nothing here, while the platform falls back to its
      // nearest existing parent.
      VirtualFile toSelect = current == null || current.isEmpty() ? null : LocalFileSystem.getInstance().findFileByPath(current);
      VirtualFile file = FileChooser.chooseFile(myDescriptor, myTextField, myProject, toSelect);
      if (file != null) onFileChosen(file);
    }

    /** Puts the chosen file's path in the field. */
    protected void onFileChosen(VirtualFile chosenFile) {
      myAccessor.setText(getChild(), chosenFile.getPresentableUrl());
    }
  }
}
