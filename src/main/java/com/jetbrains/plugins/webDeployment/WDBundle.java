/*
 * Looks texts up in one resource bundle, loaded once on first use with the root locale, and fills
 * in their parameters with MessageFormat.
 */
package com.jetbrains.plugins.webDeployment;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The texts of deployment, from messages/WDBundle.properties. */
public final class WDBundle {
  @NonNls public static final String BUNDLE = "messages.WDBundle";

  private static volatile ResourceBundle ourBundle;

  private WDBundle() {
  }

  private static ResourceBundle getBundle() {
    ResourceBundle bundle = ourBundle;
    if (bundle == null) {
      bundle = ResourceBundle.getBundle(BUNDLE, java.util.Locale.ROOT, WDBundle.class.getClassLoader());
      ourBundle = bundle;
    }
    return bundle;
  }

  /** The text of key with the parameters put in; a missing key gives "!key!". */
  @Nls
  @NotNull
  public static String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    String pattern;
    try {
      pattern = getBundle().getString(key);
    }
    catch (MissingResourceException e) {
      return "!" + key + "!";
    }
    // Without parameters or braces the text is returned as stored; otherwise single quotes are
    // doubled, so that "don't {0}" formats to "don't X" rather than opening a quoted section that
    // hides the parameter.
    return params.length == 0 && pattern.indexOf('{') < 0 ? pattern : new MessageFormat(pattern.replace("'", "''")).format(params);
  }
}
