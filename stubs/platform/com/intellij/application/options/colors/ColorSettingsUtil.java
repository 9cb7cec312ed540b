// Stand-in for the IDE platform: helpers over colour settings pages.
package com.intellij.application.options.colors;

import com.intellij.openapi.options.colors.AttributesDescriptor;
import com.intellij.openapi.options.colors.ColorSettingsPage;
import java.util.List;

public final class ColorSettingsUtil {
  private ColorSettingsUtil() {
  }

  /** The attribute descriptors the page lists. */
  public static List<AttributesDescriptor> getAllAttributeDescriptors(ColorSettingsPage page) {
    return List.of(page.getAttributeDescriptors());
  }
}
