// Stand-in for the IDE platform.
package com.intellij.openapi.progress;

/** Shows how far a long operation got, and lets it be cancelled. */
public interface ProgressIndicator {
  void start();
  void stop();
  boolean isRunning();
  void cancel();
  boolean isCanceled();
  /** Throws ProcessCanceledException once cancelled. */
  void checkCanceled();
  void setText(String text);
  String getText();
  void setText2(String text);
  String getText2();
  double getFraction();
  void setFraction(double fraction);
  boolean isIndeterminate();
  void setIndeterminate(boolean indeterminate);

  default com.intellij.openapi.application.ModalityState getModalityState() {
    return com.intellij.openapi.application.ModalityState.NON_MODAL;
  }
}
