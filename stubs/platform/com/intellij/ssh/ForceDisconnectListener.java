// Stand-in for the IDE platform.
package com.intellij.ssh;

/** Told when connections must be dropped at once, e.g. when the network changed. */
public interface ForceDisconnectListener extends java.util.EventListener {
  void forceDisconnect();
}
