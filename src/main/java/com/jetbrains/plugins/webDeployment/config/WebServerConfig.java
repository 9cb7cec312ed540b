/*
 * Holds one deployment server's settings (id, name, web URL, project-level flag and a
 * FileTransferConfig), stored as a webServer XML tag, and turns them into Commons VFS
 * FileSystemOptions for FTP, SFTP or FTPS connections. getConnectionOptions reads timeouts from
 * system properties and fills protocol-specific options from the transfer config. It then checks
 * by reflection that every stored option value has an accepted type. Path helpers branch on
 * whether the access type is protocol based: protocol-based paths are relative to a configured
 * root folder, and other paths are joined to a mounted local folder. Static helpers make UUID ids
 * and rename servers and groups so their names don't repeat.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.AuthType;
import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.util.EventDispatcher;
import com.intellij.util.SystemProperties;
import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.Property;
import com.intellij.util.xmlb.annotations.Tag;
import com.intellij.util.xmlb.annotations.Transient;
import com.jcraft.jsch.JSch;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.config.sockets.DeploymentSocketUtils;
import com.jetbrains.plugins.webDeployment.connections.IdentityRepositoryFactoryAdapter;
import com.jetbrains.plugins.webDeployment.connections.platform.PlatformSftpFileSystemConfigBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import javax.swing.Icon;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileEntryParser;
import org.apache.commons.net.ftp.parser.DefaultFTPFileEntryParserFactory;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.auth.StaticUserAuthenticator;
import org.apache.commons.vfs2.provider.ftp.FtpFileSystemConfigBuilder;
import org.apache.commons.vfs2.provider.ftps.FtpsDataChannelProtectionLevel;
import org.apache.commons.vfs2.provider.ftps.FtpsFileSystemConfigBuilder;
import org.apache.commons.vfs2.provider.ftps.FtpsMode;
import org.apache.commons.vfs2.provider.ram.RamFileSystemConfigBuilder;
import org.apache.commons.vfs2.provider.sftp.IdentityInfo;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Tag("webServer")
@SuppressWarnings({"NonFinalFieldOfEqualsHashCode", "UnusedDeclaration"})
public class WebServerConfig implements Cloneable, Mappable {
  // Each timeout is read from a JVM system property on every call, so a property changed at
  // runtime affects the next options built. Integer.getInteger falls back to 10000 ms when the
  // property is unset or not a valid integer.
  private static int getFtpTimeoutMs() {
    return Integer.getInteger("com.jetbrains.plugins.webDeployment.ftp.timeout", 10000);
  }

  private static int getFtpDataTimeoutMs() {
    // The FTP data timeout falls back to the FTP control timeout, so setting only the ftp.timeout
    // property changes both. The FTPS data timeout below has its own fixed 10000 default instead.
    return Integer.getInteger("com.jetbrains.plugins.webDeployment.ftp.data_timeout", getFtpTimeoutMs());
  }

  private static int getSftpTimeoutMs() {
    return Integer.getInteger("com.jetbrains.plugins.webDeployment.sftp.timeout", 10000);
  }

  private static int getFtpsTimeoutMs() {
    return Integer.getInteger("com.jetbrains.plugins.webDeployment.ftps.timeout", 10000);
  }

  private static int getFtpsDataTimeoutMs() {
    return Integer.getInteger("com.jetbrains.plugins.webDeployment.ftps.data_timeout", 10000);
  }

  private final static Logger LOG = Logger.getInstance(WebServerConfig.class);
  // These category loggers are handed to FTPFileEntryParserFactory; enabling debug on them logs
  // each raw directory-listing line for the matching protocol.
  private final static Logger FTP_LOG = Logger.getInstance("#com.jetbrains.plugins.webDeployment.ftp");
  private final static Logger FTPS_LOG = Logger.getInstance("#com.jetbrains.plugins.webDeployment.ftps");
  public static final String DEFAULT_URL = "http://";

  // Can be null (the no-argument constructor passes null); isBasedOnServer treats a null id as
  // never matching.
  private String myId;
  private String myName;
  // Starts as the bare scheme prefix; validateUrl delegates the URL check to PublishUtils.
  private String myUrl = DEFAULT_URL;
  private boolean isProjectLevel = false;
  @NotNull
  private FileTransferConfig myFileTransferConfig = new FileTransferConfig();

  public WebServerConfig() {
    this(null);
  }

  public WebServerConfig(String id) {
    setId(id);
  }

  // Sets the defaults for a freshly created server: passive FTP mode, a private FTPS data channel
  // and a shared SSL context. The server is project level unless only global servers are allowed.
  public void initializeNewCreatedServer(boolean globalServersOnly) {
    myFileTransferConfig.getAdvancedOptions().setPassiveMode(true);
    myFileTransferConfig.getAdvancedOptions().setDataChannelProtectionLevel(AdvancedOptionsConfig.DataChannelProtectionLevel.Private);
    myFileTransferConfig.getAdvancedOptions().setShareSslContext(true);
    setIsProjectLevel(!globalServersOnly);
  }

  @Attribute("id")
  public String getId() {
    return myId;
  }

  public void setId(String id) {
    myId = id;
  }

  @Attribute("name") @Override
  public String getName() {
    return myName;
  }

  @NotNull
  public Icon getIcon() {
    final Icon icon = getAccessType().getIcon();
    if (icon == null) {
      $$$reportNull$$$0(0);
    }

    return icon;
  }

  public void setName(String name) {
    myName = name;
  }

  @Attribute("url") @Override
  public String getUrl() {
    return myUrl;
  }

  public void setUrl(String url) {
    myUrl = url;
  }


  // @Transient keeps the flag out of the serialized XML, so after deserialization it holds its
  // false default unless something sets it.
  @Transient
  public boolean isProjectLevel() {
    return isProjectLevel;
  }

  public void setIsProjectLevel(boolean isProjectLevel) {
    this.isProjectLevel = isProjectLevel;
  }

  // Serialized without a wrapping tag, so the transfer settings sit directly under the webServer
  // element.
  @Property(surroundWithTag = false)
  @NotNull
  public FileTransferConfig getFileTransferConfig() {
    FileTransferConfig myFileTransferConfig1 = myFileTransferConfig;
    if (myFileTransferConfig1 == null) $$$reportNull$$$0(1);
    return myFileTransferConfig1;
  }

  // A null argument goes to $$$reportNull$$$0(2), which throws IllegalArgumentException before the
  // field changes.
  public void setFileTransferConfig(@NotNull final FileTransferConfig fileTransferConfig) {
    if (fileTransferConfig == null) $$$reportNull$$$0(2);
    this.myFileTransferConfig = fileTransferConfig;
  }

  @NotNull
  public WebServerConfig clone() {
    try {
      @NotNull final WebServerConfig clone = (WebServerConfig)super.clone();
      clone.setFileTransferConfig(myFileTransferConfig.clone());
      if (clone == null) $$$reportNull$$$0(3);
      return clone;
    }
    catch (CloneNotSupportedException e) {
      if (null == null) $$$reportNull$$$0(4);
      return null;
    }
  }

  @NotNull
  public WebServerConfig cloneWithNewIdAndCredentials() {
    WebServerConfig clone = clone();
    clone.setId(getNextId());
    WebDeploymentCredentialHelper.copyServerCredentials(this, clone);
    if (clone == null) $$$reportNull$$$0(5);
    return clone;
  }

  // Compares ids only. A null id on this side gives false, while a null server argument throws
  // NullPointerException.
  public boolean isBasedOnServer(final WebServerConfig server) {
    return getId() != null && getId().equals(server.getId());
  }

  public int getMaxConnections() {
    return getFileTransferConfig().getAdvancedOptions().getMaxConnections();
  }

  public AdvancedOptionsConfig.AccurateTimestamps getAccurateTimestamps() {
    return getFileTransferConfig().getAdvancedOptions().getAccurateTimestamps();
  }

  @Nullable
  public String validateSlow(long timeout) throws TimeoutException {
    String error = myFileTransferConfig.validateSlow(timeout, true);
    if (error != null) {
      return error;
    }
    return validateUrl();
  }

  @Nullable
  public String validateFast() {
    // Same order as validateSlow without the slow checks: a transfer-config error first, otherwise
    // the URL result.
    String error = validateFastInternal();
    return error == null ? validateUrl() : error;
  }

  @Nullable
  public String validateFastInternal() {
    return myFileTransferConfig.validateFast();
  }

  public String validateFastInternal(boolean checkRootFolder) {
    return myFileTransferConfig.validateFast(checkRootFolder);
  }

  // Unlike validateSlow, this variant skips the URL check and lets the caller choose whether the
  // root folder is checked.
  public String validateInternalSlow(long infinite, boolean checkRootFolder) throws TimeoutException {
    return myFileTransferConfig.validateSlow(infinite, checkRootFolder);
  }

  @NotNull
  public FileSystemOptions getConnectionOptions(@NotNull ConnectionOwner connectionOwner,
                                                @NotNull final String title,
                                                FileTransferConfig.Origin originOption,
                                                @Nullable EventDispatcher<ForceDisconnectListener> disconnectTrigger, @Nullable ProgressIndicator pi) {
    if (connectionOwner == null) $$$reportNull$$$0(6);
    if (title == null) $$$reportNull$$$0(7);
    final FileTransferConfig ftc = getFileTransferConfig();

    final FileSystemOptions options = new FileSystemOptions();

    if (!ftc.getAccessType().isProtocolBased()) {
      if (options == null) $$$reportNull$$$0(8);
      return options;
    }

    // Stores an int derived from the connection owner's hash in the RAM provider's max-size slot,
    // so options built for owners with different hashes usually differ. A null hash is treated as
    // an empty string.
    RamFileSystemConfigBuilder.getInstance().setMaxSize(options, StringUtil.notNullize(connectionOwner.getHash()).hashCode());

    try {
      // nullize with true maps blank or whitespace-only encodings to null, so the builders get no
      // encoding rather than an empty one.
      final String controlEncoding = StringUtil.nullize(ftc.getAdvancedOptions().getControlEncoding(), true);
      if (ftc.getAccessType() == AccessType.FTP) {
        final int ftpTimeoutMs = getFtpTimeoutMs();
        FtpFileSystemConfigBuilder.getInstance().setSoTimeout(options, ftpTimeoutMs);
        FtpFileSystemConfigBuilder.getInstance().setConnectTimeout(options, ftpTimeoutMs);
        FtpFileSystemConfigBuilder.getInstance().setDataTimeout(options, getFtpDataTimeoutMs());
        JBFtpOptions.FTP.setShowHiddenFiles(options, ftc.getAdvancedOptions().isShowHiddenFiles());
        FtpFileSystemConfigBuilder.getInstance().setPassiveMode(options, ftc.getAdvancedOptions().isPassiveMode());
        // Origin Unchanged makes the login directory the root, Default overrides the home folder
        // with the configured root folder, and any other origin sets neither.
        FtpFileSystemConfigBuilder.getInstance().setUserDirIsRoot(options, originOption == FileTransferConfig.Origin.Unchanged);
        if (originOption == FileTransferConfig.Origin.Default) {
          JBFtpOptions.FTP.setHomeFolderOverride(options, ftc.getRootFolder());
        }
        // A new factory per call is harmless for option equality because every
        // FTPFileEntryParserFactory compares equal to every other one.
        FtpFileSystemConfigBuilder.getInstance().setEntryParserFactory(options, new FTPFileEntryParserFactory(FTP_LOG));
        JBFtpOptions.FTP.setCompatibleMode( options, ftc.getAdvancedOptions().isCompatibilityMode() );
        FtpFileSystemConfigBuilder.getInstance().setControlEncoding(options, controlEncoding);
        DeploymentSocketUtils.patchFtpSocketsIfNeeded(options, ftc, disconnectTrigger);
        JBFtpOptions.FTP.setForceListCommand(options, ftc.getAdvancedOptions().isForceListCommand());

        // The keep-alive timeout is stored only when positive; zero or negative leaves it unset,
        // while the keep-alive command is set either way.
        int keepAliveTimeout = ftc.getAdvancedOptions().getKeepAliveTimeout();
        if (keepAliveTimeout > 0) {
          JBFtpOptions.FTP.setKeepAliveTimeout(options, keepAliveTimeout);
        }
        JBFtpOptions.FTP.setKeepAliveCommand(options, ftc.getAdvancedOptions().getKeepAliveFtpCommand());
      }
      else if (ftc.getAccessType() == AccessType.SFTP) {
        PlatformSftpFileSystemConfigBuilder.getInstance().setAuthType(options, ftc.getAuthType());
        PlatformSftpFileSystemConfigBuilder.getInstance().setTimeout(options, getSftpTimeoutMs());

        // The shared SFTP advanced options from the grouped-servers manager are applied to every
        // SFTP connection, whichever server it is for.
        GroupedServersConfigManager.getInstance(null).getSftpAdvancedOptions().applyTo(options);
        // Creates the user's .ssh/known_hosts file if it is missing; failures are only logged as
        // warnings and don't stop the connection setup.
        ensureExists(new File(SystemProperties.getUserHome(), ".ssh/known_hosts"));
        PlatformSftpFileSystemConfigBuilder.getInstance().setUserDirIsRoot(options, originOption == FileTransferConfig.Origin.Unchanged);
        if (originOption == FileTransferConfig.Origin.Default) {
          // the configured root folder is used as the home folder
          PlatformSftpFileSystemConfigBuilder.getInstance().setHomeFolderOverride(options, ftc.getRootFolder());
        }
        if (LoggingSftpChannel.isEnabled()) {
          PlatformSftpFileSystemConfigBuilder.getInstance().setSftpChannelDecorator(options, LoggingSftpChannel.class);
        }
        PlatformSftpFileSystemConfigBuilder.getInstance().setControlEncoding(options, controlEncoding);
        DeploymentSocketUtils.patchSftpSockets(options, ftc, disconnectTrigger);
        // Authentication methods are tried in this order: public key, then keyboard-interactive,
        // then password.
        PlatformSftpFileSystemConfigBuilder.getInstance().setPreferredAuthentications(options, "publickey,keyboard-interactive,password");

        int keepAliveTimeout = ftc.getAdvancedOptions().getKeepAliveTimeout();
        if (keepAliveTimeout > 0) {
          PlatformSftpFileSystemConfigBuilder.getInstance().setKeepAliveTimeout(options, keepAliveTimeout);
          // With a positive keep-alive timeout, the maximum keep-alive count is fixed at 1000.
          PlatformSftpFileSystemConfigBuilder.getInstance().setKeepAliveMaxCount(options, 1000);
        }
        // JSch.setConfig is static, so this one-attempt limit applies to every JSch session in the
        // process, not only this server's.
        JSch.setConfig("MaxAuthTries", "1");
      }
      else if (ftc.getAccessType() == AccessType.FTPS) {
        FtpsFileSystemConfigBuilder.getInstance().setSoTimeout(options, getFtpsTimeoutMs());
        FtpsFileSystemConfigBuilder.getInstance().setConnectTimeout(options, getFtpsTimeoutMs());
        FtpsFileSystemConfigBuilder.getInstance().setDataTimeout(options, getFtpsDataTimeoutMs());
        JBFtpOptions.FTPS.setShowHiddenFiles(options, ftc.getAdvancedOptions().isShowHiddenFiles());
        FtpsFileSystemConfigBuilder.getInstance().setPassiveMode(options, ftc.getAdvancedOptions().isPassiveMode());
        FtpsFileSystemConfigBuilder.getInstance().setUserDirIsRoot(options, originOption == FileTransferConfig.Origin.Unchanged);
        if (originOption == FileTransferConfig.Origin.Default) {
          // the configured root folder is used as the home folder
          JBFtpOptions.FTPS.setHomeFolderOverride(options, ftc.getRootFolder());
        }
        // The isFtpsExplicit flag chooses between explicit and implicit FTPS.
        FtpsFileSystemConfigBuilder.getInstance().setFtpsMode(options, ftc.isFtpsExplicit() ? FtpsMode.EXPLICIT : FtpsMode.IMPLICIT);
        JBFtpOptions.FTPS.setShareSslContext(options, ftc.getAdvancedOptions().isShareSslContext());
        FtpsFileSystemConfigBuilder.getInstance().setEntryParserFactory(options, new FTPFileEntryParserFactory(FTPS_LOG));
        FtpsFileSystemConfigBuilder.getInstance().setControlEncoding(options, controlEncoding);
        final AdvancedOptionsConfig.DataChannelProtectionLevel level = ftc.getAdvancedOptions().getDataChannelProtectionLevel();
        FtpsFileSystemConfigBuilder.getInstance().setDataChannelProtectionLevel(options, level.getValue());
        DeploymentSocketUtils.patchFtpsSocketsIfNeeded(options, ftc, disconnectTrigger);
        JBFtpOptions.FTP.setForceListCommand( options, ftc.getAdvancedOptions().isForceListCommand());

        int keepAliveTimeout = ftc.getAdvancedOptions().getKeepAliveTimeout();
        if (keepAliveTimeout > 0) {
          JBFtpOptions.FTP.setKeepAliveTimeout(options, keepAliveTimeout);
        }
        JBFtpOptions.FTP.setKeepAliveCommand(options, ftc.getAdvancedOptions().getKeepAliveFtpCommand());
      }
      else {
        // Thrown outside the FileSystemException catch, so an unexpected access type reaches the
        // caller.
        throw new IllegalStateException("Unknown access type " + ftc.getAccessType());
      }
    }
    catch (FileSystemException e) {
      LOG.error(e);
    }

    // Runs even after a logged FileSystemException and throws IllegalStateException if any stored
    // value has a type the check below doesn't accept.
    checkProperEqualsAndHash(options);

    if (options == null) $$$reportNull$$$0(9);
    return options;
  }

  public String getRootUri() {
    return getFileTransferConfig().getRootUri();
  }

  // Reads the private "options" map of FileSystemOptions by reflection and checks each value. If
  // the field is missing or inaccessible, the reflective exception is rethrown wrapped in
  // RuntimeException.
  static void checkProperEqualsAndHash(FileSystemOptions options) {
    try {
      //noinspection JavaReflection
      final Field optionsField = FileSystemOptions.class.getDeclaredField("options");

      optionsField.setAccessible(true);
      final Object optionsFieldValue = optionsField.get(options);
      final Map optionsMap = (Map)optionsFieldValue;


      for (Object value : optionsMap.values()) {
        checkProperEqualsAndHash(value);
      }
    }
    catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    }
    catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }

  }

  // Null and the listed types pass; any other value must be accepted by
  // DeploymentSocketUtils.hasProperEqualsAndHash, or an IllegalStateException names its class. A
  // new option type set in getConnectionOptions has to be accepted here too, or every connection
  // with that option fails.
  private static void checkProperEqualsAndHash(Object value) {
    if (value == null) return;

    if (value instanceof Number ||
        value instanceof String ||
        value instanceof Boolean ||
        value instanceof StaticUserAuthenticator ||
        value instanceof SftpUserInfo ||
        value instanceof AuthType ||
        value instanceof FTPFileEntryParserFactory ||
        value instanceof Class ||
        value instanceof File ||
        value instanceof IdentityInfo ||
        value instanceof IdentityInfo[] ||
        value instanceof FtpsMode ||
        value instanceof FtpsDataChannelProtectionLevel ||
        value instanceof JBFtpKeepAliveCommand ||
        value instanceof IdentityRepositoryFactoryAdapter ||
        value instanceof EventDispatcher) {
      return;
    }

    if (DeploymentSocketUtils.hasProperEqualsAndHash(value)) {
      return;
    }

    throw new IllegalStateException("Unexpected value " + value.getClass());
  }

  // getParentFile is non-null for a file built from a parent and a child, as at the known_hosts
  // call site.
  private static void ensureExists(File file) {
    try {
      // mkdirs runs only when the parent folder is missing, and an existing file is never
      // recreated.
      if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
        LOG.warn("failed to create folder " + file.getParent());
      }

      if (!file.isFile() && !file.createNewFile()) {
        LOG.warn("failed to create file " + file.getPath());
      }
    }
    catch (IOException e) {
      LOG.warn(e);
    }
  }

  @NotNull
  public AccessType getAccessType() {
    // A null access type goes to $$$reportNull$$$0(10), which throws IllegalStateException.
    AccessType accessType = getFileTransferConfig().getAccessType();
    if (accessType == null) {
      $$$reportNull$$$0(10);
    }

    return accessType;
  }

  @Nullable
  public String getMountedFolder() {
    return getFileTransferConfig().getMountedFolder();
  }

  // For protocol-based access, the deploy path is made relative so it resolves under the root
  // folder. Otherwise it is joined onto the mounted folder.
  public String getFullPath(final String deployPath) {
    if (getAccessType().isProtocolBased()) {
      return DeploymentPathMapping.ensureRelative(deployPath);
    }

    return DeploymentPathUtils.join(getFileTransferConfig().getMountedFolder(), deployPath);
  }

  // Mounted or local servers follow the case sensitivity of the host file system.
  public boolean isCaseSensitive() {
    if (getFileTransferConfig().getAccessType().isProtocolBased()) {
      // treat all servers as case-sensitive
      return true;
    }

    return SystemInfo.isFileSystemCaseSensitive;
  }

  public boolean needsTransfer() {
    return PublishUtils.needsTransfer(getFileTransferConfig().getAccessType());
  }

  @Nullable
  public String validateUrl() {
    return PublishUtils.validateUrl(myUrl);
  }

  @Nullable
  public String getNonBlockingWarnings() {
    return getFileTransferConfig().getNonBlockingWarnings();
  }

  // Compares id, transfer config, name, URL and the project-level flag; hashCode mixes the same
  // five fields, so equal configs hash equally.
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final WebServerConfig that = (WebServerConfig)o;

    if (myId != null ? !myId.equals(that.myId) : that.myId != null) return false;
    if (!myFileTransferConfig.equals(that.myFileTransferConfig)) return false;
    if (myName != null ? !myName.equals(that.myName) : that.myName != null) return false;
    if (myUrl != null ? !myUrl.equals(that.myUrl) : that.myUrl != null) return false;
    if (isProjectLevel != that.isProjectLevel) return false;

    return true;
  }

  public int hashCode() {
    int result = myName != null ? myName.hashCode() : 0;
    result = 31 * result + (myUrl != null ? myUrl.hashCode() : 0);
    result = 31 * result + myFileTransferConfig.hashCode();
    result = 31 * result + (myId != null ? myId.hashCode() : 0);
    result = 31 * result + (isProjectLevel ? 1 : 0);
    return result;
  }

  @Override
  public String getPresentablePath(@NotNull RemotePath path) {
    if (path == null) $$$reportNull$$$0(11);
    if (getFileTransferConfig().getAccessType().isProtocolBased()) {
      return DeploymentPathUtils.join(getFileTransferConfig().getRootFolder(), path.path);
    }

    return path.path;
  }

  // Immutable wrapper for a path string; equality, hash and toString use the path alone and accept
  // a null path.
  public static class RemotePath {
    public final String path;

    public RemotePath(final String path) {
      this.path = path;
    }

    public boolean equals(final Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      final RemotePath that = (RemotePath)o;

      if (path != null ? !path.equals(that.path) : that.path != null) return false;

      return true;
    }

    public int hashCode() {
      return path != null ? path.hashCode() : 0;
    }

    public String toString() {
      return path;
    }
  }

  @Override
  public String getPresentablePath(FileName fileName) {
    if (getFileTransferConfig().getAccessType().isProtocolBased()) {
      return DeploymentPathUtils.join(getFileTransferConfig().getRootFolder(), fileName.getPath());
    }

    return DeploymentPathUtils.getLocalPath(fileName);
  }

  @Override
  public RemotePath getRootPath() {
    if (getFileTransferConfig().getAccessType().isProtocolBased()) {
      return new RemotePath("/");
    }

    return new RemotePath(FileUtil.toSystemDependentName(getFileTransferConfig().getMountedFolder()));
  }

  // Mappings with an invalid local path are skipped. It returns true at the first mapping whose
  // deploy path is valid for this access type or, when deployPathOnly is false, whose web path is
  // valid. No mappings gives false.
  public boolean isUsedInProject(Project project, PublishConfig publishConfig, boolean deployPathOnly) {
    final List<DeploymentPathMapping> mappings = publishConfig.getPathMappings(getId());
    final AccessType accessType = getFileTransferConfig().getAccessType();

    for (DeploymentPathMapping mapping : mappings) {
      if (!mapping.isLocalPathValid()) {
        continue;
      }

      if (mapping.isDeployPathValid(accessType.isProtocolBased())
      ||
         (!deployPathOnly && mapping.isWebPathValid())) {
        return true;
      }
    }

    return false;
  }

  // Each call returns a new random UUID string.
  public static String getNextId() {
    return UUID.randomUUID().toString();
  }

  // A blank name becomes "Unnamed". A name already taken gets the smallest free suffix: with
  // "Site" and "Site (1)" taken, "Site" becomes "Site (2)". An unused name is returned unchanged.
  private static String getNonDuplicatingName(String existingServerName, Collection<String> otherNames) {
    if (StringUtil.isEmptyOrSpaces(existingServerName)) {
      existingServerName = "Unnamed";
    }

    if (otherNames.contains(existingServerName)) {
      int i = 1;
      String newName = existingServerName + " (" + i + ")";
      while (otherNames.contains(newName)) {
        ++i;
        newName = existingServerName + " (" + i + ")";
      }

      return newName;
    }

    return existingServerName;
  }

  /**
   * Renames groups and servers so that no two of them share a name, appending " (n)" to repeated names.
   * @param wraps servers to drop duplicated names of.
   */
  public static void fixDuplicatingNames(final List<? extends WebServerGroupingWrap> wraps) {
    // One name list is shared by groups and servers, so a server can't reuse a group's name.
    // Earlier entries keep their names and later duplicates get suffixes; two servers named "A"
    // become "A" and "A (1)".
    final List<String> names = new ArrayList<String>(wraps.size());
    for (WebServerGroupingWrap wrap : wraps) {
      if (wrap.isSingleServer()) {
        fixName(wrap.getAsSingleServer(), names);
      } else {
        final String name = wrap.getName();
        final String newName = getNonDuplicatingName(name, names);
        wrap.setName(newName);
        names.add(newName);

        for (WebServerConfig server : wrap.getServers()) {
          fixName(server, names);
        }
      }
    }
  }

  // The new name is added to the list after renaming, so entries processed later avoid it.
  private static void fixName(WebServerConfig server, List<String> names) {
    final String name = server.getName();
    final String newName = getNonDuplicatingName(name, names);
    server.setName(newName);
    names.add(newName);
  }

  // Supplies FTP listing parsers with a WIN32 fallback and optional debug logging of raw listing
  // lines.
  private static class FTPFileEntryParserFactory extends DefaultFTPFileEntryParserFactory {
    private final boolean myLoggingEnabled;
    private final Logger myLogger;

    private FTPFileEntryParserFactory(Logger logger) {
      myLogger = logger;
      // Debug state is captured once at construction, so turning debug on later affects only
      // factories created afterwards.
      myLoggingEnabled = logger.isDebugEnabled();
    }

    @Override
    public FTPFileEntryParser createFileEntryParser(String key) {
      FTPFileEntryParser parser;
      try {
        parser = super.createFileEntryParser(key);
      } catch (RuntimeException ex) {
        // A failure for a key starting with WIN32 retries with the WINDOWS parser; failures for
        // other keys are rethrown.
        if (!key.startsWith("WIN32")) {
          throw ex;
        } else {
          LOG.info("Failed to get parser for key " + key);
          parser = super.createFileEntryParser("WINDOWS");
        }
      }

      if (myLoggingEnabled) {
        final FTPFileEntryParser finalParser = parser;
        // The wrapper delegates every call; only readNextEntry adds behaviour, logging each raw
        // line at debug level.
        return new FTPFileEntryParser() {
          @Override
          public FTPFile parseFTPEntry(String listEntry) {
            return finalParser.parseFTPEntry(listEntry);
          }

          @Override
          public String readNextEntry(BufferedReader reader) throws IOException {
            String line = finalParser.readNextEntry(reader);
            myLogger.debug(line);
            return line;
          }

          @Override
          public List<String> preParse(List<String> original) {
            return finalParser.preParse(original);
          }
        };
      } else {
        return parser;
      }
    }

    @Override
    public boolean equals(Object obj) {
      // All instances are equal and hash to 0 whatever logger they hold, so options built at
      // different times compare equal on this value. This is why the type is on the accepted list
      // in checkProperEqualsAndHash.
      return obj instanceof FTPFileEntryParserFactory;
    }

    @Override
    public int hashCode() {
      return 0;
    }

  }

  // Shows only name and id; URL and transfer settings are left out.
  public String toString() {
    return "WebServerConfig{" +
           "myName='" + myName + '\'' +
           ", myId='" + myId + '\'' +
           '}';
  }

  // Builds a message from the index and throws. args[0] is the parameter name or class path, and
  // args[1] is the method name or class path. Indices 2, 6, 7 and 11 are parameters and throw
  // IllegalArgumentException; the others are null returns and throw IllegalStateException.
  private static void $$$reportNull$$$0(int i) {
    Object[] args = new Object[3];
    switch(i) {
      case 0:
      case 1:
      case 3:
      case 4:
      case 5:
      case 8:
      case 9:
      case 10:
        args[0] = "com/jetbrains/plugins/webDeployment/config/WebServerConfig";
      break;
      case 2:
        args[0] = "fileTransferConfig";
      break;
      case 6:
        args[0] = "connectionOwner";
      break;
      case 7:
        args[0] = "title";
      break;
      case 11:
        args[0] = "path";
      break;
      default:
        args[0] = "com/jetbrains/plugins/webDeployment/config/WebServerConfig";
    }
    switch(i) {
      case 0:
        args[1] = "getIcon";
      break;
      case 1:
        args[1] = "getFileTransferConfig";
      break;
      case 2:
      case 6:
      case 7:
      case 11:
        args[1] = "com/jetbrains/plugins/webDeployment/config/WebServerConfig";
      break;
      case 3:
      case 4:
        args[1] = "clone";
      break;
      case 5:
        args[1] = "cloneWithNewIdAndCredentials";
      break;
      case 8:
      case 9:
        args[1] = "getConnectionOptions";
      break;
      case 10:
        args[1] = "getAccessType";
      break;
      default:
        args[1] = "getIcon";
    }
    switch(i) {
      case 0:
      case 1:
      case 3:
      case 4:
      case 5:
        break;
      case 2:
        args[2] = "setFileTransferConfig";
      break;
      case 6:
      case 7:
        args[2] = "getConnectionOptions";
      break;
      case 8:
      case 9:
      case 10:
        break;
      case 11:
        args[2] = "getPresentablePath";
      break;
    }
    boolean isParameter = i == 2 || i == 6 || i == 7 || i == 11;
    // For i = 7 the message reads "Argument for @NotNull parameter 'title' of
    // com/jetbrains/plugins/webDeployment/config/WebServerConfig.getConnectionOptions must not be
    // null". For i = 9 it reads "@NotNull method
    // com/jetbrains/plugins/webDeployment/config/WebServerConfig.getConnectionOptions must not
    // return null", and the unused third argument is ignored.
    String fmt = String.format(!isParameter ? "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
    if (!isParameter) {
      throw new IllegalStateException(fmt);
    }
    else {
      throw new IllegalArgumentException(fmt);
    }
  }
}
