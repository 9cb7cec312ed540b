/*
 * Specialises the platform's root-keeping collection for file objects, separator-insensitive
 * paths, remote paths and server browser nodes by supplying each one's ancestor test. The remote
 * path and node collections hand their path strings to a SystemIndependentPaths of their own, so
 * all three path kinds treat '/' and '\\' alike and follow the case rule given at construction.
 */
package com.jetbrains.plugins.webDeployment;

import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;
import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NotNull;


/**
 * Collections that keep only roots: an element below one already held is not added, and adding an
 * element drops those held below it.
 */
public final class DistinctRootsCollections {
  private DistinctRootsCollections() {
  }

  /** The platform's root-keeping collection, with the constructors the collections below use. */
  public abstract static class DistinctRootsCollection<T> extends com.intellij.util.containers.DistinctRootsCollection<T> {
    protected DistinctRootsCollection() {
    }

    protected DistinctRootsCollection(T[] elements) {
      super(elements);
    }
  }

  public static class FileObjects extends DistinctRootsCollection<FileObject> {
    public FileObjects(FileObject[] files) {
      super();
      // Elements are added one by one after construction; a null array gives an empty collection.
      if (files != null) {
        for (FileObject file : files) add(file);
      }
    }

    @Override
    protected boolean isAncestor(@NotNull FileObject ancestor, @NotNull FileObject file) {
      // Equal names count as ancestors too, so a file already held is not added a second time.
      return ancestor.getName().equals(file.getName()) || file.getName().isDescendent(ancestor.getName());
    }
  }

  /** Paths compared with '/' and '\\' as the same separator. */
  public static class SystemIndependentPaths extends DistinctRootsCollection<String> {
    private final boolean myCaseSensitive;

    public SystemIndependentPaths(boolean caseSensitive) {
      myCaseSensitive = caseSensitive;
    }

    @Override
    protected boolean isAncestor(@NotNull String ancestor, @NotNull String path) {
      String a = ancestor.replace('\\', '/'), p = path.replace('\\', '/');
      if (!myCaseSensitive) {
        a = a.toLowerCase();
        p = p.toLowerCase();
      }
      // The trailing slash is dropped so "/var/www/" still matches "/var/www/a"; a root of "/"
      // becomes empty and then matches every path starting with '/'.
      if (a.endsWith("/")) a = a.substring(0, a.length() - 1);
      // The separator after the ancestor keeps "/var/www" from matching "/var/www2".
      return p.equals(a) || p.startsWith(a + "/");
    }
  }

  public static class RemotePaths extends DistinctRootsCollection<WebServerConfig.RemotePath> {
    private final SystemIndependentPaths myPaths;

    public RemotePaths(boolean caseSensitive) {
      myPaths = new SystemIndependentPaths(caseSensitive);
    }

    @Override
    protected boolean isAncestor(@NotNull WebServerConfig.RemotePath ancestor, @NotNull WebServerConfig.RemotePath path) {
      return myPaths.isAncestor(ancestor.path, path.path);
    }
  }

  /** Server browser nodes, compared by their server paths. */
  public static class ServerTreeNodes extends DistinctRootsCollection<ServerTreeNode> {
    private final SystemIndependentPaths myPaths;

    public ServerTreeNodes(ServerTreeNode[] nodes, boolean caseSensitive) {
      myPaths = new SystemIndependentPaths(caseSensitive);
      // myPaths is assigned before any node is added, since isAncestor uses it.
      if (nodes != null) {
        for (ServerTreeNode node : nodes) add(node);
      }
    }

    @Override
    protected boolean isAncestor(@NotNull ServerTreeNode ancestor, @NotNull ServerTreeNode node) {
      return myPaths.isAncestor(ancestor.getPath().path, node.getPath().path);
    }
  }
}
