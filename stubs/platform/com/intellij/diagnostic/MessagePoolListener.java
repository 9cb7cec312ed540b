// Stand-in for the IDE platform: hears errors added to the IDE's message pool.
package com.intellij.diagnostic;

import java.util.EventListener;

public interface MessagePoolListener extends EventListener {
  void newEntryAdded();
}
