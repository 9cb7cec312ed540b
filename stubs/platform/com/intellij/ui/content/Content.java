// Stand-in for the IDE platform: a tab of a tool window.
package com.intellij.ui.content;

import com.intellij.openapi.util.UserDataHolder;
import javax.swing.Icon;

public interface Content extends UserDataHolder, com.intellij.openapi.Disposable {
  String PROP_DISPLAY_NAME = "displayName";

  void addPropertyChangeListener(java.beans.PropertyChangeListener l);

  void removePropertyChangeListener(java.beans.PropertyChangeListener l);

  String getDisplayName();

  void setDisplayName(String displayName);

  Icon getIcon();

  void setIcon(Icon icon);

  /** Whether the user may close the tab; contents of this stand-in that keep it override these. */
  default boolean isCloseable() {
    return true;
  }

  default void setCloseable(boolean closeable) {
  }

  /** Things registered under the content are disposed with it. */
  @Override
  default void dispose() {
  }
}
