// Stand-in for the IDE platform: facts about the installed plug-ins and how the IDE was started.
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  private PluginManagerCore() {}

  /** The loaded plug-in with this id, or null: other plug-ins than this one are not known here (see PluginManager). */
  public static IdeaPluginDescriptor getPlugin(com.intellij.openapi.extensions.PluginId id) {
    for (IdeaPluginDescriptor plugin : PluginManager.getPlugins()) {
      if (plugin.getPluginId().equals(id)) return plugin;
    }
    return null;
  }

  private static final java.util.Set<com.intellij.openapi.extensions.PluginId> ourDisabled = java.util.concurrent.ConcurrentHashMap.newKeySet();

  /** Marks the plug-in disabled; true when it was enabled before. */
  public static boolean disablePlugin(com.intellij.openapi.extensions.PluginId id) {
    return ourDisabled.add(id);
  }

  public static boolean isDisabled(com.intellij.openapi.extensions.PluginId id) {
    return ourDisabled.contains(id);
  }

  public static boolean isPluginInstalled(com.intellij.openapi.extensions.PluginId id) {
    return getPlugin(id) != null;
  }

  /** True when the IDE runs from its source tree (a development run) rather than from an installation. */
  public static boolean isRunningFromSources() {
    return Boolean.getBoolean("idea.is.running.from.sources");
  }
}
