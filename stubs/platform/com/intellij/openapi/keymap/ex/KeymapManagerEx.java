// Stand-in for the IDE platform: the keymaps there are, with the one in use.
package com.intellij.openapi.keymap.ex;

import com.intellij.openapi.keymap.Keymap;
import com.intellij.openapi.keymap.KeymapManager;
import com.intellij.openapi.options.SchemeManager;

public final class KeymapManagerEx {
  private static final KeymapManagerEx ourInstance = new KeymapManagerEx();
  private final SchemeManager<Keymap> mySchemeManager = new SchemeManager<>(Keymap::getName);
  private volatile Keymap myActiveKeymap;

  public static KeymapManagerEx getInstanceEx() {
    return ourInstance;
  }

  public SchemeManager<Keymap> getSchemeManager() {
    return mySchemeManager;
  }

  /** The keymap in use: the one set last while it is still known, else the default one. */
  public Keymap getActiveKeymap() {
    Keymap active = myActiveKeymap;
    return active != null && mySchemeManager.getAllSchemes().contains(active) ? active : KeymapManager.getInstance().getActiveKeymap();
  }

  public void setActiveKeymap(Keymap keymap) {
    myActiveKeymap = keymap;
  }
}
