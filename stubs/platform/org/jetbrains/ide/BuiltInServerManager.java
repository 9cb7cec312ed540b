// Stand-in for the IDE platform: the IDE's own web server (serving project files on localhost) and its port.
package org.jetbrains.ide;

import com.intellij.util.Url;

public class BuiltInServerManager {
  private static final BuiltInServerManager ourInstance = new BuiltInServerManager();

  public static BuiltInServerManager getInstance() {
    return ourInstance;
  }

  /** The port of the built-in server; 63342 unless set with the "rpc.port" property. */
  public int getPort() {
    return Integer.getInteger("rpc.port", 63342);
  }

  /** Whether the URL is served by the built-in server: a local host at its port. */
  public boolean isOnBuiltInWebServer(Url url) {
    String authority = url.getAuthority();
    return authority != null && isOnBuiltInWebServerByAuthority(authority);
  }

  public boolean isOnBuiltInWebServerByAuthority(String authority) {
    int colon = authority.lastIndexOf(':');
    if (colon < 0) return false;
    String host = authority.substring(0, colon);
    String port = authority.substring(colon + 1);
    return (host.equals("localhost") || host.equals("127.0.0.1")) && port.equals(String.valueOf(getPort()));
  }
}
