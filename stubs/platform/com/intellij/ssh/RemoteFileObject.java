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
  String canonicalPath() throws SshTransportException;
  boolean exists() throws SshTransportException;
  boolean isDir() throws SshTransportException;
  boolean isSymbolicLink() throws SshTransportException;
  long size() throws SshTransportException;
  List<RemoteFileObject> list() throws SshTransportException;
  void mkdir() throws SshTransportException;
  void rm() throws SshTransportException;
  void moveTo(String newPath) throws SshTransportException;
  InputStream inputStream() throws IOException;
  OutputStream outputStream(boolean append) throws IOException;
  long getLastModifiedTime() throws SshTransportException;
  void setLastModifiedTime(long seconds) throws SshTransportException;
  int getPermissions() throws SshTransportException;
  void setPermissions(int permissions) throws SshTransportException;
  int getUId() throws SshTransportException;
  int getGroupId() throws SshTransportException;
}
