/*
 * Decorates a given server socket factory rather than creating sockets itself. Each wrap call
 * creates its own ForceDisconnectSockets on the trigger, and the returned anonymous factory
 * registers every server socket that the wrapped factory makes, so firing the trigger closes them.
 * Equality depends only on the trigger.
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

/** Wraps the server socket factory of FTPS data connections so that a disconnect trigger can close its sockets. */
public class MyFtpsServerSocketFactoryWrapper {
  @NotNull private final EventDispatcher<ForceDisconnectListener> myTrigger;

  public MyFtpsServerSocketFactoryWrapper(@NotNull EventDispatcher<ForceDisconnectListener> trigger) {
    myTrigger = trigger;
  }

  public ServerSocketFactory wrap(ServerSocketFactory factory) {
    // Each call creates a new set and adds one more listener to the trigger; the sockets of one
    // wrapped factory share this set.
    ForceDisconnectSockets sockets = new ForceDisconnectSockets(myTrigger);
    return new ServerSocketFactory() {
      // If the wrapped factory throws, nothing is registered and the exception propagates to the
      // caller.
      @Override public ServerSocket createServerSocket() throws IOException { return sockets.register(factory.createServerSocket()); }
      @Override public ServerSocket createServerSocket(int port) throws IOException { return sockets.register(factory.createServerSocket(port)); }
      @Override public ServerSocket createServerSocket(int port, int backlog) throws IOException { return sockets.register(factory.createServerSocket(port, backlog)); }
      @Override public ServerSocket createServerSocket(int port, int backlog, InetAddress ifAddress) throws IOException {
        return sockets.register(factory.createServerSocket(port, backlog, ifAddress));
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    // This uses instanceof, so a subclass with the same trigger compares equal; the base server
    // socket factory instead requires the exact same class.
    return o instanceof MyFtpsServerSocketFactoryWrapper && myTrigger.equals(((MyFtpsServerSocketFactoryWrapper)o).myTrigger);
  }

  @Override
  public int hashCode() {
    // This matches equals, which looks only at the trigger.
    return Objects.hashCode(myTrigger);
  }
}
