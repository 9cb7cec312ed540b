/*
 * A file chooser dialog in which the user picks one local folder as the project root and marks
 * files or folders under it with local action types. Its toolbar holds a root toggle and one
 * toggle per entry of `FileChooserStep.LOCAL_ACTION_TYPE_DESCRIPTIONS`, each bound to an Alt
 * shortcut on the tree. The chosen root lives in `myProjectRoot` and the marks live in
 * `myActionPaths`, keyed by description key. The cell renderer, the tree's background colours and
 * the toggles' enabled and selected states all read these two fields. Root changes and tree
 * selection changes are announced to registered `StateChangeListener`s. The dialog's own OK,
 * Cancel and Help actions are replaced by one disabled action.
 */
package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.ide.ui.ProductIcons;
import com.intellij.ide.util.treeView.NodeRenderer;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionToolbar;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.actionSystem.Shortcut;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileSystemTree;
import com.intellij.openapi.fileChooser.ex.FileChooserDialogImpl;
import com.intellij.openapi.fileChooser.ex.FileNodeDescriptor;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.treeStructure.Tree;
import com.intellij.util.EventDispatcher;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.ui.UiConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.EventListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class DeploymentFileChooserDialog extends FileChooserDialogImpl {
  /**
   * Fires `stateChanged` when the tree selection changes and when the root toggle is switched;
   * adding or removing action marks does not fire it.
   */
  private final EventDispatcher<StateChangeListener> myEventDispatcher = EventDispatcher.create(StateChangeListener.class);
  /**
   * Explicit root set by the root toggle; null until then and after it is switched off. The
   * toggles and the background colouring only accept files under it.
   */
  private VirtualFile myProjectRoot;
  /**
   * Marked files per action key. `ParametrizedAction` skips a file that is already listed under
   * the same key.
   */
  private final MultiMap<String, VirtualFile> myActionPaths = new MultiMap<String, VirtualFile>();
  /**
   * Resolved once from the default base dir. It is null when there is no default, or when
   * `findFileByPath` finds nothing at that path.
   */
  private final VirtualFile myToSelect;

  DeploymentFileChooserDialog(@NotNull final FileChooserDescriptor descriptor, @Nullable final Project project) {
    super(descriptor, project);
    final String baseDir = SpecifyLocalPathStep.getDefaultBaseDir();
    myToSelect = baseDir == null ? null : LocalFileSystem.getInstance().findFileByPath(baseDir);
  }

  public JComponent getTitlePane() {
    return createTitlePane();
  }

  @Override
  public JComponent createCenterPanel() {
    final JComponent panel = super.createCenterPanel();
    // Runs only after the superclass has built the panel and its tree, so the selection is applied
    // to an existing tree.
    restoreSelection(myToSelect);
    return panel;
  }

  @Nullable
  public VirtualFile getProjectRoot() {
    // An explicit root always wins. Otherwise a single selected file acts as the root, and zero or
    // several selected files give null, since `myProjectRoot` is null on that path.
    if (myProjectRoot != null) return myProjectRoot;
    final VirtualFile[] path = myFileSystemTree.getSelectedFiles();
    if (path.length != 1) return myProjectRoot;
    return path[0];
  }

  @Override
  @Nullable
  protected JPanel createExtraToolbarPanel() {
    final DefaultActionGroup actionGroup = new DefaultActionGroup();
    final JTree tree = myFileSystemTree.getTree();

    final SetRootFolderAction setRootFolderAction = new SetRootFolderAction();
    actionGroup.add(setRootFolderAction);
    // The shortcut is registered on the tree component and lives as long as `myDisposable`.
    setRootFolderAction.registerCustomShortcutSet(setRootFolderAction
                                                    .getShortcutSet(), tree, myDisposable);

    // One toggle per local action description, each with its own Alt shortcut taken from the
    // description.
    for (ActionTypeDescription.Local description : FileChooserStep.LOCAL_ACTION_TYPE_DESCRIPTIONS) {
      final ParametrizedAction action = new ParametrizedAction(description);
      actionGroup.add(action);
      action.registerCustomShortcutSet(action.getShortcutSet(), tree, myDisposable);
    }
    final ActionToolbar toolbar = ActionManager.getInstance().createActionToolbar("WebDeploymentFileChooser", actionGroup, true);
    final JPanel toolbarPanel = new JPanel(new BorderLayout());
    toolbarPanel.add(toolbar.getComponent(), BorderLayout.CENTER);
    return toolbarPanel;
  }

  @Override
  protected JTree createTree() {
    // The superclass call is made for its side effects; its return value is ignored and the tree
    // held by `myFileSystemTree` is configured and returned instead.
    super.createTree();

    // After the default rendering, the icon is replaced by the `closedIcon` of the first
    // description that applies to the file. When several apply, their order in the list decides
    // which icon is shown.
    final TreeCellRenderer renderer = new NodeRenderer() {
      @Override
      public void customizeCellRenderer(@NotNull final JTree tree, final Object value, final boolean selected,
                                        final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
        super.customizeCellRenderer(tree, value, selected, expanded, leaf, row, hasFocus);
        if ((value instanceof DefaultMutableTreeNode)) {
          final Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
          if (userObject instanceof FileNodeDescriptor) {
            final VirtualFile file = ((FileNodeDescriptor)userObject).getElement().getFile();
            if (file != null) {
              for (ActionTypeDescription.Local desc : FileChooserStep.LOCAL_ACTION_TYPE_DESCRIPTIONS) {
                if (isActionApplied(desc, file)) {
                  setIcon(desc.closedIcon);
                  return;
                }
              }
            }
          }
        }
      }
    };
    myFileSystemTree.addListener(new FileSystemTree.Listener() {
      public void selectionChanged(@NotNull final List<? extends VirtualFile> selection) {
        myEventDispatcher.getMulticaster().stateChanged();
      }
    }, myDisposable);
    final JTree fileTree = myFileSystemTree.getTree();
    fileTree.setCellRenderer(renderer);
    fileTree.setOpaque(false);
    return fileTree;
  }

  @NotNull
  protected Tree createInternalTree() {
    // File colours are forced on, so mapped files always get `MAPPED_BACKGROUND`; any other object
    // falls back to the default colour.
    return new Tree() {
      @Nullable
      @Override
      public Color getFileColorFor(final Object object) {
        if (object instanceof FileNodeDescriptor) {
          final VirtualFile file = ((FileNodeDescriptor)object).getElement().getFile();
          if (isMapped(file)) {
            return UiConstants.MAPPED_BACKGROUND;
          }
        }
        return super.getFileColorFor(object);
      }

      @Override
      public boolean isFileColorsEnabled() {
        return true;
      }
    };
  }

  /*
  * The following actions are defined in super class: OPEN, CANCEL, HELP; will remove them.
  */
  protected void createDefaultActions() {
    // One shared action that is never enabled and does nothing is put in place of OK, Cancel and
    // Help.
    final Action disabledAction = new DialogWrapperAction("") {
      @Override
      public boolean isEnabled() {
        return false;
      }

      protected void doAction(ActionEvent e) {
      }
    };
    myOKAction = disabledAction;
    myCancelAction = disabledAction;
    myHelpAction = disabledAction;
  }

  /**
   * Mapped means under the root and not inside any excluded folder, the excluded folder itself
   * included. For example, with root `/p` and exclusion `/p/build`, the file `/p/src` is mapped,
   * while `/p/build` and `/p/build/x` are not.
   */
  private boolean isMapped(final VirtualFile file) {
    if (!isUnderRoot(file)) return false;
    for (VirtualFile excluded : myActionPaths.get(ActionTypeDescription.LOCAL_EXCLUDE_FOLDERS_ACTION_DESCRIPTION.key)) {
      if (VfsUtilCore.isAncestor(excluded, file, false)) return false;
    }
    return true;
  }

  /**
   * Returns the very map the toggles change, so callers see later edits.
   */
  public MultiMap<String, VirtualFile> getActionPaths() {
    return myActionPaths;
  }

  public void addListener(final StateChangeListener listener) {
    myEventDispatcher.addListener(listener);
  }

  /**
   * Alt+J toggle that makes the single selected file the project root or clears the root.
   */
  private class SetRootFolderAction extends ToggleAction implements DumbAware {
    private SetRootFolderAction() {
      super(WDBundle.message("project.root.action.text"), WDBundle.message("project.root.action.description"),
            ProductIcons.getInstance().getProjectIcon());
      final Shortcut shortcut = new KeyboardShortcut(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.ALT_DOWN_MASK), null);
      setShortcutSet(new CustomShortcutSet(shortcut));
    }

    public void update(@NotNull final AnActionEvent e) {
      super.update(e);
      // Enabled only when exactly one file is selected, which matches the guard in `setSelected`.
      e.getPresentation().setEnabled(myFileSystemTree.getSelectedFiles().length == 1);
    }

    public boolean isSelected(@NotNull final AnActionEvent e) {
      final VirtualFile[] path = myFileSystemTree.getSelectedFiles();
      if (path.length != 1) return false;
      return path[0].equals(myProjectRoot);
    }

    public void setSelected(@NotNull final AnActionEvent e, final boolean state) {
      final VirtualFile[] path = myFileSystemTree.getSelectedFiles();
      if (path.length != 1) return;
      // Both the old and the new root subtrees are queued for update, because the background
      // colours of both depend on which folder is the root.
      final VirtualFile oldRoot = myProjectRoot;
      if (state) {
        myProjectRoot = path[0];
      }
      else {
        // Switching off clears the root whichever file is selected. `isSelected` only reports on
        // when that single file is the root.
        myProjectRoot = null;
      }
      if (oldRoot != null) {
        myFileSystemTree.getTreeBuilder().queueUpdateFrom(oldRoot, false);
      }
      if (myProjectRoot != null) {
        myFileSystemTree.getTreeBuilder().queueUpdateFrom(myProjectRoot, false);
      }

      myEventDispatcher.getMulticaster().stateChanged();
    }

    public boolean displayTextInToolbar() {
      return true;
    }
  }

  /**
   * Toggle that adds the current selection to one action key's list or removes it from that list.
   */
  private class ParametrizedAction extends ToggleAction implements DumbAware {
    private final ActionTypeDescription.Local myDescription;

    private ParametrizedAction(ActionTypeDescription.Local description) {
      super(description.title, description.description, description.closedIcon);
      myDescription = description;
      final Shortcut shortcut;
      shortcut = new KeyboardShortcut(javax.swing.KeyStroke.getKeyStroke(description.keystroke, InputEvent.ALT_DOWN_MASK), null);

      setShortcutSet(new CustomShortcutSet(shortcut));
    }

    public void update(@NotNull final AnActionEvent e) {
      super.update(e);
      // With a root set and nothing selected, `isUnderRoot` returns true, so the toggle is then
      // enabled.
      final boolean underRoot = isUnderRoot(myFileSystemTree.getSelectedFiles());
      e.getPresentation().setEnabled(underRoot);
    }

    public boolean isSelected(@NotNull final AnActionEvent e) {
      final VirtualFile[] paths = myFileSystemTree.getSelectedFiles();
      if (!isUnderRoot(paths)) return false;
      return isActionApplied(myDescription, paths);
    }

    public void setSelected(@NotNull final AnActionEvent e, final boolean state) {
      final VirtualFile[] selectedPaths = myFileSystemTree.getSelectedFiles();
      if (state) {
        // Marking appends only the selected files not already listed under this key.
        final Collection<VirtualFile> paths = myActionPaths.get(myDescription.key);
        for (VirtualFile path : selectedPaths) {
          if (!paths.contains(path)) {
            myActionPaths.putValue(myDescription.key, path);
          }
        }
      }
      else {
        for (VirtualFile path : selectedPaths) {
          // Only the exact entries are removed. Unmarking a child of a recursively marked folder
          // leaves the folder's mark in place, so the child still counts as applied.
          myActionPaths.remove(myDescription.key, path);
        }
      }
      // Each touched node is queued for update so its icon and colour are recomputed; no
      // `stateChanged` is fired here.
      for (VirtualFile path : selectedPaths) {
        myFileSystemTree.getTreeBuilder().queueUpdateFrom(path, false, false);
      }
    }

    public boolean displayTextInToolbar() {
      return true;
    }
  }

  /**
   * Ancestry is inclusive, so the root counts as under itself. A null file gives false, and an
   * empty list gives true whenever a root is set.
   */
  private boolean isUnderRoot(final VirtualFile... files) {
    if (myProjectRoot == null) return false;
    for (VirtualFile file : files) {
      if (file == null || !VfsUtilCore.isAncestor(myProjectRoot, file, false)) return false;
    }
    return true;
  }

  /**
   * A recursive action applies to a path if some marked entry is that path or one of its
   * ancestors; a non-recursive one needs the path itself to be listed. Every given path must pass,
   * and an empty list returns true. For example, with `/p/lib` marked, `/p/lib/a` counts as
   * applied only for a recursive action.
   */
  private boolean isActionApplied(final ActionTypeDescription.Local desc, final VirtualFile... paths) {
    if (desc.isRecursive) {
      // have to be under any root
      for (VirtualFile path : paths) {
        boolean found = false;
        for (VirtualFile remotePath : myActionPaths.get(desc.key)) {
          if (VfsUtilCore.isAncestor(remotePath, path, false)) {
            found = true;
            break;
          }
        }
        if (!found) return false;
      }
    }
    else {
      for (VirtualFile path : paths) {
        if (!myActionPaths.get(desc.key).contains(path)) return false;
      }
    }
    return true;
  }

  /**
   * Callback fired through `myEventDispatcher` for selection changes and root changes.
   */
  public interface StateChangeListener extends EventListener {
    void stateChanged();
  }
}
