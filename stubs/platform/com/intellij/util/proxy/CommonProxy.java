// Stand-in for the IDE platform: the proxy selector of the IDE; here it defers to the JVM's default selector.
package com.intellij.util.proxy;

import java.io.IOException;
import java.net.Authenticator;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public class CommonProxy extends ProxySelector {
  private static final CommonProxy INSTANCE = new CommonProxy();

  public static CommonProxy getInstance() {
    return INSTANCE;
  }

  @Override
  public List<Proxy> select(URI uri) {
    ProxySelector selector = ProxySelector.getDefault();
    return selector == null || selector == this ? List.of(Proxy.NO_PROXY) : selector.select(uri);
  }

  @Override
  public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
  }

  /** The JVM's default authenticator (null when none is set). */
  public Authenticator getAuthenticator() {
    return Authenticator.getDefault();
  }
}
