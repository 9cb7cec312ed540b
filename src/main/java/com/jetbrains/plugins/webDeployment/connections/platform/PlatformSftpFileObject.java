/*
 * Adapts an SSH library RemoteFileObject to the Commons VFS AbstractFileObject contract for a
 * PlatformSftpFileSystem. Each instance holds a VFS-relative path and a remote handle, and the
 * remote location is always the file system's path prefix followed by that path. Reads, writes,
 * listing, deletion and permission changes go straight to the handle, with SSH transport errors
 * wrapped in FileSystemException. Because a handle is tied to one remote path, rename and change
 * notifications rebuild handles through the factory. Permission checks compare the file's owner
 * and group with the user and group ids that the file system reports.
 */
package com.jetbrains.plugins.webDeployment.connections.platform;

import com.intellij.ssh.RemoteFileObject;
import com.intellij.ssh.SftpChannelNoSuchFileException;
import com.intellij.ssh.SshTransportException;
import com.intellij.util.ArrayUtil;
import com.intellij.util.PathUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.plugins.webDeployment.CustomFileSystemException;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileNotFoundException;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystem;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileType;
import org.apache.commons.vfs2.provider.AbstractFileObject;
import org.apache.commons.vfs2.provider.GenericFileName;
import org.apache.commons.vfs2.provider.URLFileName;
import org.apache.commons.vfs2.provider.UriParser;
import org.apache.commons.vfs2.util.PosixPermissions;
import org.jetbrains.annotations.NotNull;

/**
 * The file system is also the source of the path prefix, the file-type mapping, the session user
 * and group ids, and the file cache.
 */
class PlatformSftpFileObject extends AbstractFileObject<PlatformSftpFileSystem> {
  @NotNull
  private final Function<String, RemoteFileObject> myRemoteFileObjectFactory;
  @NotNull
  private final String myPath;
  /**
   * Not final: it is replaced after a rename and when onChange refreshes this object or one of its
   * descendants.
   */
  @NotNull
  private RemoteFileObject myRemoteFileObject;

  /**
   * Builds the handle from prefix plus path by plain concatenation; a prefix of "/srv" and a path
   * of "/a.txt" give "/srv/a.txt".
   */
  PlatformSftpFileObject(@NotNull Function<String, RemoteFileObject> remoteFileObjectFactory, @NotNull String path, @NotNull PlatformSftpFileSystem fs) {
    //noinspection ConstantConditions
    this(remoteFileObjectFactory, path, fs, remoteFileObjectFactory.apply(fs.getPathPrefix() + path));
  }

  PlatformSftpFileObject(@NotNull Function<String, RemoteFileObject> remoteFileObjectFactory, @NotNull String path, @NotNull PlatformSftpFileSystem fs,
                         @NotNull RemoteFileObject fileObject) {
    super(makeFileName(fileObject, path, fs), fs);
    myRemoteFileObjectFactory = remoteFileObjectFactory;
    myPath = path;
    myRemoteFileObject = fileObject;
  }

  /**
   * Host and port come from the file system's root name, and 22 is passed as the default port. The
   * file type is taken from the handle when the name is built, so the name has no user info,
   * password or query.
   */
  @NotNull
  private static URLFileName makeFileName(@NotNull RemoteFileObject fileObject, @NotNull String path, @NotNull PlatformSftpFileSystem fs) {
    //noinspection ConstantConditions
    return new URLFileName(
      ((GenericFileName)fs.getRootName()).getScheme(),
      ((GenericFileName)fs.getRootName()).getHostName(),
      ((GenericFileName)fs.getRootName()).getPort(),
      22,
      null, null, path,
      fs.getFileType(fileObject),
      null
    );
  }

  PlatformSftpFileSystem getPlatformSftpFileSystem() {
    return (PlatformSftpFileSystem)getFileSystem();
  }

  @Override
  protected long doGetContentSize() {
    return myRemoteFileObject.size();
  }

  @Override
  protected InputStream doGetInputStream() throws IOException {
    try {
      return myRemoteFileObject.inputStream();
    } catch (SftpChannelNoSuchFileException err) {
      throw new FileNotFoundException(err);
    } catch (SshTransportException err) {
      throw new FileSystemException("vfs.provider/read.error", getName(), err);
    }
  }

