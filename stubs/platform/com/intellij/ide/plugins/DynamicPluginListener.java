// Stand-in for the IDE platform: listener of plug-ins loaded and unloaded while running.
package com.intellij.ide.plugins;

public interface DynamicPluginListener {
  default void pluginLoaded(IdeaPluginDescriptor pluginDescriptor) {
  }

  default void pluginUnloaded(IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
  }
}
