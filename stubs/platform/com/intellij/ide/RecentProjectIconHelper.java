// Stand-in for the IDE platform: makes a project's icon from image bytes.
package com.intellij.ide;

import com.intellij.util.ui.EmptyIcon;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class RecentProjectIconHelper {
  private RecentProjectIconHelper() {
  }

  /**
   * A [size] x [size] icon of the image in [data]; an SVG (which this stand-in can't draw) or unreadable image gives an
   * empty icon of that size.
   */
  public static Icon createIcon(byte[] data, boolean svg, int size) {
    if (svg) return EmptyIcon.create(size);
    try {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
      if (image == null) return EmptyIcon.create(size);
      return new ImageIcon(image.getScaledInstance(size, size, Image.SCALE_SMOOTH));
    }
    catch (IOException e) {
      return EmptyIcon.create(size);
    }
  }
}
