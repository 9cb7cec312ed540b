// Stand-in for the IDE platform: the tree of files in a file chooser.
package com.intellij.openapi.fileChooser;

import com.intellij.ide.util.treeView.AbstractTreeBuilder;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;
import javax.swing.JTree;

public interface FileSystemTree extends Disposable {
  /** Told when the chosen files change. */
  interface Listener {
    void selectionChanged(List<? extends VirtualFile> selection);
  }

  JTree getTree();

  VirtualFile[] getSelectedFiles();

  void select(VirtualFile file, Runnable onDone);

  void addListener(Listener listener, Disposable parent);

  AbstractTreeBuilder getTreeBuilder();
}
