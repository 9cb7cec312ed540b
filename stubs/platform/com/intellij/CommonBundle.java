// Stand-in for the IDE platform: formats a message of a resource bundle with its parameters.
package com.intellij;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class CommonBundle {
  private CommonBundle() {
  }

  /** A message of the platform's own bundle (messages.CommonBundle); the key itself where that bundle is not here. */
  public static String message(String key, Object... params) {
    ResourceBundle bundle;
    try {
      bundle = ResourceBundle.getBundle("messages.CommonBundle");
    }
    catch (MissingResourceException e) {
      return key;
    }
    return message(bundle, key, params);
  }

  public static String message(ResourceBundle bundle, String key, Object... params) {
    String value;
    try {
      value = bundle.getString(key);
    }
    catch (MissingResourceException e) {
      return "!" + key + "!";
    }
    return params.length == 0 ? value : MessageFormat.format(value, params);
  }

  public static String getErrorTitle() {
    return "Error";
  }

  public static String getCancelButtonText() {
    return "Cancel";
  }

  public static String getOkButtonText() {
    return "OK";
  }

  public static String getYesButtonText() {
    return "Yes";
  }

  public static String getNoButtonText() {
    return "No";
  }
}
