package com.jetbrains.plugins.webDeployment;

import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NotNull;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collections that keep only roots: an element below one already held is not added, and adding an
 * element drops those held below it.
 */
public final class DistinctRootsCollections {
  private DistinctRootsCollections() {
  }

  public abstract static class DistinctRootsCollection<T> extends AbstractCollection<T> {
    private final List<T> myRoots = new ArrayList<>();

    protected DistinctRootsCollection() {
    }

    protected DistinctRootsCollection(T[] elements) {
      if (elements != null) {
        for (T element : elements) add(element);
      }
    }

    /** True when ancestor is element itself or one of its ancestors. */
    protected abstract boolean isAncestor(@NotNull T ancestor, @NotNull T element);

    @Override
    public synchronized boolean add(T element) {
      for (T root : myRoots) {
        if (isAncestor(root, element)) return false;
      }
      myRoots.removeIf(root -> isAncestor(element, root));
      myRoots.add(element);
      return true;
    }

    @NotNull
    @Override
    public synchronized Iterator<T> iterator() {
      return new ArrayList<>(myRoots).iterator();
    }

    @Override
    public synchronized int size() {
      return myRoots.size();
    }
  }

  public static class FileObjects extends DistinctRootsCollection<FileObject> {
    public FileObjects(FileObject[] files) {
      super();
      if (files != null) {
        for (FileObject file : files) add(file);
      }
    }

    @Override
    protected boolean isAncestor(@NotNull FileObject ancestor, @NotNull FileObject file) {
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
      if (a.endsWith("/")) a = a.substring(0, a.length() - 1);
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
}
