// Stand-in for the IDE platform.
package com.intellij.openapi.vfs;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VfsUtilCore {
  /** True when ancestor is file or (unless strict) one of its parents. */
  /** The path of file below ancestor joined with separator, "" for ancestor itself, or null when it is not below. */
  public static String getRelativePath(VirtualFile file, VirtualFile ancestor, char separator) {
    if (!isAncestor(ancestor, file, false)) return null;
    String ancestorPath = ancestor.getPath();
    String path = file.getPath();
    String relative = path.length() == ancestorPath.length() ? "" : path.substring(ancestorPath.length() + (ancestorPath.endsWith("/") ? 0 : 1));
    return relative.replace('/', separator);
  }

  /** Whether ancestor is file itself (unless strict) or a folder above it, by absolute paths. */
  public static boolean isAncestor(java.io.File ancestor, java.io.File file, boolean strict) {
    java.nio.file.Path a = ancestor.getAbsoluteFile().toPath().normalize();
    java.nio.file.Path f = file.getAbsoluteFile().toPath().normalize();
    return f.startsWith(a) && !(strict && f.equals(a));
  }

  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    VirtualFile f = strict ? file.getParent() : file;
    while (f != null) {
      if (f.equals(ancestor)) return true;
      f = f.getParent();
    }
    return false;
  }

  public static boolean isEqualOrAncestor(String ancestorUrl, String fileUrl) {
    String a = ancestorUrl.endsWith("/") ? ancestorUrl.substring(0, ancestorUrl.length() - 1) : ancestorUrl;
    return fileUrl.equals(a) || fileUrl.startsWith(a + "/");
  }

  /** Files of which none lies below another. */
  public static class DistinctVFilesRootsCollection extends AbstractCollection<VirtualFile> {
    private final List<VirtualFile> myRoots = new ArrayList<>();

    public DistinctVFilesRootsCollection(VirtualFile[] files) {
      for (VirtualFile file : files) add(file);
    }

    @Override
    public boolean add(VirtualFile file) {
      for (VirtualFile root : myRoots) if (isAncestor(root, file, false)) return false;
      myRoots.removeIf(root -> isAncestor(file, root, false));
      return myRoots.add(file);
    }

    @Override public Iterator<VirtualFile> iterator() { return myRoots.iterator(); }
    @Override public int size() { return myRoots.size(); }
  }
}