  @Override
  protected FileType doGetType() {
    return getPlatformSftpFileSystem().getFileType(myRemoteFileObject);
  }

  @Override
  protected String[] doListChildren() throws IOException {
    try {
      //noinspection UnstableApiUsage,SSBasedInspection
      return ArrayUtil.toStringArray(ContainerUtil.map(myRemoteFileObject.list(), RemoteFileObject::name));
    } catch (SshTransportException err) {
      throw new FileSystemException("vfs.provider/list-children.error", err, getName());
    }
  }

  @Override
  protected void doCreateFolder() throws IOException {
    try {
      myRemoteFileObject.mkdir();
    } catch (SshTransportException err) {
      throw new FileSystemException("vfs.provider/create-folder.error", getName(), err);
    }
  }

  @Override
  protected void doDelete() throws IOException {
    try {
      myRemoteFileObject.rm();
    } catch (SshTransportException err) {
      throw new FileSystemException("vfs.provider/delete.error", err, getName());
    }
  }

  /**
   * For example, 90 seconds become 90000 milliseconds.
   */
  @Override
  protected long doGetLastModifiedTime() {
    // seconds to millis
    return Duration.ofSeconds(myRemoteFileObject.getLastModifiedTime()).toMillis();
  }

  @Override
  protected OutputStream doGetOutputStream(boolean bAppend) throws IOException {
    try {
      return myRemoteFileObject.outputStream(bAppend);
    } catch (SshTransportException err) {
      throw new FileSystemException("vfs.provider/write.error", err, getName());
    }
  }

  @Override
  protected boolean doIsExecutable() throws IOException {
    return getPosixPermissions().isExecutable();
  }

  protected int doGetPermissions() {
    return myRemoteFileObject.getPermissions();
  }

  /**
   * The session counts as owner when the file's uid equals the file system's uid. It counts as in
   * the group when the file's group id is among the file system's group ids. PosixPermissions then
   * chooses the owner, group or other bits from these two flags.
   */
  @NotNull
  private PosixPermissions getPosixPermissions() throws IOException {
    boolean isOwner = myRemoteFileObject.getUId() == getPlatformSftpFileSystem().getUId();
    boolean isInGroup = getPlatformSftpFileSystem().getGroupsIds().contains(myRemoteFileObject.getGroupId());
    return new PosixPermissions(myRemoteFileObject.getPermissions(), isOwner, isInGroup);
  }

  /**
   * Uses the Unix dot-file convention, so ".bashrc" is hidden and "a.txt" is not.
   */
  @Override
  protected boolean doIsHidden() {
    return myRemoteFileObject.name().startsWith(".");
  }

  @Override
  protected boolean doIsReadable() throws IOException {
    return getPosixPermissions().isReadable();
  }

  @Override
  protected boolean doIsSameFile(FileObject destFile) {
    return getName().equals(destFile.getName());
  }

  @Override
  protected boolean doIsWriteable() throws IOException {
    return getPosixPermissions().isWritable();
  }

  /**
   * Turns each listed remote entry into a resolved FileObject instead of returning bare names as
   * doListChildren does.
   */
  @Override
  protected FileObject[] doListChildrenResolved() throws FileSystemException {
    List<FileObject> result = new ArrayList<>();
    for (RemoteFileObject child : myRemoteFileObject.list()) {
      FileSystem fs = getFileSystem();
      // The raw child name is URI-encoded and resolved with CHILD scope against this file's name,
      // so a name containing a separator or a reserved character cannot escape to another path.
      FileName fileName = fs.getFileSystemManager().resolveName(getName(), UriParser.encode(child.name()), org.apache.commons.vfs2.NameScope.CHILD);
      // Registers a file object built from the listed entry under the resolved name before
      // resolveFile looks that name up in the file system.
      getPlatformSftpFileSystem().createFileAndCacheIt(child, fileName);
      FileObject fileObject = fs.resolveFile(fileName);
      result.add(fileObject);
    }

    return result.toArray(new FileObject[0]);
  }

