// Stand-in for the IDE platform: the running application: services, message bus, threads and read/write actions.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.UserDataHolder;

import java.util.concurrent.Future;

public interface Application extends ComponentManager, UserDataHolder {
  void invokeLater(Runnable runnable);

  void invokeLater(Runnable runnable, ModalityState state);

  void invokeAndWait(Runnable runnable);

  void invokeAndWait(Runnable runnable, ModalityState state);

  Future<?> executeOnPooledThread(Runnable action);

  <T> Future<T> executeOnPooledThread(java.util.concurrent.Callable<T> action);

  void runReadAction(Runnable action);

  <T> T runReadAction(Computable<T> computation);

  <T, E extends Throwable> T runReadAction(ThrowableComputable<T, E> computation) throws E;

  void runWriteAction(Runnable action);

  <T> T runWriteAction(Computable<T> computation);

  <T, E extends Throwable> T runWriteAction(ThrowableComputable<T, E> computation) throws E;

  boolean isDispatchThread();

  void assertIsDispatchThread();

  boolean isReadAccessAllowed();

  boolean isWriteAccessAllowed();

  void assertWriteAccessAllowed();

  boolean isUnitTestMode();

  boolean isHeadlessEnvironment();

  boolean isInternal();

  void restart();

  void exit();

  void exit(boolean force, boolean exitConfirmed, boolean restart);

  /** Exits as {@link #exit(boolean, boolean, boolean)} does; the program then ends with {@code exitCode}. */
  void exit(boolean force, boolean exitConfirmed, boolean restart, int exitCode);

  /** A new instance of the named class, loaded by the plug-in's class loader, made as services are made. */
  @SuppressWarnings("unchecked")
  default <T> T instantiateClass(String className, com.intellij.ide.plugins.PluginDescriptor pluginDescriptor) {
    try {
      ClassLoader loader = pluginDescriptor != null ? pluginDescriptor.getClassLoader() : Application.class.getClassLoader();
      return (T)com.intellij.openapi.components.ServiceContainer.instantiate(this, Class.forName(className, true, loader));
    }
    catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

  /** Runs later unless the condition holds by then. */
  default void invokeLater(Runnable runnable, com.intellij.openapi.util.Condition<?> expired) {
    invokeLater(() -> { if (!((com.intellij.openapi.util.Condition<Object>)expired).value(null)) runnable.run(); });
  }
}
