/*
 * Holds the settings for reaching one deployment target: access type, host and port, auth type,
 * key file, root or mounted folder, FTPS mode and advanced options, all saved to XML through the
 * annotated getters and setters. The constructor copies host, port, auth type and key file once
 * from a credentials holder. Validation has a fast mode, which skips blocking checks, and a slow
 * mode with a timeout; both run through the private validateUi. Equality, hashing, the display
 * name and the root URI are all built from these same fields.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.AuthType;
import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.Tag;
import com.intellij.util.xmlb.annotations.Transient;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.ui.Util;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class describes access details to web server files
 *
 */
//TODO separate data from transfer settings.
@Tag(FileTransferConfig.FILE_TRANSFER_TAG)
public class FileTransferConfig implements Cloneable {
  private static final Logger LOG = Logger.getInstance(FileTransferConfig.class);
  @NonNls public static final String FILE_TRANSFER_TAG = "fileTransfer";
  @NonNls public static final String ROOT_FOLDER_ATTRIBUTE = "rootFolder";
  @NonNls public static final String ANONYMOUS = "anonymous";
  @NonNls public static final String ANONYMOUS_EMAIL = "user@example.com";
  public static final int FTPS_EXPLICIT_PORT = 21;
  public static final int FTPS_IMPLICIT_PORT = 990;

  private String myHost;
  /**
   * Text form of the port as written to XML; both port setters keep it in step with myPort.
   */
  private String myLiteralPort;
  /**
   * Numeric port; it is 0 when the literal port text does not parse.
   */
  private int myPort;
  private @NotNull AuthType myAuthType;
  private String myPrivateKeyFile;

  private AccessType myAccessType;

  private AdvancedOptionsConfig myAdvancedOptions;

  private String myRootFolder;
  private String myMountedFolder;
  private boolean myFtpsExplicit;
  private boolean myAnonymous;
  /**
   * Source of the initial connection values; the setters in this class change only the local
   * fields, never this holder.
   */
  protected final RemoteCredentialsVerifiableHolder myCredentials;

  @Attribute("username")
  @Deprecated
  @Nullable
  public String _serializedUserName;

  @Attribute("password")
  @Deprecated
  @Nullable
  public String _serializedPassword;

  @Attribute("passphrase")
  @Deprecated
  @Nullable
  public String _serializedPassphrase;

  public FileTransferConfig() {
    this(new RemoteCredentialsVerifiableHolder());
  }

  /**
   * Defaults are FTP, the FTP default root folder, explicit FTPS and non-anonymous access; the
   * connection fields are then copied from the holder.
   */
  public FileTransferConfig(@NotNull RemoteCredentialsVerifiableHolder credentials) {
    myCredentials = credentials;
    myAccessType = AccessType.FTP;
    myAdvancedOptions = new AdvancedOptionsConfig();
    myRootFolder = myAccessType.getDefaultRootFolder();
    myMountedFolder = null;
    myFtpsExplicit = true;
    myAnonymous = false;

    myHost = credentials.getHost();
    myPort = credentials.getPort();
    myLiteralPort = credentials.getLiteralPort();
    myAuthType = credentials.getAuthType();
    myPrivateKeyFile = credentials.getPrivateKeyFile();
  }

  @SuppressWarnings("unused")
  @Attribute("protocol")
  public String getSerializedProtocol() {
    // Always returns null, so this getter adds nothing of its own; an older "protocol" value that
    // is read back is routed into the access type by the setter.
    return null;
  }

  @SuppressWarnings("unused")
  public void setSerializedProtocol(String protocol) {
    setSerializedAccessType(protocol);
  }

  // convert old type to new type
  //TODO remove me as part of converter
  @Attribute("accessType")
  public String getSerializedAccessType() {
    return myAccessType.name();
  }

  @SuppressWarnings("unused")
  public void setSerializedAccessType(String accessType) {
    // An unrecognised name such as "XYZ" makes valueOf throw IllegalArgumentException, and the
    // type falls back to FTP.
    try {
      myAccessType = AccessType.valueOf(accessType);
    }
    catch (IllegalArgumentException e) {
      myAccessType = AccessType.FTP;
    }
  }

  @Transient
  public AccessType getAccessType() {
    return myAccessType;
  }

  public void setAccessType(AccessType accessType) {
    myAccessType = accessType;
  }

  @Attribute("host")
  public String getHost() {
    return myHost;
  }

