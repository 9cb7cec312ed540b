/*
 * Builds and drives a Swing tree that browses a remote server's files, on top of the platform's
 * AbstractTreeBuilder. createInstance installs the model and a tree structure whose children load
 * in the background, and the comparator fixes sibling order. refreshSubtree runs as a
 * backgroundable task: it can resync remote file objects and reload cached nodes inside one server
 * operation, then queues UI updates and can select a path afterwards. refreshWhenIdle polls
 * through an alarm until the tree UI is idle, and dispose cancels those pending requests before
 * the base disposal.
 */
package com.jetbrains.plugins.webDeployment.ui.remotebrowser;

import com.intellij.ide.util.treeView.AbstractTreeBuilder;
import com.intellij.ide.util.treeView.AbstractTreeStructure;
import com.intellij.ide.util.treeView.AbstractTreeUi;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.treeStructure.SimpleTreeStructure;
import com.intellij.util.Alarm;
import com.intellij.util.ThrowableRunnable;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.dnd.MoveCopyPasteSupport;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebServerTreeBuilder extends AbstractTreeBuilder {

  private static final Logger LOG = Logger.getInstance(WebServerTreeBuilder.class);

  /**
   * Message nodes come first, compared by their text, then directories, then files, with names
   * compared ignoring case. For example, directory "zeta" sorts before file "Alpha", and files
   * "b.txt" and "A.txt" come out as "A.txt" then "b.txt".
   */
  private static final Comparator<NodeDescriptor> COMPARATOR = (o1, o2) -> {
      if (o1 instanceof MessageTreeNode) {
        if (o2 instanceof MessageTreeNode) {
          return ((MessageTreeNode)o1).getMessage().compareTo(((MessageTreeNode)o2).getMessage());
        }
        else {
          return -1;
        }
      }
      else if (o2 instanceof MessageTreeNode) {
        return 1;
      }
      ServerTreeNode node1 = (ServerTreeNode)o1;
      ServerTreeNode node2 = (ServerTreeNode)o2;
      if (node1.isDirectory() && !node2.isDirectory()) {
        return -1;
      }
      else if (!node1.isDirectory() && node2.isDirectory()) {
        return 1;
      }
      else {
        return node1.getFileName().compareToIgnoreCase(node2.getFileName());
      }
  };

  /**
   * Replaces any model the tree already had with one rooted at root and allows several separate
   * selection ranges.
   */
  public static WebServerTreeBuilder createInstance(@NotNull ServerTreeNode root,
                                                    @NotNull JTree tree) {
    DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode(root));
    tree.setModel(treeModel);
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    return new WebServerTreeBuilder(tree, treeModel, new SimpleTreeStructure.Impl(root) {
      @Override
      public boolean isToBuildChildrenInBackground(@NotNull Object element) {
        return true;
      }

      @Override
      public boolean isAlwaysLeaf(@NotNull Object element) {
        if (element instanceof ServerTreeNode) {
          return !((ServerTreeNode)element).isDirectory();
        }
        else {
          // Any element that is not a ServerTreeNode is expected to be a message node; the
          // assertion reports a mismatch, and the element is still treated as a leaf.
          LOG.assertTrue(element instanceof MessageTreeNode);
          return true;
        }
      }
    });
  }

  public WebServerTreeBuilder(JTree tree,
                              DefaultTreeModel treeModel,
                              AbstractTreeStructure treeStructure) {
    super(tree, treeModel, treeStructure, COMPARATOR);

    // The builder is passed as the parent disposable, so the listener is removed when the builder
    // is disposed.
    CopyPasteManager.getInstance().addContentChangedListener(
      new MoveCopyPasteSupport.RemoteHostCopyPasteListener(getUpdater(), tree), this);

    // Binds the alarm to the tree, which the component requests added in refreshWhenIdle rely on.
    myUpdateAlarm.setActivationComponent(tree);
  }

  /**
   * Runs the loading work directly on the calling thread rather than handing it to another
   * executor; after disposal nothing runs.
   */
  @Override
  protected void runBackgroundLoading(@NotNull final Runnable runnable) {
    if (isDisposed()) return;

    runnable.run();
  }

  @Override
  protected boolean isAutoExpandNode(NodeDescriptor nodeDescriptor) {
    // Message nodes, file nodes and the root expand automatically, while other directories stay
    // collapsed until opened, so remote listings load only on demand.
    if (nodeDescriptor instanceof MessageTreeNode) {
      return true;
    }
    else if (nodeDescriptor instanceof ServerTreeNode) {
      return !((ServerTreeNode)nodeDescriptor).isDirectory() || ((ServerTreeNode)nodeDescriptor).isRoot();
    }
    else {
      return false;
    }
  }

  @Override
  protected boolean isAlwaysShowPlus(NodeDescriptor descriptor) {
    // Directories always show an expand handle, so their remote contents need not be listed just
    // to decide whether to draw it.
    if (descriptor instanceof ServerTreeNode) {
      return ((ServerTreeNode)descriptor).isDirectory();
    }
    else {
      LOG.assertTrue(descriptor instanceof MessageTreeNode);
      return false;
    }
  }

  public void refreshSubtree(final Collection<WebServerConfig.RemotePath> roots,
                             final boolean resync,
                             final boolean cleanTreeNodesCache,
                             final WebServerConfig.RemotePath selectAfterRefresh) {
    // selectAfterRefresh may be null, meaning nothing is selected once the refresh finishes.
    if (isDisposed()) return;

    final ServerTreeNode root = getRoot();
    if (root == null) return;

    new Task.Backgroundable(root.getProject(), StringUtil.toTitleCase(WDBundle.message("refreshing.remote.files"))) {
      @Override
      public void run(@NotNull final ProgressIndicator indicator) {
        // Checked again because the builder can be disposed between queueing the task and running
        // it.
        if (isDisposed()) return;

        if (cleanTreeNodesCache || resync) {
          try {
            final ServerTreeNode root = getRoot();
            if (root == null) return;

            final RemoteConnection connection = root.getOpenRemoteConnection();
            final AbstractTreeUi ui = getUi();
            if (connection == null || ui == null) return;

            // Taken before any reload so the currently expanded elements can be passed to
            // reloadNecessaryDescendants.
            final List<Object> expandedElements = ui.getExpandedElements();

            // A FileSystemException here is only logged and the UI update below still runs, while
            // a cancellation raised through checkCanceled ends the whole task.
            connection.executeServerOperation((ThrowableRunnable<FileSystemException>)() -> {
              for (WebServerConfig.RemotePath remoteRoot: roots) {
                indicator.checkCanceled();

                // Paths with no node in the current tree are skipped here but still reach the
                // update loop below.
                final ServerTreeNode node = findNode(remoteRoot);
                if (node != null) {
                  if (resync && node.getFileObject() != null) {
                    node.getFileObject().refresh();
                  }

                  if (cleanTreeNodesCache) {
                    node.reloadNecessaryDescendants(true, true, expandedElements);
                  }
                }
              }
            }, indicator);
          }
          catch (FileSystemException e) {
            LOG.warn(e);
          }
        }

        ActionCallback callback = null;
        for (WebServerConfig.RemotePath remoteRoot: roots) {
          indicator.checkCanceled();

          final ServerTreeNode root = getRoot();
          if (root == null) return;

          // A null result ends the loop, so later paths and the final selection are skipped as
          // well.
          ServerTreeNode rootToUpdate = root.createForSelection(remoteRoot);
          if (rootToUpdate == null) return;

          // The update starts at the parent so that an added, removed or renamed entry appears in
          // its parent's listing; the root has no parent and is updated itself.
          if (rootToUpdate.getParent() != null) {
            rootToUpdate = (ServerTreeNode)rootToUpdate.getParent();
          }

          // Only the callback from the last queued update is kept, so the selection waits for that
          // update.
          callback = queueUpdateFrom(rootToUpdate, true);
        }

        if (selectAfterRefresh != null) {
          if (callback != null) {
            callback.doWhenDone(() -> selectPath(selectAfterRefresh));
          }
          else if (ApplicationManager.getApplication().isDispatchThread()) {
            selectPath(selectAfterRefresh);
          }
          else {
            ApplicationManager.getApplication().invokeLater(() -> selectPath(selectAfterRefresh));
          }
        }
      }
    }.queue();
  }

  @Nullable
  public ServerTreeNode findNode(WebServerConfig.RemotePath remotePath) {
    final ServerTreeNode root = getRoot();
    if (root == null) return null;

    // Returns null when the path cannot be mapped to a node or that node is not yet present in the
    // Swing tree.
    ServerTreeNode node = root.createForSelection(remotePath);
    Object object = node == null ? null : findNodeByElement(node);
    return object instanceof DefaultMutableTreeNode ? (ServerTreeNode)((DefaultMutableTreeNode)object).getUserObject() : null;
  }

  public void selectPath(WebServerConfig.RemotePath remotePath) {
    if (isDisposed()) return;

    final ServerTreeNode root = getRoot();
    if (root == null) return;

    final ServerTreeNode node = root.createForSelection(remotePath);
    if (node != null) {
      // Loads the nodes leading to the path without invalidating or resyncing them, then selects
      // the node later on the event dispatch thread.
      root.reloadNecessaryDescendantsAndUpdate(false,
                                               false,
                                               Collections.singletonList(node),
                                               () -> ApplicationManager.getApplication().invokeLater(() -> select(node)));
    }
  }

  @Nullable
  public ServerTreeNode getRoot() {
    final AbstractTreeStructure treeStructure = getTreeStructure();
    return treeStructure != null ? (ServerTreeNode)treeStructure.getRootElement() : null;
  }

  public static final int UPDATE_NODES_DELAY_MS = 100;

  private final Alarm myUpdateAlarm = new Alarm(this);

  // Re-schedules itself until the tree UI is idle, then refreshes the node's subtree
  public void refreshWhenIdle(final ServerTreeNode elementToRefresh) {
    final Runnable updater = new Runnable() {
      @Override
      public void run() {
        final AbstractTreeUi ui = getUi();
        if (ui == null) return;

        boolean ready = ui.isIdle();

        if (ready) {
          try {
            refreshSubtree(Collections.singletonList(elementToRefresh.getPath()), false, false, null);
          }
          catch (ProcessCanceledException e) {
            // A cancelled refresh ends the polling quietly, and the finally block still runs.
            return;
          }
          finally {
            // Drops any request for this runnable still pending on the alarm, so polling stops
            // after a refresh attempt.
            myUpdateAlarm.cancelRequest(this);
          }
        }
        else {
          // While the tree UI is busy, the check repeats every 100 ms; nothing limits how many
          // times it repeats.
          myUpdateAlarm.addComponentRequest(this, UPDATE_NODES_DELAY_MS);
        }
      }
    };

    myUpdateAlarm.addComponentRequest(updater, UPDATE_NODES_DELAY_MS);
  }

  @Override
  public void dispose() {
    // Pending idle checks are cancelled first so none of them runs against a disposed builder.
    myUpdateAlarm.cancelAllRequests();
    super.dispose();
  }

  public void refreshRoot() {
    final ServerTreeNode root = getRoot();
    if (root == null) return;

    // The root is invalidated even if the UI turns out to be missing below, in which case no
    // reload follows.
    root.invalidate();

    final AbstractTreeUi ui = getUi();
    if (ui == null) return;

    // Reloads with both flags set, passing the expanded elements, and supplies no completion
    // callback.
    root.reloadNecessaryDescendantsAndUpdate(true, true, ui.getExpandedElements(), null);
  }
}
