package com.jetbrains.plugins.webDeployment.connections;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileSystem;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.provider.sftp.SftpFileProvider;

/**
 * The file system library's SFTP provider (JSch), with the platform's connection defaults
 * (preferred authentications, time-outs) filled into options that do not set them.
 */
public class PatchedSftpFileProvider extends SftpFileProvider {
  @Override
  protected FileSystem doCreateFileSystem(FileName name, FileSystemOptions fileSystemOptions) throws FileSystemException {
    return super.doCreateFileSystem(name, PatchedSftpClientFactory.withDefaults(fileSystemOptions));
  }
}
