// Stand-in for the IDE platform: work that reports to a progress indicator.
package com.intellij.openapi.progress;

public interface Progressive {
  void run(ProgressIndicator indicator);
}
