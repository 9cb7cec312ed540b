// Stand-in for the IDE platform: a list of listeners reached through one multicaster proxy.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher<T extends EventListener> {
  private final List<T> listeners = new CopyOnWriteArrayList<>();
  private final T multicaster;

  private EventDispatcher(Class<T> listenerClass) {
    multicaster = listenerClass.cast(Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return handleObjectMethod(proxy, method, args);
      for (T listener : listeners) {
        try {
          // A listener that throws ends this loop, so the listeners after it miss the event; the
          // platform's dispatcher still calls the rest and rethrows only afterwards.
          method.invoke(listener, args);
        }
        catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
      return null;
    }));
  }

  private static Object handleObjectMethod(Object proxy, Method method, Object[] args) {
    switch (method.getName()) {
      case "equals": return proxy == args[0];
      case "hashCode": return System.identityHashCode(proxy);
      default: return "Multicaster";
    }
  }

  public static <T extends EventListener> EventDispatcher<T> create(Class<T> listenerClass) {
    return new EventDispatcher<>(listenerClass);
  }

  public T getMulticaster() {
    return multicaster;
  }

  public void addListener(T listener) {
    listeners.add(listener);
  }

  public void addListener(T listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  public void removeListener(T listener) {
    listeners.remove(listener);
  }

  public boolean hasListeners() {
    return !listeners.isEmpty();
  }

  public List<T> getListeners() {
    return listeners;
  }
}
