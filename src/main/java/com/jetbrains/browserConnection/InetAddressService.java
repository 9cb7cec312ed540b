/*
 * Decides whether a host name resolves to a loopback or site-local address; names that cannot be
 * resolved count as not local.
 */
package com.jetbrains.browserConnection;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressService {
  public static boolean isLocalHost(String host) {
    try {
      InetAddress inetAddress = InetAddress.getByName(host);
      return inetAddress.isLoopbackAddress() || inetAddress.isSiteLocalAddress();
    }
    catch (UnknownHostException ignored) {
      return false;
    }
  }
}
