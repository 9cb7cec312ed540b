// Stand-in for the IDE platform.
package com.intellij.openapi.util;

/** Runs code with a given context class loader, restoring the previous one afterwards. */
public final class ClassLoaderUtil {
  private ClassLoaderUtil() { }

  public static <E extends Throwable> void runWithClassLoader(ClassLoader classLoader, com.intellij.util.ThrowableRunnable<E> runnable) throws E {
    Thread thread = Thread.currentThread();
    ClassLoader old = thread.getContextClassLoader();
    thread.setContextClassLoader(classLoader);
    try {
      runnable.run();
    }
    finally {
      thread.setContextClassLoader(old);
    }
  }
}
