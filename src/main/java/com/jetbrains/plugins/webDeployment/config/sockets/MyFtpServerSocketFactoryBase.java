/*
 * Each server socket, from any of the four overloads, is registered with the one
 * ForceDisconnectSockets created in the constructor. That object listens on the trigger, so firing
 * the trigger closes every server socket this factory has made. Equality depends only on the
 * trigger.
 */
package com.jetbrains.plugins.webDeployment.config.sockets;

import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.util.EventDispatcher;
import org.jetbrains.annotations.NotNull;

import javax.net.ServerSocketFactory;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Objects;

/** Server sockets of active-mode FTP data connections that a disconnect trigger can close. */
public class MyFtpServerSocketFactoryBase extends ServerSocketFactory {
  @NotNull private final EventDispatcher<ForceDisconnectListener> myTrigger;
  /**
   * There is one set per factory instance, and it is created once, so the sockets of all overloads
   * go into the same set.
   */
  private final ForceDisconnectSockets mySockets;

  protected MyFtpServerSocketFactoryBase(@NotNull EventDispatcher<ForceDisconnectListener> trigger) {
    myTrigger = trigger;
    mySockets = new ForceDisconnectSockets(trigger);
  }

  @NotNull
  public static MyFtpServerSocketFactoryBase createInstance(@NotNull EventDispatcher<ForceDisconnectListener> trigger) {
    return new MyFtpServerSocketFactoryBase(trigger);
  }

  @Override
  public ServerSocket createServerSocket() throws IOException {
    // An unbound socket is registered as well, so it is closed even if it is bound later.
    return mySockets.register(new ServerSocket());
  }

  @Override
  public ServerSocket createServerSocket(int port) throws IOException {
    return mySockets.register(new ServerSocket(port));
  }

  @Override
  public ServerSocket createServerSocket(int port, int backlog) throws IOException {
    return mySockets.register(new ServerSocket(port, backlog));
  }

  @Override
  public ServerSocket createServerSocket(int port, int backlog, InetAddress ifAddress) throws IOException {
    return mySockets.register(new ServerSocket(port, backlog, ifAddress));
  }

  @Override
  public boolean equals(Object o) {
    // The classes must match exactly, so a subclass with the same trigger is not equal. Two
    // factories on the same trigger are equal even though each has its own socket set.
    return o != null && o.getClass() == getClass() && myTrigger.equals(((MyFtpServerSocketFactoryBase)o).myTrigger);
  }

  @Override
  public int hashCode() {
    // This matches equals, which looks only at the trigger.
    return Objects.hashCode(myTrigger);
  }
}
