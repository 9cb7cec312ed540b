// Stand-in for the IDE platform: extensions registered for a class (attribute forClass), found for exactly that
// class, in registration order; each registered implementation is created once.
package com.intellij.openapi.util;

import com.intellij.ide.plugins.PluginDescriptor;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ServiceContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClassExtension<T> {
  private final String name;
  private final Map<String, Object> instances = new ConcurrentHashMap<>();

  public ClassExtension(String epName) {
    name = epName;
  }

  public String getName() {
    return name;
  }

  /** The extensions registered for exactly [key]. */
  @SuppressWarnings("unchecked")
  public List<T> forKey(Class<?> key) {
    List<T> result = new ArrayList<>();
    if (ApplicationManager.getApplication() == null) return result;
    PluginDescriptor descriptor = PluginDescriptor.current();
    List<PluginDescriptor.ExtensionElement> registered = descriptor.getExtensions().get(name);
    if (registered == null) return result;
    for (PluginDescriptor.ExtensionElement element : registered) {
      // Only an exact class-name match counts here, whereas the platform's ClassExtension also
      // returns extensions registered for the key's superclasses and interfaces.
      if (!key.getName().equals(element.getAttributes().get("forClass"))) continue;
      String implementation = element.getAttributes().getOrDefault("implementationClass", element.getAttributes().get("implementation"));
      if (implementation == null) continue;
      result.add((T)instances.computeIfAbsent(implementation, className -> {
        try {
          return ServiceContainer.instantiate(ApplicationManager.getApplication(), Class.forName(className, true, descriptor.getClassLoader()));
        }
        catch (ClassNotFoundException e) {
          throw new RuntimeException(e);
        }
      }));
    }
    return result;
  }

  public T forClass(Class<?> key) {
    List<T> all = forKey(key);
    return all.isEmpty() ? null : all.get(0);
  }
}
