// Stand-in for the IDE platform: facts about CSS properties.
package com.intellij.psi.css.impl.util.table;

import com.intellij.psi.css.CssDeclaration;

import java.util.Locale;

public final class CssDescriptorsUtil {
  private CssDescriptorsUtil() {
  }

  /** The property name in lower case, as the specification spells it. */
  public static String getCanonicalPropertyName(CssDeclaration declaration) {
    String name = declaration.getPropertyName();
    return name == null ? null : name.toLowerCase(Locale.ROOT);
  }
}
