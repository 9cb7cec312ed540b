// Stand-in for the IDE platform: network helpers.
package com.intellij.util.io;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

public final class NetUtils {
  public static final NetUtils INSTANCE = new NetUtils();

  private NetUtils() {
  }

  public String getNetworkErrorSolutionMessage(IOException error, boolean isHttps) {
    if (error instanceof UnknownHostException) return "Check the host name and the network connection.";
    if (error instanceof ConnectException) return "Check that the server is running and reachable.";
    return null;
  }
}