  /**
   * The target is the new name's path with the file system's path prefix put in front, the same
   * mapping the constructor uses.
   */
  @Override
  protected void doRename(FileObject newFile) throws IOException {
    String newPath = newFile.getName().getPath();
    try {
      myRemoteFileObject.moveTo(getPlatformSftpFileSystem().getPathPrefix() + newPath);
    } catch (SshTransportException err) {
      throw new FileSystemException("vfs.provider/rename.error", err, getName(), newFile.getName());
    }

    // The old handle still refers to the source path, so a new one is made for the destination
    // after the move succeeds.
    myRemoteFileObject = myRemoteFileObjectFactory.apply(getPlatformSftpFileSystem().getPathPrefix() + newPath);
  }

  /**
   * Walks up from this object, replacing each handle with a fresh one so that cached metadata is
   * re-read. It stops once the parent it has resolved has the root path, so this object and every
   * ancestor below the root are refreshed. Each parent is resolved through the file system and
   * cast, so it must be a PlatformSftpFileObject.
   */
  @Override
  protected void onChange() throws FileSystemException {
    String rootPath = getFileSystem().getRootName().getPath();
    PlatformSftpFileObject target = this;
    PlatformSftpFileSystem fs = getPlatformSftpFileSystem();
    do {
      target.myRemoteFileObject = target.myRemoteFileObjectFactory.apply(fs.getPathPrefix() + target.myPath);
      String parentPath = PathUtil.getParentPath(target.myPath);
      target = (PlatformSftpFileObject)fs.resolveFile(parentPath);
    } while (!target.myPath.equals(rootPath));
  }

  @Override
  protected boolean doSetExecutable(boolean executable, boolean ownerOnly) throws IOException {
    PosixPermissions permissions = getPosixPermissions();
    permissions.makeExecutable(executable, ownerOnly);
    myRemoteFileObject.setPermissions(permissions.getPermissions());
    return true;
  }

  /**
   * The conversion truncates: 1999 milliseconds become 1 second, so sub-second precision is lost.
   */
  @Override
  protected boolean doSetLastModifiedTime(long modtime) {
    // millis to seconds
    myRemoteFileObject.setLastModifiedTime(Duration.ofMillis(modtime).getSeconds());
    return true;
  }

  @Override
  protected boolean doSetReadable(boolean readable, boolean ownerOnly) throws IOException {
    PosixPermissions permissions = getPosixPermissions();
    permissions.makeReadable(readable, ownerOnly);
    myRemoteFileObject.setPermissions(permissions.getPermissions());
    return true;
  }

  @Override
  protected boolean doSetWritable(boolean writable, boolean ownerOnly) throws IOException {
    PosixPermissions permissions = getPosixPermissions();
    permissions.makeWritable(writable, ownerOnly);
    myRemoteFileObject.setPermissions(permissions.getPermissions());
    return true;
  }

  protected boolean doSetPermissions(int mask) {
    myRemoteFileObject.setPermissions(mask);
    return true;
  }

  protected String doGetCurrentDir() {
    // The path prefix, or the root dir when there is none.
    String pathPrefix = getPlatformSftpFileSystem().getPathPrefix();
    if (pathPrefix.isEmpty()) {
      return "/";
    }
    return pathPrefix;
  }

  @Override
  protected boolean doIsSymbolicLink() {
    return myRemoteFileObject.isSymbolicLink();
  }

  /**
   * The canonical path is turned back into a VFS path by removing the path prefix, then resolved
   * in the same file system. Any failure, including one from resolving, is wrapped with this
   * file's name in the message. The work runs while holding the file system's monitor.
   */
  public FileObject getLinkDestination() throws Exception {
    try {
      synchronized (getFileSystem()) {
        String canonicalPath = DeploymentPathUtils.getPathRemainder(getPlatformSftpFileSystem().getPathPrefix(), myRemoteFileObject.canonicalPath(), true);
        return getFileSystem().resolveFile(canonicalPath);
      }
    } catch (Exception err) {
      throw new CustomFileSystemException("Could not get link destination for \"" + getName() + "\"", err);
    }
  }
}
