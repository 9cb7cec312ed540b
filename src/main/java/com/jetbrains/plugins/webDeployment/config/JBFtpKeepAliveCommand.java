package com.jetbrains.plugins.webDeployment.config;

import org.jetbrains.annotations.NonNls;

/** The command sent to keep an idle FTP control connection open. */
public enum JBFtpKeepAliveCommand {
  NOOP("NOOP"), LIST("LIST"), PWD("PWD");

  private final String myCommand;

  JBFtpKeepAliveCommand(@NonNls String command) {
    myCommand = command;
  }

  @NonNls
  public String getCommand() {
    return myCommand;
  }
}
