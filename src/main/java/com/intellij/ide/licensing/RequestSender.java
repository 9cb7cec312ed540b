package com.intellij.ide.licensing;

import java.util.Map;

/** Sends one request to the licence server, with extra parameters or none. */
@FunctionalInterface
public interface RequestSender<T> {
  T send(Map<String, String> parameters, boolean retry) throws Throwable;
}
