// Stand-in for the IDE platform: the layout of a run or debug tab: contents placed in a grid.
package com.intellij.execution.ui;

import com.intellij.execution.ui.layout.PlaceInGrid;
import com.intellij.ui.content.Content;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface RunnerLayoutUi {
  Content createContent(String contentId, JComponent component, String displayName, Icon icon, JComponent toFocus);

  Content addContent(Content content, int defaultTabId, PlaceInGrid defaultPlace, boolean defaultIsMinimized);

  Content[] getContents();
}
