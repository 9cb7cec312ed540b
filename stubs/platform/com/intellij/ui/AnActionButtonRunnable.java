// Stand-in for the IDE platform: what a toolbar button of a decorated table does.
package com.intellij.ui;

public interface AnActionButtonRunnable {
  /** button is the pressed toolbar button (null here: the stand-in's buttons are plain Swing buttons). */
  void run(Object button);
}
