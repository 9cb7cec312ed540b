// Stand-in for the IDE platform: a tool window registered in plugin.xml, with the class of its factory.
package com.intellij.openapi.wm;

import com.intellij.ide.plugins.PluginDescriptor;
import com.intellij.openapi.extensions.ExtensionPointName;

public final class ToolWindowEP {
  public static final ExtensionPointName<ToolWindowEP> EP_NAME = ExtensionPointName.create("com.intellij.toolWindow");

  public String id;
  public String factoryClass;
  public PluginDescriptor pluginDescriptor;

  /** A new factory of the class plugin.xml names, loaded by the plugin's class loader. */
  public ToolWindowFactory getToolWindowFactory() {
    try {
      ClassLoader loader = pluginDescriptor != null ? pluginDescriptor.getClassLoader() : ToolWindowEP.class.getClassLoader();
      var constructor = Class.forName(factoryClass, true, loader).getDeclaredConstructor();
      constructor.setAccessible(true);
      return (ToolWindowFactory)constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create the factory of tool window " + id, e);
    }
  }
}
