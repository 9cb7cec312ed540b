// Stand-in for the IDE platform.
package com.intellij.openapi.actionSystem;

/** How an action ended. */
public final class AnActionResult {
  public static final AnActionResult PERFORMED = new AnActionResult(null);
  private final Throwable myFailure;
  private AnActionResult(Throwable failure) { myFailure = failure; }
  public static AnActionResult failed(Throwable failure) { return new AnActionResult(failure); }
  public boolean isPerformed() { return myFailure == null; }
}
