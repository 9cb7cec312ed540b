package com.jetbrains.plugins.webDeployment.config;

/**
 * Marks the SFTP channel decorator that logs every channel request. Logging is turned on with the
 * system property "webDeployment.sftp.log".
 */
public final class LoggingSftpChannel {
  private LoggingSftpChannel() {
  }

  public static boolean isEnabled() {
    return Boolean.getBoolean("webDeployment.sftp.log");
  }
}