  public void setHost(String host) {
    myHost = host;
  }

  public int getPort() {
    return myPort;
  }

  public void setPort(int port) {
    myPort = port;
    // The literal is rewritten so it never disagrees with the number, e.g. setPort(22) makes it
    // "22".
    myLiteralPort = String.valueOf(port);
  }

  @Attribute("port")
  public String getLiteralPort() {
    return myLiteralPort;
  }

  public void setLiteralPort(String port) {
    myLiteralPort = port;
    // The literal is kept exactly as given, while the number falls back to 0 when parsing fails:
    // "22" gives 22, but "abc" gives 0 and the display name still shows "abc".
    myPort = StringUtil.parseInt(port, 0);
  }

  @Attribute(ANONYMOUS)
  public boolean isAnonymous() {
    return myAnonymous;
  }

  public void setAnonymous(boolean anonymous) {
    myAnonymous = anonymous;
  }

  @SuppressWarnings("unused")
  @Attribute("privateKey")
  public String getPrivateKeyFile() {
    return myPrivateKeyFile;
  }

  @SuppressWarnings("unused")
  public void setPrivateKeyFile(String privateKeyFile) {
    myPrivateKeyFile = privateKeyFile;
  }

  @NotNull
  @Transient
  public AuthType getAuthType() {
    return myAuthType;
  }

  @SuppressWarnings("unused")
  public void setAuthType(@NotNull AuthType authType) {
    myAuthType = authType;
  }

  /**
   * Don't forget to add own converter
   * @return true, if a key pair is used
   */
  @Deprecated
  @SuppressWarnings("unused")
  @Attribute("keyPair")
  public boolean isUseKeyPair() {
    return getAuthType() == AuthType.KEY_PAIR;
  }

  /**
   * Don't forget to add own converter
   */
  @Deprecated
  @SuppressWarnings("unused")
  public void setUseKeyPair(boolean useKeyPair) {
    // False resets to PASSWORD only when the current type is KEY_PAIR, so a false flag cannot
    // overwrite OPEN_SSH set by the agent flag; if both legacy flags are true, whichever setter
    // runs last wins.
    if (useKeyPair) {
      setAuthType(AuthType.KEY_PAIR);
    } else if (getAuthType() == AuthType.KEY_PAIR) {
      setAuthType(AuthType.PASSWORD);
    }
  }

  /**
   * Don't forget to add own converter
   * @return true, if an auth agent is used
   */
  @Deprecated
  @SuppressWarnings("unused")
  @Attribute("authAgent")
  public boolean isUseAuthAgent() {
    return getAuthType() == AuthType.OPEN_SSH;
  }

  @Deprecated
  @SuppressWarnings("unused")
  public void setUseAuthAgent(boolean useAuthAgent) {
    // Same pattern as the key pair flag: false changes the type only when it is currently
    // OPEN_SSH.
    if (useAuthAgent) {
      setAuthType(AuthType.OPEN_SSH);
    } else if (getAuthType() == AuthType.OPEN_SSH) {
      setAuthType(AuthType.PASSWORD);
    }
  }

  @Tag("advancedOptions")
  public AdvancedOptionsConfig getAdvancedOptions() {
    return myAdvancedOptions;
  }

  public void setAdvancedOptions(AdvancedOptionsConfig advancedOptions) {
    myAdvancedOptions = advancedOptions;
  }

  @Attribute(ROOT_FOLDER_ATTRIBUTE)
  public String getRootFolder() {
    return myRootFolder;
  }

  public void setRootFolder(String rootFolder) {
    myRootFolder = rootFolder;
  }

  @Attribute("mountedRoot")
  public String getMountedFolder() {
    return myMountedFolder;
  }

  public void setMountedFolder(String mountedFolder) {
    myMountedFolder = mountedFolder;
  }

  @Attribute("explicitFtps")
  public boolean isFtpsExplicit ()
  {
      return myFtpsExplicit;
  }
  public void setFtpsExplicit (boolean value)
  {
    myFtpsExplicit = value;
  }

  @Override
  protected FileTransferConfig clone() {
    try {
      // super.clone copies fields shallowly, so the clone shares the credentials holder; only the
      // advanced options are deep-copied, so edits to them on the copy do not reach this object.
      FileTransferConfig clone = ((FileTransferConfig)super.clone());
      clone.setAdvancedOptions(myAdvancedOptions == null ? null : myAdvancedOptions.clone());
      return clone;
    }
    catch (CloneNotSupportedException e) {
      // Cannot happen while the class implements Cloneable.
      return null;
    }
  }

