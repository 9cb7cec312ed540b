/*
 * Resolves user-facing label strings by key from the "Labels" resource bundle and formats them
 * with the given parameters. The loaded bundle is cached behind a soft reference and is loaded
 * again whenever that cache is empty or has been cleared.
 */
package com.jetbrains.performancePlugin;

import com.intellij.AbstractBundle;
import com.intellij.CommonBundle;
import com.intellij.reference.SoftReference;

import java.lang.ref.Reference;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public class LabelsBundle extends AbstractBundle {
  @NonNls private static final String SCRIPTS_BUNDLE = "Labels";

  private static Reference<ResourceBundle> ourBundle;

  private LabelsBundle() {
    super(SCRIPTS_BUNDLE);
  }

  @NotNull
  public static String message(@NotNull @PropertyKey(resourceBundle = SCRIPTS_BUNDLE) String key, @NotNull Object... params) {
    return CommonBundle.message(getBundle(), key, params);
  }

  /**
   * Returns the cached bundle, or loads it and caches it again when no reference is held yet or
   * the old one was cleared.
   */
  private static ResourceBundle getBundle() {
    ResourceBundle bundle = SoftReference.dereference(ourBundle);
    if (bundle == null) {
      bundle = ResourceBundle.getBundle(SCRIPTS_BUNDLE);
      ourBundle = new java.lang.ref.SoftReference<>(bundle);
    }
    return bundle;
  }
}
