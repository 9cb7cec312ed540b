// Stand-in for the IDE platform: where an image icon's pixels come from.
package com.intellij.ui.icons;

import java.awt.Image;
import java.net.URL;

public interface ImageDataLoader {
  /** The image for a dark or light theme at [scale], or null when it can't be loaded. */
  Image loadImage(boolean isDark, float scale);

  default URL getUrl() {
    return null;
  }
}
