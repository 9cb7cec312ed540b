// Stand-in for the IDE platform.
package com.intellij.ssh.channels;

import com.intellij.ssh.RemoteFileObject;
import com.intellij.ssh.SshTransportException;

/** An open SFTP channel. */
public interface SftpChannel {
  RemoteFileObject file(String path);
  String getHome();
  void disconnect();
}
