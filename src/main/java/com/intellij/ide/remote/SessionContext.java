package com.intellij.ide.remote;

/** The kind of session a model belongs to. */
public enum SessionContext {
  HOST,
  GUEST
}