  @Nullable
  public String validateSlow(long timeout, boolean checkRootFolder) throws TimeoutException {
    // Public entry point; it only swaps the argument order for the private overload.
    return validateSlow(checkRootFolder, timeout);
  }

  @Nullable
  public String validateFast() {
    return validateFast(true);
  }

  @Nullable
  public ErrorMessageAndField validateUiFast() {
    return validateUiFast(true);
  }

  @Nullable
  public String validateFast(boolean checkRootFolder) {
    final ErrorMessageAndField error = validateUiFast(checkRootFolder);
    // Keeps only the message text; Pair.getFirst gives null for a null result, which means the
    // settings are valid.
    return Pair.getFirst(error);
  }

  @Nullable
  private ErrorMessageAndField validateUiFast(boolean checkRootFolder) {
    try {
      // Timeout -1 with fast set means no blocking check runs, so a TimeoutException here is
      // unexpected; it is logged and the settings are treated as valid.
      return validateUi(checkRootFolder, -1, true);
    }
    catch (TimeoutException e) {
      LOG.error(e);
      return null;
    }
  }

  private String validateSlow(boolean checkRootFolder, long timeout) throws TimeoutException {
    final ErrorMessageAndField error = validateUi(checkRootFolder, timeout, false);
    return Pair.getFirst(error);
  }

  /**
   * Don't use directly, either use {@link #validateUiFast()} or {@link #validateSlow(boolean, long)}
   */
  @Nullable
  private ErrorMessageAndField validateUi(boolean checkRootFolder, long timeout, boolean fast) throws TimeoutException {
    // Local access has nothing to check.
    if (myAccessType == AccessType.LOCAL) return null;

    if (myAccessType == AccessType.MOUNT) {
      // Mount targets check only the folder; the error names no UI field.
      final String message = validateMountFolder(timeout, fast);
      return message == null ? null : new ErrorMessageAndField(message, null);
    }

    // Credential checks come first, and their error is returned before the root folder is looked
    // at; the boolean selects SFTP handling and the title is passed in for messages.
    final ErrorMessageAndField credentialsResult = RemoteCredentialsVerifiableHolder.
      verify(myAccessType == AccessType.SFTP, myAccessType.getTitle(), fast, timeout, getHost(), getPort(), getAuthType(), getPrivateKeyFile());
    if (credentialsResult != null) {
      return credentialsResult;
    }

    if (checkRootFolder) {
      // The root folder must be non-blank and absolute in Unix form: "var/www" is rejected,
      // "/var/www" passes.
      if (StringUtil.isEmptyOrSpaces(myRootFolder)) return new ErrorMessageAndField(WDBundle.message("root.path.empty"), null);
      if (!myRootFolder.startsWith("/")) return new ErrorMessageAndField(WDBundle.message("root.path.invalid"), null);
    }

    return null;
  }

  @Nullable
  private String validateMountFolder(long timeout, boolean fast) throws TimeoutException {
    String path = myMountedFolder;
    if (StringUtil.isEmpty(path)) return WDBundle.message("mounted.folder.is.empty");
    // A bare drive such as "C:" becomes "C:\", so it names the drive root; in java.io.File, "C:"
    // is relative to the current folder on that drive and would fail the absolute check.
    if (SystemInfo.isWindows && path.length() == 2 && Character.isLetter(path.charAt(0)) && ':' == path.charAt(1)) path += "\\";
    // UNC paths like "\\server\share" are rejected on Windows.
    if (SystemInfo.isWindows && path.startsWith("\\\\")) return WDBundle.message("unc.path.not.supported", path);
    if (path.equals("\\"/*Unix root path on Windows*/)) return WDBundle.message("mounted.folder.not.found", FileUtil.toSystemDependentName(path));

    // Only the slow mode touches the file system, and it does so inside Util.runWithTimeout; the
    // fast mode accepts any path that passed the string checks above.
    if (! fast) {
      final String finalPath = path;
      return Util.runWithTimeout(timeout, () -> {
        File file = new File(finalPath);
        if (!file.isAbsolute()) return WDBundle.message("mounted.folder.is.not.absolute");
        try {
          // The canonical form resolves relative segments and links before the directory test; an
          // IOException is reported with its message.
          if (file.getCanonicalFile().isDirectory()) return null;
        }
        catch (IOException e) {
          return WDBundle.message("mounted.folder.invalid", FileUtil.toSystemDependentName(finalPath), e.getMessage());
        }
        return WDBundle.message("mounted.folder.not.found", FileUtil.toSystemDependentName(finalPath));
      });
    }
    return null;
  }

