/*
 * Decides whether a path, given in unified form, lies at or under one of a set of roots built from
 * VCS changes, a single path or virtual files. Each create factory builds a concrete filter, logs
 * its inputs when the "#autoupload.mute" debug log is on, and hands the filter to wrap, which then
 * adds a decorator that logs every isMuted answer. Roots are stored unified and compared by
 * VfsUtilCore.isEqualOrAncestor, so callers must pass paths through getUnifiedPath before calling
 * isMuted.
 */
package com.jetbrains.plugins.webDeployment.autoupload;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vcs.FilePath;
import com.intellij.openapi.vcs.changes.Change;
import com.intellij.openapi.vcs.changes.ContentRevision;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.SystemIndependent;

public abstract class MuteFilter {
  private static final Logger LOG_OF_MUTING = Logger.getInstance("#autoupload.mute");

  /**
   * The argument must already be converted by getUnifiedPath, because every implementation
   * compares it against roots stored in that same form.
   */
  public abstract boolean isMuted(@NotNull @SystemIndependent String unifiedPath);

  @Override
  public String toString() {
    // Identity-style text used in the debug messages; MyPathMuteFilter overrides it to show its
    // stored path.
    return getClass().getSimpleName() + '@' + Integer.toHexString(hashCode());
  }

  @NotNull
  public static @SystemIndependent String getUnifiedPath(@NotNull String path) {
    // On Windows the drive letter prefix ("C:") is dropped
    if (SystemInfo.isWindows && path.length() >= 2 && Character.isLetter(path.charAt(0)) && path.charAt(1) == ':') {
      // On Windows, for example, "C:\work\a.txt" becomes "\work\a.txt" here and "/work/a.txt"
      // after the next line, so paths that differ only by drive letter compare equal.
      path = path.substring(2);
    }
    return FileUtil.toSystemIndependentName(path);
  }

  @NotNull
  public static @SystemIndependent String getUnifiedPath(@NotNull VirtualFile file) {
    return getUnifiedPath(file.getPath());
  }

  @NotNull
  public static MuteFilter create(@NotNull Change[] changes) {
    // The debug text lists each change's raw before and after paths, either of which is null when
    // the change lacks that revision.
    MyChangesMuteFilter filter = new MyChangesMuteFilter(changes);
    if (LOG_OF_MUTING.isDebugEnabled()) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("Created new ").append(filter).append(" for changes:\n");
      for (Change change : changes) {
        stringBuilder.append("Change:\n")
          .append(MyChangesMuteFilter.getRevisionPath(change.getBeforeRevision())).append("\n")
          .append(MyChangesMuteFilter.getRevisionPath(change.getAfterRevision())).append("\n");
      }
      LOG_OF_MUTING.debug(stringBuilder.toString());
    }
    return wrap(filter);
  }

  @NotNull
  public static MuteFilter create(@NotNull String path) {
    MyPathMuteFilter filter = new MyPathMuteFilter(path);
    if (LOG_OF_MUTING.isDebugEnabled()) {
      LOG_OF_MUTING.debug("Created new " + filter + " for path \"" + path + "\"");
    }
    return wrap(filter);
  }

  public static MuteFilter create(Collection<VirtualFile> roots) {
    MyFilesMuteFilter filter = new MyFilesMuteFilter(roots);
    if (LOG_OF_MUTING.isDebugEnabled()) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("Created new ").append(filter).append(" for changes:\n");
      for (VirtualFile root : roots) {
        stringBuilder.append(root.getPath()).append("\n");
      }
      LOG_OF_MUTING.debug(stringBuilder.toString());
    }
    return wrap(filter);
  }

  private static MuteFilter wrap(MuteFilter filter) {
    // The decorator is chosen once, at creation time, so filters created while debug logging was
    // off never log their answers.
    return LOG_OF_MUTING.isDebugEnabled() ? new LoggingMuteFilter(filter) : filter;
  }

  private static boolean isAncestor(String ancestorPath, String path) {
    // True when path equals ancestorPath or lies below it, e.g. "/a/b" against "/a/b" or
    // "/a/b/c.txt".
    return VfsUtilCore.isEqualOrAncestor(ancestorPath, path);
  }

  private static class MyChangesMuteFilter extends MuteFilter {
    private final List<String> myUnifiedPaths;

    private MyChangesMuteFilter(@NotNull Change[] changes) {
      // Sized for the worst case of two paths per change, its before and after revisions.
      myUnifiedPaths = new ArrayList<>(2 * changes.length);
      for (Change change : changes) {
        // Both sides are added so that a moved or renamed file mutes its old and its new location.
        addRevision(change.getAfterRevision());
        addRevision(change.getBeforeRevision());
      }
    }

    private void addRevision(@Nullable ContentRevision revision) {
      if (revision != null) {
        FilePath filePath = revision.getFile();
        myUnifiedPaths.add(getUnifiedPath(filePath.getPath()));
      }
    }

    @Override
    public boolean isMuted(@NotNull @SystemIndependent String unifiedPath) {
      // Linear scan that stops at the first matching root; an empty changes array never mutes
      // anything.
      for (String unifiedRootPath : myUnifiedPaths) {
        if (isAncestor(unifiedRootPath, unifiedPath)) {
          return true;
        }
      }
      return false;
    }

    @Nullable
    static String getRevisionPath(@Nullable ContentRevision revision) {
      // Returns the raw, non-unified path; it is used only to build debug log text.
      if (revision == null) return null;
      FilePath filePath = revision.getFile();
      return filePath.getPath();
    }
  }

  private static class MyPathMuteFilter extends MuteFilter {
    private final String myPath;

    private MyPathMuteFilter(String path) {
      // The path is unified once here, so isMuted compares without converting it again.
      myPath = getUnifiedPath(path);
    }

    @Override
    public boolean isMuted(@NotNull @SystemIndependent String unifiedPath) {
      return isAncestor(myPath, unifiedPath);
    }

    @Override
    public String toString() {
      return "MyPathMuteFilter{" +
             "myPath='" + myPath + '\'' +
             '}';
    }
  }

  private static class MyFilesMuteFilter extends MuteFilter {
    private final List<String> myRootPaths;

    private MyFilesMuteFilter(Collection<VirtualFile> roots) {
      // Each root's VirtualFile path is unified once, at construction.
      myRootPaths = ContainerUtil.map2List(roots, root -> getUnifiedPath(root));
    }

    @Override
    public boolean isMuted(@NotNull @SystemIndependent String path) {
      for (String rootPath : myRootPaths) {
        if (isAncestor(rootPath, path)) {
          return true;
        }
      }
      return false;
    }
  }

  private static class LoggingMuteFilter extends MuteFilter {
    private final MuteFilter myFilter;

    private LoggingMuteFilter(MuteFilter filter) {
      myFilter = filter;
    }

    @Override
    public boolean isMuted(@NotNull @SystemIndependent String unifiedPath) {
      // Delegates first, then logs the result, so the answer returned is exactly the wrapped
      // filter's.
      boolean muted = myFilter.isMuted(unifiedPath);
      LOG_OF_MUTING.debug(myFilter + " for \"" + unifiedPath + "\" is " + (muted ? "" : "not ") + "muted");
      return muted;
    }
  }
}
