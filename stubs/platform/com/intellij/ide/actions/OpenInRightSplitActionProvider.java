// Stand-in for the IDE platform: lets a view open its selection in the editor split on the right.
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKey;

public abstract class OpenInRightSplitActionProvider {
  public static final DataKey<OpenInRightSplitActionProvider> DATA_KEY = DataKey.create("OpenInRightSplitActionProvider");

  public abstract boolean canOpenInRightSplit(AnActionEvent e);

  /** Opens the selection on the right; whether something was opened. */
  public abstract boolean openInRightSplit(AnActionEvent e);
}
