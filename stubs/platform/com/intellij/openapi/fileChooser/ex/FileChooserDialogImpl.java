// Stand-in for the IDE platform: the file chooser dialog: a tree of local files, with an optional
// toolbar above it.
package com.intellij.openapi.fileChooser.ex;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileSystemTree;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.treeStructure.Tree;

import java.awt.BorderLayout;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

public class FileChooserDialogImpl extends DialogWrapper {
  protected final FileChooserDescriptor myChooserDescriptor;
  private final Project myProject;
  protected FileSystemTree myFileSystemTree;
  protected final Disposable myDisposable = Disposer.newDisposable("FileChooserDialogImpl");
  protected Action myOKAction;
  protected Action myCancelAction;
  protected Action myHelpAction;

  public FileChooserDialogImpl(FileChooserDescriptor descriptor, Project project) {
    super(project, true);
    myChooserDescriptor = descriptor;
    myProject = project;
    setTitle(descriptor.getTitle());
    createDefaultActions();
  }

  protected void createDefaultActions() {
    myOKAction = getOKAction();
    myCancelAction = getCancelAction();
    myHelpAction = null;
  }

  @Override
  protected JComponent createCenterPanel() {
    // The panel holds only the tree and the optional extra toolbar in this stub; the platform
    // dialog also builds its own action toolbar and a path field.
    JPanel panel = new JPanel(new BorderLayout());
    JPanel toolbar = createExtraToolbarPanel();
    if (toolbar != null) panel.add(toolbar, BorderLayout.NORTH);
    panel.add(new JScrollPane(createTree()), BorderLayout.CENTER);
    return panel;
  }

  /** The descriptor's description (or title) above the chooser. */
  protected JComponent createTitlePane() {
    String description = myChooserDescriptor.getDescription();
    return new JLabel(description == null ? myChooserDescriptor.getTitle() : description);
  }

  protected JPanel createExtraToolbarPanel() {
    return null;
  }

  protected JTree createTree() {
    myFileSystemTree = new FileSystemTreeImpl(myProject, myChooserDescriptor, createInternalTree());
    Disposer.register(myDisposable, myFileSystemTree);
    return myFileSystemTree.getTree();
  }

  protected Tree createInternalTree() {
    return new Tree();
  }

  /** Selects the file in the tree (nothing for null). */
  protected void restoreSelection(VirtualFile toSelect) {
    if (toSelect != null && myFileSystemTree != null) myFileSystemTree.select(toSelect, null);
  }
}
