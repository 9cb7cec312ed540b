// Stand-in for the IDE platform: the key of a color in the editor color scheme, found by its external name.
package com.intellij.openapi.editor.colors;

import java.awt.Color;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ColorKey implements Comparable<ColorKey> {
  private static final ConcurrentMap<String, ColorKey> ourRegistry = new ConcurrentHashMap<>();

  private final String myExternalName;
  private final Color myDefaultColor;

  private ColorKey(String externalName, Color defaultColor) {
    myExternalName = externalName;
    myDefaultColor = defaultColor;
  }

  /** The key of [externalName]: the same instance for the same name. */
  public static ColorKey find(String externalName) {
    return ourRegistry.computeIfAbsent(externalName, name -> new ColorKey(name, null));
  }

  public static ColorKey createColorKey(String externalName, Color defaultColor) {
    return ourRegistry.computeIfAbsent(externalName, name -> new ColorKey(name, defaultColor));
  }

  public String getExternalName() { return myExternalName; }

  public Color getDefaultColor() { return myDefaultColor; }

  @Override
  public int compareTo(ColorKey o) { return myExternalName.compareTo(o.myExternalName); }

  @Override
  public String toString() { return myExternalName; }
}
