// Stand-in for the IDE platform: facts about the installed plug-ins and how the IDE was started.
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  private PluginManagerCore() {}

  /** True when the IDE runs from its source tree (a development run) rather than from an installation. */
  public static boolean isRunningFromSources() {
    return Boolean.getBoolean("idea.is.running.from.sources");
  }
}
