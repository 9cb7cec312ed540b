// Stand-in for the IDE platform: the settings page of installed and available plug-ins.
package com.intellij.ide.plugins;

import com.intellij.openapi.options.Configurable;

public class PluginManagerConfigurable implements Configurable {
}
