// Stand-in for the IDE platform.
package com.intellij.ssh.sockets;

/** Socket workarounds of some systems. None is needed here. */
public final class SocketUtils {
  private SocketUtils() { }
  public static boolean systemIsPatchable() { return false; }
  public static boolean shouldPatchSocketsOnMacForIPv6(String host) { return false; }
  public static java.net.NetworkInterface findProperIpv6HostNetworkInterface() { return null; }
}