  public enum Origin
  {
    /// simply unchanged, no special forced additional checks
    Unchanged,

    /// Only root-path related checks forced
    ForceRoot,
    Default
  }

  @Nullable
  public String getNonBlockingWarnings() {
    if (myAccessType == AccessType.FTPS) {
      // warn when the port is the default one of the other FTPS mode
      boolean useOtherModePort = getPort() == ( myFtpsExplicit ? FTPS_IMPLICIT_PORT : FTPS_EXPLICIT_PORT );
      if (useOtherModePort)
        return WDBundle.message("ftps.wrong.port.warning.message");
    }
    return null;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    FileTransferConfig that = (FileTransferConfig)o;
    return equalsNonAuthData(that);
  }

  public boolean equalsNonAuthData(FileTransferConfig that) {
    if (this == that) return true;
    if (that == null || getClass() != that.getClass()) return false;

    if (isAnonymous() != that.isAnonymous()) return false;
    // The literal port text is compared, so "21" and "021" count as different even though both
    // parse to 21.
    if (getLiteralPort() != null ? !getLiteralPort().equals(that.getLiteralPort()) : that.getLiteralPort() != null) return false;
    if (getAuthType() != that.getAuthType()) return false;
    if (myAdvancedOptions != null ? !myAdvancedOptions.equals(that.myAdvancedOptions) : that.myAdvancedOptions != null) return false;
    if (getHost() != null ? !getHost().equals(that.getHost()) : that.getHost() != null) return false;
    if (getPrivateKeyFile() != null ? !getPrivateKeyFile().equals(that.getPrivateKeyFile()) : that.getPrivateKeyFile() != null) return false;
    if (myAccessType != that.myAccessType) return false;

    if (myRootFolder != null ? !myRootFolder.equals(that.myRootFolder) : that.myRootFolder != null) return false;
    if (myMountedFolder != null ? !myMountedFolder.equals(that.myMountedFolder) : that.myMountedFolder != null) return false;

    return true;
  }

  public int hashCode() {
    // Hashes the same nine fields that equalsNonAuthData compares, so equal configs get equal
    // hashes.
    int result = myAccessType != null ? myAccessType.hashCode() : 0;
    result = 31 * result + (getHost() != null ? getHost().hashCode() : 0);
    result = 31 * result + (getLiteralPort() != null ? getLiteralPort().hashCode() : 0);
    result = 31 * result + (isAnonymous() ? 1 : 0);
    result = 31 * result + (getPrivateKeyFile() != null ? getPrivateKeyFile().hashCode() : 0);
    result = 31 * result + getAuthType().hashCode();
    result = 31 * result + (myAdvancedOptions != null ? myAdvancedOptions.hashCode() : 0);
    result = 31 * result + (myRootFolder != null ? myRootFolder.hashCode() : 0);
    result = 31 * result + (myMountedFolder != null ? myMountedFolder.hashCode() : 0);
    return result;
  }

  public String getDisplayName() {
    if (myAccessType.isProtocolBased()) {
      if (StringUtil.isEmpty(getHost())) {
        return WDBundle.message("host.undefined");
      }
      return MessageFormat.format("{0}://{1}:{2}", myAccessType.getScheme(), getHost(), getLiteralPort());
    }
    else {
      // Every non-protocol access type gets the mount title.
      return WDBundle.message("accessType.mount.title");
    }
  }

  @Override
  public String toString() {
    return getDisplayName();
  }

  public String getRootUri() {
    if (getAccessType().isProtocolBased()) {
      return getAccessType().getScheme() + "://" + getHost() + ":" + getLiteralPort() + "/";
    }
    else {
      String scheme = "file://";
      String localPath = FileUtil.toSystemIndependentName(StringUtil.notNullize(getMountedFolder()));
      if (SystemInfo.isWindows && localPath.length() >= 2 && Character.isLetter(localPath.charAt(0)) && ':' == localPath.charAt(1)) {
        scheme += "/" + localPath.substring(0, 2) + "/";
        localPath = StringUtil.trimStart(localPath.substring(2), "/");
      }
      return scheme + localPath;
    }
  }
}
