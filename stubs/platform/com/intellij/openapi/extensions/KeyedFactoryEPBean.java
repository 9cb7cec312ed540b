// Stand-in for the IDE platform: an extension that maps a key to the class (or factory class) implementing it.
package com.intellij.openapi.extensions;

import com.intellij.ide.plugins.PluginDescriptor;

public class KeyedFactoryEPBean {
  public String key;
  public String implementationClass;
  public String factoryClass;
  public PluginDescriptor pluginDescriptor;
}
