/*
 * Adds deployment-specific FTP options to a commons-vfs FileSystemOptions object through the
 * library's config-builder mechanism. Each setter stores a value with setParam, under this
 * builder's prefix plus a fixed key and filed under the config class returned here.
 * getHomeFolderOverride reads one of these values back. The FTP and FTPS instances share that
 * config class and differ only by prefix, so the same key set for FTP and for FTPS lands in
 * separate entries of the same options.
 */
package com.jetbrains.plugins.webDeployment.config;

import org.apache.commons.vfs2.FileSystem;
import org.apache.commons.vfs2.FileSystemConfigBuilder;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.provider.ftp.FtpFileSystem;
import org.jetbrains.annotations.NotNull;

/**
 * FTP and FTPS connection options of deployment that the file system library's own FTP builders
 * do not offer (hidden files, root folder override, keep-alive, socket factories). They are kept
 * in the same options, under the FTP or FTPS file system.
 */
public final class JBFtpOptions extends FileSystemConfigBuilder {
  /**
   * There are only these two shared instances; the constructor is private, so callers must pick
   * one of them.
   */
  public static final JBFtpOptions FTP = new JBFtpOptions("ftp.", FtpFileSystem.class);
  public static final JBFtpOptions FTPS = new JBFtpOptions("ftps.", FtpFileSystem.class);

  private final Class<? extends FileSystem> myFileSystemClass;

  /**
   * The base class puts this prefix in front of every key passed to setParam and getString.
   */
  private JBFtpOptions(String prefix, Class<? extends FileSystem> fileSystemClass) {
    super(prefix);
    myFileSystemClass = fileSystemClass;
  }

  @Override
  protected Class<? extends FileSystem> getConfigClass() {
    // The base class files every option under this class.
    return myFileSystemClass;
  }

  public void setShowHiddenFiles(@NotNull FileSystemOptions options, boolean show) { setParam(options, "showHiddenFiles", show); }
  /**
   * Stored as a String so that getString can read it back; getString returns null for a key that
   * was never set.
   */
  public void setHomeFolderOverride(@NotNull FileSystemOptions options, String folder) { setParam(options, "homeFolderOverride", folder); }
  public String getHomeFolderOverride(@NotNull FileSystemOptions options) { return getString(options, "homeFolderOverride"); }
  public void setCompatibleMode(@NotNull FileSystemOptions options, boolean compatible) { setParam(options, "compatibleMode", compatible); }
  public void setForceListCommand(@NotNull FileSystemOptions options, boolean force) { setParam(options, "forceListCommand", force); }
  public void setKeepAliveTimeout(@NotNull FileSystemOptions options, int seconds) { setParam(options, "keepAliveTimeout", seconds); }
  public void setKeepAliveCommand(@NotNull FileSystemOptions options, JBFtpKeepAliveCommand command) { setParam(options, "keepAliveCommand", command); }
  public void setShareSslContext(@NotNull FileSystemOptions options, boolean share) { setParam(options, "shareSslContext", share); }
  /**
   * Factories and wrappers are taken as Object, so nothing here checks their type.
   */
  public void setSocketFactory(@NotNull FileSystemOptions options, Object factory) { setParam(options, "socketFactory", factory); }
  public void setServerSocketFactory(@NotNull FileSystemOptions options, Object factory) { setParam(options, "serverSocketFactory", factory); }
  public void setSocketFactoryWrapper(@NotNull FileSystemOptions options, Object wrapper) { setParam(options, "socketFactoryWrapper", wrapper); }
  public void setServerSocketFactoryWrapper(@NotNull FileSystemOptions options, Object wrapper) { setParam(options, "serverSocketFactoryWrapper", wrapper); }
}
