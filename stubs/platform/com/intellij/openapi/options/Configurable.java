// Stand-in for the IDE platform: a page of the settings dialog.
package com.intellij.openapi.options;

public interface Configurable extends UnnamedConfigurable {
  /** A page with child pages. */
  interface Composite {
    Configurable[] getConfigurables();
  }

  /** A page shown without the dialog's margin. */
  interface NoMargin {
  }

  /** A page that scrolls by itself. */
  interface NoScroll {
  }

  default String getHelpTopic() {
    return null;
  }

  /** Frees the page's UI once the dialog is closed. */
  default void disposeUIResources() {
  }

  default String getDisplayName() {
    return getClass().getSimpleName();
  }

  default javax.swing.JComponent createComponent() {
    return null;
  }

  default boolean isModified() {
    return false;
  }

  default void apply() throws ConfigurationException {
  }

  default void reset() {
  }
}
