// Stand-in for the IDE platform: the core message bundle (button texts and the like).
package com.intellij.core;

import com.intellij.CommonBundle;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class CoreBundle {
  private CoreBundle() {
  }

  /** A message of the platform's core bundle (messages.CoreBundle); the key itself where that bundle is not here. */
  public static String message(String key, Object... params) {
    try {
      return CommonBundle.message(ResourceBundle.getBundle("messages.CoreBundle"), key, params);
    }
    catch (MissingResourceException e) {
      return key;
    }
  }
}
