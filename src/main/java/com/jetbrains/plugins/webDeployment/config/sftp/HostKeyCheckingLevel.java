package com.jetbrains.plugins.webDeployment.config.sftp;

import com.jetbrains.plugins.webDeployment.WDBundle;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;

/** What to do with a host key not yet in known_hosts: the values of JSch's StrictHostKeyChecking. */
public enum HostKeyCheckingLevel {
  ASK("ask"), YES("yes"), NO("no");

  private final String myJschValue;

  HostKeyCheckingLevel(@NonNls String jschValue) {
    myJschValue = jschValue;
  }

  @NonNls
  public String getJschValue() {
    return myJschValue;
  }

  @Nls
  public String getPresentableName() {
    return WDBundle.message("sftp.host.key.checking." + myJschValue);
  }
}
