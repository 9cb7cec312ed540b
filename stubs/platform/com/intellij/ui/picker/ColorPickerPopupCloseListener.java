// Stand-in for the IDE platform: told when a colour picker popup closes.
package com.intellij.ui.picker;

public interface ColorPickerPopupCloseListener {
  void onPopupClosed();
}
