// Stand-in for the IDE platform: a path on a remote host, in that host's path style ('/' or '\').
package com.intellij.remote;

public final class RemoteFile {
  private final String myPath;
  private final boolean myWindows;

  public RemoteFile(String parent, String child) {
    this(join(parent, child, isWindowsPath(parent)), isWindowsPath(parent));
  }

  private RemoteFile(String path, boolean windows) {
    myPath = path;
    myWindows = windows;
  }

  public String getPath() {
    return myPath;
  }

  public boolean isWin() {
    return myWindows;
  }

  /** "C:\..." or "C:/..." style paths. */
  public static boolean isWindowsPath(String path) {
    return path != null && path.length() > 1 && Character.isLetter(path.charAt(0)) && path.charAt(1) == ':';
  }

  /** Makes paths in the style of {@code path}. */
  public static Builder detectSystemByPath(String path) {
    return new Builder(isWindowsPath(path));
  }

  private static String join(String parent, String child, boolean windows) {
    char separator = windows ? '\\' : '/';
    String base = parent.endsWith("/") || parent.endsWith("\\") ? parent.substring(0, parent.length() - 1) : parent;
    return base + separator + child;
  }

  /** Makes remote files in one path style. */
  public static final class Builder {
    private final boolean myWindows;

    public Builder(boolean windows) {
      myWindows = windows;
    }

    public RemoteFile createRemoteFile(String path) {
      return new RemoteFile(myWindows ? path.replace('/', '\\') : path.replace('\\', '/'), myWindows);
    }
  }
}
