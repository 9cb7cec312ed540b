// Stand-in for the IDE platform: a small popup hint over a component; hiding it tells its listeners.
package com.intellij.ui;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightweightHint {
  private final List<HintListener> myListeners = new CopyOnWriteArrayList<>();
  private boolean myVisible = true;

  public boolean isVisible() { return myVisible; }

  public void addHintListener(HintListener listener) { myListeners.add(listener); }

  public void removeHintListener(HintListener listener) { myListeners.remove(listener); }

  public void hide() { hide(false); }

  /** Hides the hint once; [ok] tells whether it was closed by accepting it. */
  public void hide(boolean ok) {
    if (!myVisible) return;
    myVisible = false;
    EventObject event = new EventObject(this);
    for (HintListener listener : myListeners) listener.hintHidden(event);
  }
}
