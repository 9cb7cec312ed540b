// Stand-in for the IDE platform: a popup that shows one step and may open a child popup for the next.
package com.intellij.ui.popup;

import com.intellij.openapi.ui.popup.PopupStep;

public abstract class WizardPopup {
  private final WizardPopup myParent;
  private final PopupStep<?> myStep;

  protected WizardPopup(WizardPopup parent, PopupStep<?> step) {
    myParent = parent;
    myStep = step;
  }

  public PopupStep<?> getStep() {
    return myStep;
  }

  public WizardPopup getParent() {
    return myParent;
  }
}
