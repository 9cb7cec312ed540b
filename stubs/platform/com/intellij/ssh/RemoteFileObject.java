// Stand-in for the IDE platform.
package com.intellij.ssh;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/** A path on an SFTP server and what can be done with it. Times are in seconds. */
public interface RemoteFileObject {
  String name();
  String path();
  String canonicalPath();
  boolean exists();
  boolean isDir();
  boolean isSymbolicLink();
  long size();
  List<RemoteFileObject> list();
  void mkdir();
  void rm();
  void moveTo(String newPath);
  InputStream inputStream();
  OutputStream outputStream(boolean append);
  long getLastModifiedTime();
  void setLastModifiedTime(long seconds);
  int getPermissions();
  void setPermissions(int permissions);
  int getUId();
  int getGroupId();
}
