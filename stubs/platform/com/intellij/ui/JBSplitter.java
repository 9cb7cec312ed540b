// Stand-in for the IDE platform: a panel split in two (first and second component).
package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class JBSplitter extends JSplitPane {
  public JBSplitter() {
    this(false);
  }

  public JBSplitter(boolean vertical) {
    super(vertical ? VERTICAL_SPLIT : HORIZONTAL_SPLIT);
    setResizeWeight(0.5);
  }

  private String mySplitterProportionKey;

  /** The key under which the split position is remembered. */
  public String getSplitterProportionKey() {
    return mySplitterProportionKey;
  }

  public void setSplitterProportionKey(String key) {
    mySplitterProportionKey = key;
  }

  public JComponent getFirstComponent() {
    return (JComponent)getLeftComponent();
  }

  public JComponent getSecondComponent() {
    return (JComponent)getRightComponent();
  }

  public void setFirstComponent(JComponent component) {
    setLeftComponent(component);
  }

  public void setSecondComponent(JComponent component) {
    setRightComponent(component);
  }
}
