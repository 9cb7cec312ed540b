package com.intellij.ide.P.P;

import com.intellij.openapi.application.Application;

/** Work of the licence flow run with the application. */
@FunctionalInterface
public interface I {
  void run(Application application) throws Throwable;
}
