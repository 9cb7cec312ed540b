// Stand-in for the IDE platform: a token for a scope that ends when it is closed (or finished).
package com.intellij.openapi.application;

public abstract class AccessToken implements AutoCloseable {
  /** Ends the scope this token stands for. */
  public abstract void finish();

  @Override
  public final void close() {
    finish();
  }

  public static final AccessToken EMPTY_ACCESS_TOKEN = new AccessToken() {
    @Override
    public void finish() {
    }
  };
}
