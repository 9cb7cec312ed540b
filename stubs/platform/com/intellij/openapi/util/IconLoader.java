// Stand-in for the IDE platform: finds image icons among the class path resources.
package com.intellij.openapi.util;

import com.intellij.ui.icons.CachedImageIcon;

import javax.swing.Icon;
import java.net.URL;

public final class IconLoader {
  private IconLoader() {
  }

  /** The icon at resource [path] of [aClass]'s class loader, or null when there is none. */
  public static Icon findIcon(String path, Class<?> aClass, boolean deferUrlResolve, boolean strict) {
    ClassLoader loader = aClass.getClassLoader();
    URL url = loader == null ? null : loader.getResource(path.startsWith("/") ? path.substring(1) : path);
    return url == null ? null : new CachedImageIcon(path, url);
  }
}
