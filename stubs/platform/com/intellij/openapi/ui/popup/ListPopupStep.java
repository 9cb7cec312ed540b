// Stand-in for the IDE platform: a popup step that lists values.
package com.intellij.openapi.ui.popup;

import javax.swing.Icon;
import java.util.List;

public interface ListPopupStep<T> extends PopupStep<T> {
  List<T> getValues();

  boolean isSelectable(T value);

  Icon getIconFor(T value);

  String getTextFor(T value);

  /** The divider above [value], or null for none. */
  ListSeparator getSeparatorAbove(T value);

  int getDefaultOptionIndex();

  /** Told when the step's values changed and the list must be shown again. */
  interface ListPopupModelListener {
    void onModelChanged();
  }
}
