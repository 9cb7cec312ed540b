// Stand-in for the IDE platform: image helpers.
package com.intellij.util.ui;

import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;

public final class ImageUtil {
  private ImageUtil() {
  }

  /** A [width] x [height] image of [type]; the configuration would only choose a scale, and here it is always 1. */
  public static BufferedImage createImage(GraphicsConfiguration gc, int width, int height, int type) {
    return new BufferedImage(Math.max(1, width), Math.max(1, height), type);
  }

  public static BufferedImage createImage(int width, int height, int type) {
    return createImage(null, width, height, type);
  }
}
