// Stand-in for the IDE platform: a drop target for things dragged in from outside the IDE (e.g. files).
package com.intellij.ide.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public interface DnDNativeTarget extends DnDTarget {
  /** What was dragged in from outside: its flavors and data. */
  final class EventInfo {
    private final DataFlavor[] myFlavors;
    private final Transferable myTransferable;

    public EventInfo(DataFlavor[] flavors, Transferable transferable) {
      myFlavors = flavors;
      myTransferable = transferable;
    }

    public DataFlavor[] getFlavors() {
      return myFlavors;
    }

    public Transferable getTransferable() {
      return myTransferable;
    }
  }
}
