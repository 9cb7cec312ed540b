/*
 * Holds one server's advanced connection settings as public fields that the XML serializer writes
 * and reads as attributes of an advancedOptions tag. Each field has a default that applies when
 * its attribute is absent. The accessors read and write those fields directly, except that the
 * connection limit is clamped on read. clone, equals and hashCode all cover the same twelve
 * fields, so a copy compares equal to its source until one of them is changed.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.Tag;
import org.apache.commons.vfs2.provider.ftps.FtpsDataChannelProtectionLevel;

import java.util.Objects;

/** Per-server connection tuning: FTP modes, keep-alive, encodings and how timestamps are handled. */
@Tag("advancedOptions")
public class AdvancedOptionsConfig implements Cloneable {
  /** Whether modification times are read precisely (with an extra request a file) when comparing. */
  public enum AccurateTimestamps { ALWAYS, NEVER }

  /** The FTPS PROT levels: C (clear), S (safe), E (confidential) and P (private). */
  public enum DataChannelProtectionLevel {
    /**
     * Each constant wraps the library level it stands for, so picking a constant also fixes the
     * value handed to the FTPS client.
     */
    Clear(FtpsDataChannelProtectionLevel.C), Safe(FtpsDataChannelProtectionLevel.S),
    Confidential(FtpsDataChannelProtectionLevel.E), Private(FtpsDataChannelProtectionLevel.P);

    private final FtpsDataChannelProtectionLevel myValue;

    DataChannelProtectionLevel(FtpsDataChannelProtectionLevel value) {
      myValue = value;
    }

    /** The level (the letter sent to the server with PROT). */
    public FtpsDataChannelProtectionLevel getValue() {
      return myValue;
    }

    /** The level as shown to the user: its name (Clear, Safe, Confidential, Private). */
    public String getPresentableValue() {
      // The shown text is the constant's name, so renaming a constant changes what the user sees.
      return name();
    }
  }

  /**
   * This is the default for the connection limit; getMaxConnections still returns at least 1 when
   * a smaller value is stored.
   */
  public static final int DEFAULT_MAX_CONNECTIONS = 5;

  @Attribute("passiveMode") public boolean myPassiveMode = true;
  @Attribute("showHiddenFiles") public boolean myShowHiddenFiles = false;
  @Attribute("compatibilityMode") public boolean myCompatibilityMode = false;
  @Attribute("forceListCommand") public boolean myForceListCommand = false;
  @Attribute("shareSslContext") public boolean myShareSslContext = true;
  @Attribute("muteSftpMessages") public boolean myMuteSftpMessages = false;
  /**
   * There is no default, so this stays null until set, and equals and hashCode compare it through
   * Objects, which accepts null.
   */
  @Attribute("controlEncoding") public String myControlEncoding;
  /**
   * Stored as given; nothing in this class checks its range.
   */
  @Attribute("keepAliveTimeout") public int myKeepAliveTimeout = 0;
  @Attribute("keepAliveFtpCommand") public JBFtpKeepAliveCommand myKeepAliveFtpCommand = JBFtpKeepAliveCommand.NOOP;
  /**
   * Read back as at least 1 by getMaxConnections but stored and compared raw, so 0 and -2 both
   * yield 1 from the getter yet are not equal configurations.
   */
  @Attribute("maxConnections") public int myMaxConnections = DEFAULT_MAX_CONNECTIONS;
  @Attribute("accurateTimestamps") public AccurateTimestamps myAccurateTimestamps = AccurateTimestamps.NEVER;
  @Attribute("dataProtectionLevel") public DataChannelProtectionLevel myDataChannelProtectionLevel = DataChannelProtectionLevel.Clear;

