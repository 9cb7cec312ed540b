/*
 * Singleton config builder for this provider's FileSystemOptions. Most accessors delegate to the
 * stock SftpFileSystemConfigBuilder, so a value set through either builder is read back by both.
 * The rest are stored through this builder's own setParam under fixed names: the force-disconnect
 * listener dispatcher, home folder override, channel decorator class, control encoding, keep-alive
 * settings and auth type. Getters return null when an option was never set. The provider reads the
 * user-dir-is-root and home folder override values to choose its working directory.
 */
package com.jetbrains.plugins.webDeployment.connections.platform;

import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.util.EventDispatcher;
import com.jcraft.jsch.UserInfo;

import java.io.File;

import org.apache.commons.vfs2.FileSystem;
import org.apache.commons.vfs2.FileSystemConfigBuilder;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.provider.sftp.IdentityInfo;
import org.apache.commons.vfs2.provider.sftp.IdentityRepositoryFactory;
import org.apache.commons.vfs2.provider.sftp.SftpFileSystem;
import org.apache.commons.vfs2.provider.sftp.SftpFileSystemConfigBuilder;
import org.jetbrains.annotations.Nullable;

public class PlatformSftpFileSystemConfigBuilder extends FileSystemConfigBuilder {
  /**
   * Created eagerly; the private constructor leaves getInstance as the only way to obtain a
   * builder.
   */
  private static final PlatformSftpFileSystemConfigBuilder BUILDER = new PlatformSftpFileSystemConfigBuilder();
  private static final String PREFIX = PlatformSftpFileSystemConfigBuilder.class.getName(); //NON-NLS
  /**
   * The key is derived from the fully qualified class name, unlike the plain names used by the
   * other own options below.
   */
  private static final String FORCE_DISCONNECT_LISTENER = PREFIX + ".FORCE_DISCONNECT_LISTENER"; //NON-NLS

  private PlatformSftpFileSystemConfigBuilder() {
    // Prefix handed to the base builder for this builder's own parameters.
    super("sftp."); //NON-NLS
  }

  public static PlatformSftpFileSystemConfigBuilder getInstance() {
    return BUILDER;
  }

  @Override
  protected Class<? extends FileSystem> getConfigClass() {
    return SftpFileSystem.class;
  }

  @Nullable
  public EventDispatcher<ForceDisconnectListener> getForceDisconnectListenerDispatcher(FileSystemOptions opts) {
    // The cast throws ClassCastException if something other than an EventDispatcher was stored
    // under this key; it returns null when unset.
    return (EventDispatcher<ForceDisconnectListener>) getParam(opts, FORCE_DISCONNECT_LISTENER);
  }
  public void setForceDisconnectListenerDispatcher(final FileSystemOptions opts, @Nullable EventDispatcher<ForceDisconnectListener> value) {
    setParam(opts, FORCE_DISCONNECT_LISTENER, value);
  }

  @Nullable
  public String getCompression(final FileSystemOptions opts) {
    // Each getter from here to getUserInfo, and the matching setters, only forwards to the stock
    // SFTP builder.
    return SftpFileSystemConfigBuilder.getInstance().getCompression(opts);
  }


  @Nullable
  public String getFileNameEncoding(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getFileNameEncoding(opts);
  }

  @Nullable
  public IdentityInfo[] getIdentityInfo(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getIdentityInfo(opts);
  }

  /**
   * Varargs; the delegate may throw FileSystemException.
   */
  public void setIdentityInfo(final FileSystemOptions opts, @Nullable final IdentityInfo... value)
      throws FileSystemException {
    SftpFileSystemConfigBuilder.getInstance().setIdentityInfo(opts, value);
  }

  @Nullable
  public IdentityRepositoryFactory getIdentityRepositoryFactory(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getIdentityRepositoryFactory(opts);
  }

  public void setIdentityRepositoryFactory(final FileSystemOptions opts, @Nullable final IdentityRepositoryFactory value)
      throws FileSystemException {
    SftpFileSystemConfigBuilder.getInstance().setIdentityRepositoryFactory(opts, value);
  }

  @Nullable
  public File getKnownHosts(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getKnownHosts(opts);
  }

