// Stand-in for the IDE platform: a message bundle read from a .properties resource.
package com.intellij;

import java.util.ResourceBundle;

public abstract class AbstractBundle {
  private final String myPathToBundle;

  protected AbstractBundle(String pathToBundle) {
    myPathToBundle = pathToBundle;
  }

  public String getMessage(String key, Object... params) {
    return CommonBundle.message(ResourceBundle.getBundle(myPathToBundle, java.util.Locale.getDefault(), getClass().getClassLoader()), key, params);
  }

  public static String message(ResourceBundle bundle, String key, Object... params) {
    return CommonBundle.message(bundle, key, params);
  }
}
