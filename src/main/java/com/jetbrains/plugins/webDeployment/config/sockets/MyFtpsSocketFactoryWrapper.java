/*
 * Holds an optional trigger and decorates TLS socket factories. Each wrap call pairs the given
 * factory with a new ForceDisconnectSockets on the trigger, inside a DelegatingSocketFactory that
 * registers every socket the given factory returns, so firing the trigger closes them. Equality
 * depends only on the trigger, and two null triggers count as equal.
 */
package com.jetbrains.plugins.webDeployment.config.sockets;

import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.util.EventDispatcher;
import org.jetbrains.annotations.Nullable;

import javax.net.SocketFactory;
import java.util.Objects;

/** Wraps the TLS socket factory of an FTPS connection so that a disconnect trigger can close its sockets. */
public class MyFtpsSocketFactoryWrapper {
  /**
   * When this is null, the sockets of the wrapped factories are tracked, but no trigger closes
   * them.
   */
  @Nullable private final EventDispatcher<ForceDisconnectListener> myTrigger;

  public MyFtpsSocketFactoryWrapper(@Nullable EventDispatcher<ForceDisconnectListener> trigger) {
    myTrigger = trigger;
  }

  /** A factory whose sockets the trigger closes; the sockets come from the given factory. */
  public SocketFactory wrap(SocketFactory factory) {
    // Each call creates a new set and, when the trigger is not null, adds one more listener to it.
    return new DelegatingSocketFactory(factory, new ForceDisconnectSockets(myTrigger));
  }

  @Override
  public boolean equals(Object o) {
    // Objects.equals is used because the trigger may be null.
    return o instanceof MyFtpsSocketFactoryWrapper && Objects.equals(myTrigger, ((MyFtpsSocketFactoryWrapper)o).myTrigger);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(myTrigger);
  }

  /**
   * Forwards each of the five overloads unchanged to the given factory. Unlike
   * MyFtpSocketFactoryBase, it does not patch the host address.
   */
  private static final class DelegatingSocketFactory extends SocketFactory {
    private final SocketFactory myFactory;
    private final ForceDisconnectSockets mySockets;

    DelegatingSocketFactory(SocketFactory factory, ForceDisconnectSockets sockets) {
      myFactory = factory;
      mySockets = sockets;
    }

    /**
     * The unconnected socket from the delegate is registered as well, so it is closed even after
     * it connects later.
     */
    @Override public java.net.Socket createSocket() throws java.io.IOException { return mySockets.register(myFactory.createSocket()); }
    @Override public java.net.Socket createSocket(String h, int p) throws java.io.IOException { return mySockets.register(myFactory.createSocket(h, p)); }
    @Override public java.net.Socket createSocket(String h, int p, java.net.InetAddress la, int lp) throws java.io.IOException { return mySockets.register(myFactory.createSocket(h, p, la, lp)); }
    @Override public java.net.Socket createSocket(java.net.InetAddress h, int p) throws java.io.IOException { return mySockets.register(myFactory.createSocket(h, p)); }
    @Override public java.net.Socket createSocket(java.net.InetAddress a, int p, java.net.InetAddress la, int lp) throws java.io.IOException { return mySockets.register(myFactory.createSocket(a, p, la, lp)); }
  }
}
