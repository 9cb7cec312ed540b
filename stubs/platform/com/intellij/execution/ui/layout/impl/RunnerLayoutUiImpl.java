// Stand-in for the IDE platform: the layout of a run or debug tab, keeping the contents added to it in order.
package com.intellij.execution.ui.layout.impl;

import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.execution.ui.layout.PlaceInGrid;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.impl.ContentImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.Icon;
import javax.swing.JComponent;

public class RunnerLayoutUiImpl implements RunnerLayoutUi {
  private final List<Content> myContents = new CopyOnWriteArrayList<>();

  @Override
  public Content createContent(String contentId, JComponent component, String displayName, Icon icon, JComponent toFocus) {
    Content content = new ContentImpl(displayName);
    content.setIcon(icon);
    return content;
  }

  @Override
  public Content addContent(Content content, int defaultTabId, PlaceInGrid defaultPlace, boolean defaultIsMinimized) {
    myContents.add(content);
    return content;
  }

  @Override
  public Content[] getContents() {
    return myContents.toArray(new Content[0]);
  }
}
