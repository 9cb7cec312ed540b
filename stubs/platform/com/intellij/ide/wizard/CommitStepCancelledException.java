// Stand-in for the IDE platform: a wizard step is not left because the user cancelled something it asked.
package com.intellij.ide.wizard;

public class CommitStepCancelledException extends CommitStepException {
  public CommitStepCancelledException() {
    super(null);
  }
}
