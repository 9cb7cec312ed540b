package com.intellij.ide.consent;

import com.intellij.ide.codewithme.licensing.LicenseEntry;
import com.intellij.ide.licensing.Channel;

/** The licence side of a client's sharing session: the channel it goes through and its licence. */
public class ClientSessionImpl implements EventDispatcher {
  private final Channel channel;
  private final LicenseEntry licenseEntry;

  public ClientSessionImpl(Channel channel, LicenseEntry licenseEntry) {
    this.channel = channel;
    this.licenseEntry = licenseEntry;
  }

  public Channel getChannel() {
    return channel;
  }

  public LicenseEntry getLicenseEntry() {
    return licenseEntry;
  }
}
