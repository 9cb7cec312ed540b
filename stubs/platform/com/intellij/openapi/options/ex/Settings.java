// Stand-in for the IDE platform: the open settings dialog, which shows one configurable page at a time.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.options.Configurable;

public abstract class Settings {
  public static final DataKey<Settings> KEY = DataKey.create("SettingsEditor");

  /** The page with the id, or null. */
  public abstract Configurable find(String id);

  public abstract void select(Configurable configurable);
}
