package com.intellij.ide.remote;

import com.intellij.openapi.application.Application;

/** Runs when the application is ready. */
@FunctionalInterface
public interface AppCallback {
  void run(Application application);
}