  public boolean isPassiveMode() { return myPassiveMode; }
  public void setPassiveMode(boolean passiveMode) { myPassiveMode = passiveMode; }
  public boolean isShowHiddenFiles() { return myShowHiddenFiles; }
  public void setShowHiddenFiles(boolean showHiddenFiles) { myShowHiddenFiles = showHiddenFiles; }
  public boolean isCompatibilityMode() { return myCompatibilityMode; }
  public void setCompatibilityMode(boolean compatibilityMode) { myCompatibilityMode = compatibilityMode; }
  public boolean isForceListCommand() { return myForceListCommand; }
  public void setForceListCommand(boolean forceListCommand) { myForceListCommand = forceListCommand; }
  public boolean isShareSslContext() { return myShareSslContext; }
  public void setShareSslContext(boolean shareSslContext) { myShareSslContext = shareSslContext; }
  public boolean isMuteSftpMessages() { return myMuteSftpMessages; }
  public void setMuteSftpMessages(boolean muteSftpMessages) { myMuteSftpMessages = muteSftpMessages; }
  public String getControlEncoding() { return myControlEncoding; }
  public void setControlEncoding(String controlEncoding) { myControlEncoding = controlEncoding; }
  public int getKeepAliveTimeout() { return myKeepAliveTimeout; }
  public void setKeepAliveTimeout(int keepAliveTimeout) { myKeepAliveTimeout = keepAliveTimeout; }
  public JBFtpKeepAliveCommand getKeepAliveFtpCommand() { return myKeepAliveFtpCommand; }
  public void setKeepAliveFtpCommand(JBFtpKeepAliveCommand command) { myKeepAliveFtpCommand = command; }
  /** At least one connection is always allowed. */
  public int getMaxConnections() { return Math.max(1, myMaxConnections); }
  public void setMaxConnections(int maxConnections) { myMaxConnections = maxConnections; }
  public AccurateTimestamps getAccurateTimestamps() { return myAccurateTimestamps; }
  public void setAccurateTimestamps(AccurateTimestamps accurateTimestamps) { myAccurateTimestamps = accurateTimestamps; }
  public DataChannelProtectionLevel getDataChannelProtectionLevel() { return myDataChannelProtectionLevel; }
  public void setDataChannelProtectionLevel(DataChannelProtectionLevel level) { myDataChannelProtectionLevel = level; }

  @Override
  public AdvancedOptionsConfig clone() {
    try {
      // A field-by-field copy is enough because every field is a primitive, an enum constant or a
      // String, none of which can be changed through the copy.
      return (AdvancedOptionsConfig)super.clone();
    }
    catch (CloneNotSupportedException e) {
      // This cannot happen because the class implements Cloneable; wrapping it in AssertionError
      // keeps the method free of a checked exception.
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AdvancedOptionsConfig)) return false;
    AdvancedOptionsConfig that = (AdvancedOptionsConfig)o;
    // Compares the raw connection limit rather than the clamped value from the getter.
    return myPassiveMode == that.myPassiveMode && myShowHiddenFiles == that.myShowHiddenFiles &&
           myCompatibilityMode == that.myCompatibilityMode && myForceListCommand == that.myForceListCommand &&
           myShareSslContext == that.myShareSslContext && myMuteSftpMessages == that.myMuteSftpMessages &&
           myKeepAliveTimeout == that.myKeepAliveTimeout && myMaxConnections == that.myMaxConnections &&
           Objects.equals(myControlEncoding, that.myControlEncoding) &&
           Objects.equals(myKeepAliveFtpCommand, that.myKeepAliveFtpCommand) &&
           myAccurateTimestamps == that.myAccurateTimestamps && myDataChannelProtectionLevel == that.myDataChannelProtectionLevel;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal configurations always give equal
    // hashes.
    return Objects.hash(myPassiveMode, myShowHiddenFiles, myCompatibilityMode, myForceListCommand, myShareSslContext,
                        myMuteSftpMessages, myControlEncoding, myKeepAliveTimeout, myKeepAliveFtpCommand, myMaxConnections,
                        myAccurateTimestamps, myDataChannelProtectionLevel);
  }
}
