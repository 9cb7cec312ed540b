// Stand-in for the IDE platform: messages of the platform's language support; a few known texts, else the key itself.
package com.intellij.lang;

import com.intellij.CommonBundle;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class LangBundle {
  private static final Map<String, String> KNOWN = Map.of("action.link.disable", "Disable");

  private LangBundle() {}

  public static String message(String key, Object... params) {
    try {
      return CommonBundle.message(ResourceBundle.getBundle("messages.LangBundle"), key, params);
    }
    catch (MissingResourceException e) {
      return KNOWN.getOrDefault(key, key);
    }
  }
}
