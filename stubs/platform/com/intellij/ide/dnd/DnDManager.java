// Stand-in for the IDE platform: keeps which components are drag sources and drop targets.
package com.intellij.ide.dnd;

import java.util.Map;
import java.util.WeakHashMap;
import javax.swing.JComponent;

public class DnDManager {
  private static final DnDManager INSTANCE = new DnDManager();
  private final Map<JComponent, DnDSource> mySources = new WeakHashMap<>();
  private final Map<JComponent, DnDTarget> myTargets = new WeakHashMap<>();

  public static DnDManager getInstance() {
    return INSTANCE;
  }

  /**
   * Only recorded here; no drag gesture is hooked to the component, unlike the platform.
   */
  public synchronized void registerSource(DnDSource source, JComponent component) {
    mySources.put(component, source);
  }

  public synchronized void registerTarget(DnDTarget target, JComponent component) {
    myTargets.put(component, target);
  }

  public synchronized void unregisterSource(DnDSource source, JComponent component) {
    mySources.remove(component, source);
  }

  public synchronized void unregisterTarget(DnDTarget target, JComponent component) {
    myTargets.remove(component, target);
  }
}
