// Stand-in for the IDE platform: a named extension point; its extensions come from plugin.xml.
package com.intellij.openapi.extensions;

import com.intellij.ide.plugins.PluginDescriptor;
import com.intellij.openapi.application.ApplicationManager;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class ExtensionPointName<T> {
  private final String name;

  public ExtensionPointName(String name) {
    this.name = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public String getName() {
    return name;
  }

  public List<T> getExtensionList() {
    if (ApplicationManager.getApplication() == null) return List.of();
    return PluginDescriptor.current().getExtensions(name, ApplicationManager.getApplication());
  }

  /** The extensions in an array of the point's declared bean class or interface (Kotlin callers check the array's type). */
  @SuppressWarnings("unchecked")
  public T[] getExtensions() {
    List<T> list = getExtensionList();
    Class<?> type = Object.class;
    String declared = ApplicationManager.getApplication() == null ? null : PluginDescriptor.current().getExtensionPoints().get(name);
    if (declared != null && !declared.isEmpty()) {
      try {
        type = Class.forName(declared, false, PluginDescriptor.current().getClassLoader());
      }
      catch (ClassNotFoundException ignored) {
      }
    }
    else if (!list.isEmpty()) {
      type = list.get(0).getClass();
      for (T t : list) while (!type.isInstance(t)) type = type.getSuperclass();
    }
    return list.toArray((T[])java.lang.reflect.Array.newInstance(type, list.size()));
  }

  public T findFirstSafe(Predicate<? super T> predicate) {
    return getExtensionList().stream().filter(predicate).findFirst().orElse(null);
  }

  public <V extends T> V findExtension(Class<V> instanceOf) {
    return getExtensionList().stream().filter(instanceOf::isInstance).map(instanceOf::cast).findFirst().orElse(null);
  }

  public void forEachExtensionSafe(Consumer<? super T> consumer) {
    for (T extension : getExtensionList()) {
      try {
        consumer.accept(extension);
      }
      catch (RuntimeException e) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName.class).error(e);
      }
    }
  }

  /** One extension with the plug-in that registered it. */
  public static final class LazyExtension<T> {
    private final T instance;

    LazyExtension(T instance) {
      this.instance = instance;
    }

    public T getInstance() {
      return instance;
    }

    public String getImplementationClassName() {
      return instance.getClass().getName();
    }

    public PluginDescriptor getPluginDescriptor() {
      return PluginDescriptor.current();
    }
  }

  /** The extensions with their plug-ins, for callers that pick some of them. */
  public List<LazyExtension<T>> filterableLazySequence() {
    return getExtensionList().stream().map(LazyExtension::new).toList();
  }

  @Override
  public String toString() {
    return name;
  }

  /** Extensions are read once from plugin.xml and never change here, so the listener is never called. */
  public void addChangeListener(Runnable listener, com.intellij.openapi.Disposable parentDisposable) {
  }
}
