/*
 * Sockets made with a target host are connected to the address returned by
 * DeploymentSocketUtils.getProperAddressIfNeeded when it returns one, and to the given address
 * otherwise. Every socket is registered with one ForceDisconnectSockets that listens on the
 * optional trigger. Equality depends only on the trigger, and two null triggers count as equal.
 */
package com.jetbrains.plugins.webDeployment.config.sockets;

import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.util.EventDispatcher;
import org.jetbrains.annotations.Nullable;

import javax.net.SocketFactory;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Objects;

/** FTP control sockets that a disconnect trigger can close, connected to the patched address where one is needed. */
public class MyFtpSocketFactoryBase extends SocketFactory {
  /**
   * When this is null, no listener is added, so the sockets are tracked but nothing fires their
   * closing.
   */
  @Nullable private final EventDispatcher<ForceDisconnectListener> myTrigger;
  private final ForceDisconnectSockets mySockets;

  public MyFtpSocketFactoryBase(@Nullable EventDispatcher<ForceDisconnectListener> trigger) {
    myTrigger = trigger;
    mySockets = new ForceDisconnectSockets(trigger);
  }

  /**
   * A null from the helper means the address is kept as it is.
   */
  private static InetAddress patched(InetAddress address) throws IOException {
    InetAddress proper = DeploymentSocketUtils.getProperAddressIfNeeded(address);
    return proper != null ? proper : address;
  }

  @Override
  public Socket createSocket() {
    // Only the socket is created here; the address that is later passed to connect is not patched.
    return mySockets.register(new Socket());
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException {
    // The host name is resolved first, so the patch sees an address. An unknown host throws
    // UnknownHostException, which is an IOException, before any socket is created.
    return mySockets.register(new Socket(patched(InetAddress.getByName(host)), port));
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
    // Only the remote address is patched; the local address and port are passed through unchanged.
    return mySockets.register(new Socket(patched(InetAddress.getByName(host)), port, localHost, localPort));
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    return mySockets.register(new Socket(patched(host), port));
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    return mySockets.register(new Socket(patched(address), port, localAddress, localPort));
  }

  // Options with factories of the same trigger must compare equal, so that an open connection is
  // reused.
  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && Objects.equals(myTrigger, ((MyFtpSocketFactoryBase)o).myTrigger);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(myTrigger);
  }
}
