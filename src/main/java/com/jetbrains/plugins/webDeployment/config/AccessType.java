package com.jetbrains.plugins.webDeployment.config;

import com.jetbrains.plugins.webDeployment.WDBundle;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * How a deployment server is reached: over a file transfer protocol (FTP, FTPS, SFTP) or as a
 * folder of this machine (a mounted share or a local folder).
 */
public enum AccessType {
  FTP("ftp", 21, "/", true),
  SFTP("sftp", 22, "/", true),
  FTPS("ftps", 990, "/", true),
  MOUNT("file", 0, "", false),
  LOCAL("file", 0, "", false);

  private static final Icon EMPTY_ICON = new ImageIcon();

  @NonNls private final String myScheme;
  private final int myDefaultPort;
  private final String myDefaultRootFolder;
  private final boolean myProtocolBased;

  AccessType(@NonNls String scheme, int defaultPort, String defaultRootFolder, boolean protocolBased) {
    myScheme = scheme;
    myDefaultPort = defaultPort;
    myDefaultRootFolder = defaultRootFolder;
    myProtocolBased = protocolBased;
  }

  /** The URI scheme the file system manager resolves this access type with. */
  @NonNls
  public String getScheme() {
    return myScheme;
  }

  public int getDefaultPort() {
    return myDefaultPort;
  }

  @NotNull
  public String getDefaultRootFolder() {
    return myDefaultRootFolder;
  }

  /** True for FTP, FTPS and SFTP: the server is reached over the network, with credentials. */
  public boolean isProtocolBased() {
    return myProtocolBased;
  }

  @Nls
  public String getTitle() {
    return WDBundle.message("access.type." + name().toLowerCase() + ".title");
  }

  @Nls
  public String getDescription() {
    return WDBundle.message("access.type." + name().toLowerCase() + ".description");
  }

  @Nls
  public String getTooltip() {
    return getDescription();
  }

  @NotNull
  public Icon getIcon() {
    return EMPTY_ICON;
  }
}
