// Stand-in for the IDE platform: a popup listing the values of a step; this stand-in opens no window.
package com.intellij.ui.popup.list;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.ListPopup;
import com.intellij.openapi.ui.popup.ListPopupStep;
import com.intellij.ui.awt.RelativePoint;
import com.intellij.ui.components.JBList;
import com.intellij.ui.popup.WizardPopup;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

public class ListPopupImpl extends WizardPopup implements ListPopup {
  private JBList<Object> myList;
  private int myMaxRowCount = 20;
  private boolean myDisposed;

  public ListPopupImpl(Project project, ListPopupStep<?> step) {
    super(null, step);
  }

  /** The renderer of the list's values. */
  protected ListCellRenderer<?> getListElementRenderer() {
    return new DefaultListCellRenderer();
  }

  public int getMaxRowCount() {
    return myMaxRowCount;
  }

  /** Rows shown before the list scrolls. */
  public void setMaxRowCount(int maxRowCount) {
    myMaxRowCount = maxRowCount;
    if (myList != null) myList.setVisibleRowCount(maxRowCount);
  }

  /** The list of the step's values, made on first use. */
  @Override
  @SuppressWarnings("unchecked")
  public JComponent getContent() {
    if (myList == null) {
      myList = new JBList<>(((ListPopupStep<Object>)getStep()).getValues());
      myList.setCellRenderer((ListCellRenderer<Object>)getListElementRenderer());
      myList.setVisibleRowCount(myMaxRowCount);
    }
    return myList;
  }

  @Override
  public boolean isDisposed() {
    return myDisposed;
  }

  /** Closes the popup without a choice, telling the step. */
  @Override
  public void cancel() {
    if (myDisposed) return;
    getStep().canceled();
    dispose();
  }

  @Override
  public void dispose() {
    myDisposed = true;
  }

  @Override
  public void show(RelativePoint point) {
  }
}