  @Nullable
  public String getPreferredAuthentications(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getPreferredAuthentications(opts);
  }

  public void setPreferredAuthentications(final FileSystemOptions opts, @Nullable final String value) {
    SftpFileSystemConfigBuilder.getInstance().setPreferredAuthentications(opts, value);
  }

  @Nullable
  public String getProxyHost(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getProxyHost(opts);
  }

  /**
   * Returns a primitive int, unlike the nullable getters around it.
   */
  public int getProxyPort(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getProxyPort(opts);
  }

  @Nullable
  public SftpFileSystemConfigBuilder.ProxyType getProxyType(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getProxyType(opts);
  }

  @Nullable
  public String getStrictHostKeyChecking(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getStrictHostKeyChecking(opts);
  }

  public void setStrictHostKeyChecking(final FileSystemOptions opts, @Nullable final String value)
      throws FileSystemException {
    SftpFileSystemConfigBuilder.getInstance().setStrictHostKeyChecking(opts, value);
  }

  @Nullable
  public Integer getTimeout(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getTimeout(opts);
  }

  public void setTimeout(final FileSystemOptions opts, @Nullable final Integer value) {
    SftpFileSystemConfigBuilder.getInstance().setTimeout(opts, value);
  }

  /**
   * Null means unset. The provider treats null the same as false and then falls back to the home
   * folder override.
   */
  @Nullable
  public Boolean getUserDirIsRoot(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getUserDirIsRoot(opts);
  }

  /**
   * The primitive parameter means this setter can store true or false but never clear the option.
   */
  public void setUserDirIsRoot(final FileSystemOptions opts, final boolean value) {
    SftpFileSystemConfigBuilder.getInstance().setUserDirIsRoot(opts, value);
  }

  @Nullable
  public UserInfo getUserInfo(final FileSystemOptions opts) {
    return SftpFileSystemConfigBuilder.getInstance().getUserInfo(opts);
  }

  public void setUserInfo(final FileSystemOptions opts, @Nullable final UserInfo value) {
    SftpFileSystemConfigBuilder.getInstance().setUserInfo(opts, value);
  }

  @Nullable
  public String getHomeFolderOverride(final FileSystemOptions opts) {
    // Used only when the user dir is not root. The cast throws ClassCastException if a non-String
    // was stored.
    return (String) getParam(opts, "homeFolderOverride");
  }

  public void setHomeFolderOverride(final FileSystemOptions opts, @Nullable String value) {
    setParam(opts, "homeFolderOverride", value);
  }

  @Nullable
  public Class<?> getSftpChannelDecorator(final FileSystemOptions opts) {
    // Stores a class, not an instance.
    return (Class<?>) getParam(opts, "sftpChannelDecorator");
  }

  public void setSftpChannelDecorator(final FileSystemOptions opts, @Nullable Class<?> value) {
    setParam(opts, "sftpChannelDecorator", value);
  }

  @Nullable
  public String getControlEncoding(final FileSystemOptions opts) {
    return (String) getParam(opts, "controlEncoding");
  }

  public void setControlEncoding(final FileSystemOptions opts, @Nullable String value) {
    setParam(opts, "controlEncoding", value);
  }

  @Nullable
  public Integer getKeepAliveTimeout(final FileSystemOptions opts) {
    // Nullable: null means the option was never set.
    return (Integer) getParam(opts, "keepAliveTimeout");
  }

  public void setKeepAliveTimeout(final FileSystemOptions opts, @Nullable Integer value) {
    setParam(opts, "keepAliveTimeout", value);
  }

  @Nullable
  public Integer getKeepAliveMaxCount(final FileSystemOptions opts) {
    return (Integer) getParam(opts, "keepAliveMaxCount");
  }

  public void setKeepAliveMaxCount(final FileSystemOptions opts, @Nullable Integer value) {
    setParam(opts, "keepAliveMaxCount", value);
  }

  @Nullable
  public Object getAuthType(final FileSystemOptions opts) {
    // Stored and returned untyped; callers must know what type they put in.
    return getParam(opts, "authType");
  }

  public void setAuthType(final FileSystemOptions opts, @Nullable Object value) {
    setParam(opts, "authType", value);
  }
}
