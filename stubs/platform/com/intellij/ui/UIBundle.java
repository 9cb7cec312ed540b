// Stand-in for the IDE platform: the UI message bundle.
package com.intellij.ui;

import com.intellij.CommonBundle;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class UIBundle {
  private UIBundle() {
  }

  /** A message of the platform's UI bundle (messages.UIBundle); the key itself where that bundle is not here. */
  public static String message(String key, Object... params) {
    try {
      return CommonBundle.message(ResourceBundle.getBundle("messages.UIBundle"), key, params);
    }
    catch (MissingResourceException e) {
      return key;
    }
  }
}
