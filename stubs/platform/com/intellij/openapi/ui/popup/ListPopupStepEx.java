// Stand-in for the IDE platform: a list popup step that also learns the input event of a choice and gives tooltips.
package com.intellij.openapi.ui.popup;

import com.intellij.util.ui.StatusText;

import java.awt.event.InputEvent;

public interface ListPopupStepEx<T> extends ListPopupStep<T> {
  /** What choosing [selectedValue] by [inputEvent] (may be null) does. */
  PopupStep<?> onChosen(T selectedValue, boolean finalChoice, InputEvent inputEvent);

  /** The tooltip of [value], or null for none. */
  String getTooltipTextFor(T value);

  /** Lets the step set the text shown when the list is empty. */
  void setEmptyText(StatusText emptyText);
}
