// Stand-in for the IDE platform: read access to the project model (always granted here).
package com.intellij.openapi.application;

public final class ReadAction {
  private ReadAction() {
  }

  public static AccessToken start() {
    return new AccessToken() {
      @Override
      public void finish() {
      }
    };
  }

  public static <T, E extends Throwable> T compute(com.intellij.openapi.util.ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }
}
