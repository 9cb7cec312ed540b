// Stand-in for the IDE platform: a message bundle read from a .properties resource.
package com.intellij;

import java.util.ResourceBundle;

public abstract class AbstractBundle {
  private final String myPathToBundle;

  protected AbstractBundle(String pathToBundle) {
    myPathToBundle = pathToBundle;
  }

  /** The message; "!key!" when the bundle or the key is not there. */
  public String getMessage(String key, Object... params) {
    ResourceBundle bundle;
    try {
      bundle = ResourceBundle.getBundle(myPathToBundle, java.util.Locale.getDefault(), getClass().getClassLoader());
    }
    catch (java.util.MissingResourceException e) {
      return "!" + key + "!";
    }
    return CommonBundle.message(bundle, key, params);
  }

  public static String message(ResourceBundle bundle, String key, Object... params) {
    return CommonBundle.message(bundle, key, params);
  }
}
