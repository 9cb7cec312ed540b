// Stand-in for the IDE platform.
package com.intellij.ide.util;

import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.progress.ProgressIndicator;

/** Passes every call on to another indicator (by default a fresh one). */
public class DelegatingProgressIndicator implements ProgressIndicator {
  private final ProgressIndicator myIndicator;

  /**
   * The platform's no-argument constructor wraps the current thread's progress indicator when
   * there is one; this stub always wraps a fresh EmptyProgressIndicator.
   */
  public DelegatingProgressIndicator() { this(new EmptyProgressIndicator()); }
  public DelegatingProgressIndicator(ProgressIndicator indicator) { myIndicator = indicator; }

  public ProgressIndicator getDelegate() { return myIndicator; }
  @Override public void start() { myIndicator.start(); }
  @Override public void stop() { myIndicator.stop(); }
  @Override public boolean isRunning() { return myIndicator.isRunning(); }
  @Override public void cancel() { myIndicator.cancel(); }
  @Override public boolean isCanceled() { return myIndicator.isCanceled(); }
  @Override public void checkCanceled() { myIndicator.checkCanceled(); }
  @Override public void setText(String text) { myIndicator.setText(text); }
  @Override public String getText() { return myIndicator.getText(); }
  @Override public void setText2(String text) { myIndicator.setText2(text); }
  @Override public String getText2() { return myIndicator.getText2(); }
  @Override public double getFraction() { return myIndicator.getFraction(); }
  @Override public void setFraction(double fraction) { myIndicator.setFraction(fraction); }
  @Override public boolean isIndeterminate() { return myIndicator.isIndeterminate(); }
  @Override public void setIndeterminate(boolean indeterminate) { myIndicator.setIndeterminate(indeterminate); }
}
