// Stand-in for the IDE platform: a file chooser tree over the local file system, below the first
// file system root, showing what the descriptor lets the user pick (folders only when files can't be picked).
package com.intellij.openapi.fileChooser.ex;

import com.intellij.ide.util.treeView.AbstractTreeBuilder;
import com.intellij.ide.util.treeView.AbstractTreeStructure;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileElement;
import com.intellij.openapi.fileChooser.FileSystemTree;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class FileSystemTreeImpl implements FileSystemTree {
  private final JTree myTree;
  private final AbstractTreeBuilder myBuilder;
  private final List<Listener> myListeners = new CopyOnWriteArrayList<>();

  public FileSystemTreeImpl(Project project, FileChooserDescriptor descriptor, JTree tree) {
    myTree = tree;
    // The root here is the first entry of File.listRoots(), unlike the platform tree, which takes
    // its roots from the descriptor; when that path has no VirtualFile, the root node has a null
    // file and an empty name.
    VirtualFile rootFile = LocalFileSystem.getInstance().findFileByPath(File.listRoots()[0].getPath());
    FileNodeDescriptor root = new FileNodeDescriptor(new FileElement(rootFile, rootFile == null ? "" : rootFile.getPath()));
    DefaultTreeModel model = new DefaultTreeModel(new DefaultMutableTreeNode(root));
    tree.setModel(model);
    AbstractTreeStructure structure = new AbstractTreeStructure() {
      @Override
      public Object getRootElement() {
        return root;
      }

      @Override
      public Object[] getChildElements(Object element) {
        VirtualFile file = ((FileNodeDescriptor)element).getElement().getFile();
        List<Object> children = new ArrayList<>();
        if (file != null && file.isDirectory()) {
          for (VirtualFile child : file.getChildren()) {
            // Folders always become children, and plain files only when files may be chosen; the
            // platform tree asks the descriptor which files are visible instead.
            if (child.isDirectory() || descriptor.isChooseFiles()) children.add(new FileNodeDescriptor(new FileElement(child, child.getName())));
          }
        }
        return children.toArray();
      }

      @Override
      public Object getParentElement(Object element) {
        VirtualFile file = ((FileNodeDescriptor)element).getElement().getFile();
        VirtualFile parent = file == null ? null : file.getParent();
        return parent == null ? null : new FileNodeDescriptor(new FileElement(parent, parent.getName()));
      }

      @Override
      public boolean isAlwaysLeaf(Object element) {
        VirtualFile file = ((FileNodeDescriptor)element).getElement().getFile();
        return file == null || !file.isDirectory();
      }
    };
    myBuilder = new AbstractTreeBuilder(tree, model, structure, null) {
      @Override
      protected boolean isNodeOf(Object userObject, Object element) {
        if (element instanceof VirtualFile && userObject instanceof FileNodeDescriptor) {
          return element.equals(((FileNodeDescriptor)userObject).getElement().getFile());
        }
        return super.isNodeOf(userObject, element);
      }
    };
    Disposer.register(this, myBuilder);
    tree.addTreeSelectionListener(e -> {
      List<VirtualFile> selection = List.of(getSelectedFiles());
      for (Listener listener : myListeners) listener.selectionChanged(selection);
    });
  }

  @Override
  public JTree getTree() {
    return myTree;
  }

  @Override
  public VirtualFile[] getSelectedFiles() {
    List<VirtualFile> files = new ArrayList<>();
    TreePath[] paths = myTree.getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths) {
        Object node = path.getLastPathComponent();
        Object user = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)node).getUserObject() : null;
        if (user instanceof FileNodeDescriptor && ((FileNodeDescriptor)user).getElement().getFile() != null) {
          files.add(((FileNodeDescriptor)user).getElement().getFile());
        }
      }
    }
    return files.toArray(VirtualFile.EMPTY_ARRAY);
  }

  /** Opens the folders down to the file and selects it. */
  @Override
  public void select(VirtualFile file, Runnable onDone) {
    List<VirtualFile> chain = new ArrayList<>();
    for (VirtualFile f = file; f != null; f = f.getParent()) chain.add(0, f);
    for (VirtualFile f : chain) {
      Object node = myBuilder.findNodeByElement(f);
      if (node instanceof DefaultMutableTreeNode) myTree.expandPath(new TreePath(((DefaultMutableTreeNode)node).getPath()));
    }
    myBuilder.select(file);
    if (onDone != null) onDone.run();
  }

  @Override
  public void addListener(Listener listener, Disposable parent) {
    myListeners.add(listener);
    Disposer.register(parent, () -> myListeners.remove(listener));
  }

  @Override
  public AbstractTreeBuilder getTreeBuilder() {
    return myBuilder;
  }

  @Override
  public void dispose() {
  }
}
