// Stand-in for the IDE platform: a page of the colour scheme settings, registered as an extension.
package com.intellij.openapi.options.colors;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface ColorSettingsPage {
  ExtensionPointName<ColorSettingsPage> EP_NAME = ExtensionPointName.create("com.intellij.colorSettingsPage");

  AttributesDescriptor[] getAttributeDescriptors();

  String getDisplayName();

  /** The sample text the page shows its colours on. */
  default String getDemoText() { return ""; }
}
