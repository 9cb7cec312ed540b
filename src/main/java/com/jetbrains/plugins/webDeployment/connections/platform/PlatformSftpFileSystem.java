/*
 * Exposes one SFTP channel as a Commons VFS file system. Each created file object resolves remote
 * files through that channel. The path prefix is the given working directory, or the channel's
 * home when none is given. The user id and group ids are fetched lazily by running `id -u` and `id
 * -G` through the command callback, then cached under a single monitor. File types follow symbolic
 * links, and closing the communication link disconnects the channel.
 */
package com.jetbrains.plugins.webDeployment.connections.platform;

import com.intellij.openapi.util.ThrowableNotNullFunction;
import com.intellij.ssh.RemoteFileObject;
import com.intellij.ssh.SftpChannelNoSuchFileException;
import com.intellij.ssh.SftpChannelPermissionDeniedException;
import com.intellij.ssh.channels.SftpChannel;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.vfs2.Capability;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.FileType;
import org.apache.commons.vfs2.provider.AbstractFileName;
import org.apache.commons.vfs2.provider.AbstractFileSystem;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class PlatformSftpFileSystem extends AbstractFileSystem {

  private final SftpChannel mySftpChannel;
  private final @NotNull ThrowableNotNullFunction<String, String, IOException> myExecuteCommandOnRemoteHost;
  /**
   * Both caches stay null until first requested; they are read and written only while holding
   * myExecuteCommandMonitor.
   */
  private @Nullable Integer myUid = null;
  private @Nullable Collection<Integer> myGroupsIds = null;
  private final Object myExecuteCommandMonitor = new Object();
  private final @NotNull String myPathPrefix;

  PlatformSftpFileSystem(
    @NotNull FileName rootName, @NotNull FileSystemOptions fileSystemOptions,
    @NotNull SftpChannel sftpChannel, @Nullable String workingDirectory,
    @NotNull ThrowableNotNullFunction<String, String, IOException> executeCommandOnRemoteHost
  ) {
    // No parent layer.
    super(rootName, null, fileSystemOptions);
    mySftpChannel = sftpChannel;
    myExecuteCommandOnRemoteHost = executeCommandOnRemoteHost;
    if (workingDirectory == null) {
      myPathPrefix = sftpChannel.getHome();
    } else {
      myPathPrefix = PlatformSftpFileUtil.stripTrailingSeparator(workingDirectory);
    }
  }

  @Override
  protected FileObject createFile(@NotNull AbstractFileName name) {
    return new PlatformSftpFileObject(mySftpChannel::file, name.getPath(), this);
  }

  @Override
  protected void addCapabilities(@NotNull Collection<Capability> caps) {
    caps.addAll(PlatformSftpFileProvider.capabilities);
  }

  /**
   * The first call runs `id -u`, trims the output and parses it, e.g. "1000\n" gives 1000.
   * Non-numeric output throws NumberFormatException. If the command or parsing fails the cache
   * stays null, so the next call retries.
   */
  int getUId() throws IOException {
    synchronized (myExecuteCommandMonitor) {
      if (myUid == null) {
        myUid = Integer.parseInt(myExecuteCommandOnRemoteHost.fun("id -u").trim());
      }
      return myUid;
    }
  }

  Collection<Integer> getGroupsIds() throws IOException {
    synchronized (myExecuteCommandMonitor) {
      if (myGroupsIds == null) {
        // Splitting on spaces and trimming each token drops the trailing newline. For example,
        // "1000 27 100\n" becomes {1000, 27, 100}; empty tokens from repeated spaces are skipped,
        // and the set collapses duplicates.
        String output = myExecuteCommandOnRemoteHost.fun("id -G");
        myGroupsIds = Arrays.stream(output.split(" "))
          .map(String::trim)
          .filter(StringUtils::isNotEmpty)
          .map(Integer::valueOf)
          .collect(Collectors.toSet());
      }
      return myGroupsIds;
    }
  }

  @Override
  protected void doCloseCommunicationLink() {
    mySftpChannel.disconnect();
  }

  @Override
  public double getLastModTimeAccuracy() {
    // Commons VFS measures this in milliseconds, so modification times are treated as accurate to
    // one second.
    return 1000.0;
  }

  @NotNull
  String getPathPrefix() {
    return myPathPrefix;
  }

  /**
   * A missing object is IMAGINARY. A symbolic link is replaced by the file at its canonical path,
   * so a link to a directory reports FOLDER. A dangling, missing or unreadable target reports
   * IMAGINARY.
   */
  FileType getFileType(@NotNull RemoteFileObject object) {
    if (!object.exists()) {
      return FileType.IMAGINARY;
    }
    if (object.isSymbolicLink()) {
      try {
        object = mySftpChannel.file(object.canonicalPath());
      } catch(SftpChannelNoSuchFileException | SftpChannelPermissionDeniedException e) {
        return FileType.IMAGINARY;
      }
      if(!object.exists()) {
        return FileType.IMAGINARY;
      }
    }
    if (object.isDir()) {
      return FileType.FOLDER;
    }
    return FileType.FILE;
  }

  /**
   * Wraps an already fetched remote object and puts it into the VFS file cache, so later
   * resolution of the same name can return it from the cache.
   */
  void createFileAndCacheIt(RemoteFileObject fileObject, FileName fileName) {
    FileObject vfsFileObject = new PlatformSftpFileObject(mySftpChannel::file, fileName.getPath(), this, fileObject);
    putFileToCache(vfsFileObject);
  }
}
