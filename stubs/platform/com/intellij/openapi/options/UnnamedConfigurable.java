// Stand-in for the IDE platform: a settings component without a name of its own.
package com.intellij.openapi.options;

public interface UnnamedConfigurable {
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

  default void disposeUIResources() {
  }
}
