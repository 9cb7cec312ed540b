/*
 * Sockets are registered into a weakly held set, and this object listens on the trigger. When the
 * trigger fires, the set is copied and emptied under its lock, and then each socket is closed.
 */
package com.jetbrains.plugins.webDeployment.config.sockets;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.util.EventDispatcher;
import org.jetbrains.annotations.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The sockets made under one disconnect trigger; firing the trigger closes them all. */
final class ForceDisconnectSockets implements ForceDisconnectListener {
  private static final Logger LOG = Logger.getInstance(ForceDisconnectSockets.class);
  /**
   * The keys are weak, so a socket with no other references drops out of the set without being
   * closed here.
   */
  private final Set<Closeable> mySockets = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

  ForceDisconnectSockets(@Nullable EventDispatcher<ForceDisconnectListener> trigger) {
    // With a null trigger, the sockets are still tracked, but only a direct call to
    // forceDisconnect closes them.
    if (trigger != null) trigger.addListener(this);
  }

  <T extends Closeable> T register(T socket) {
    mySockets.add(socket);
    return socket;
  }

  @Override
  public void forceDisconnect() {
    Closeable[] sockets;
    // Iterating a synchronized set needs its lock. Closing happens after the lock is released, so
    // a slow close does not hold up register.
    synchronized (mySockets) {
      sockets = mySockets.toArray(new Closeable[0]);
      mySockets.clear();
    }
    for (Closeable socket : sockets) {
      try {
        socket.close();
      }
      catch (IOException e) {
        // A failed close is only logged, and the loop goes on to close the remaining sockets.
        LOG.debug(e);
      }
    }
  }
}
