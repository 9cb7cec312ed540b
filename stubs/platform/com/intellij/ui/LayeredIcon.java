// Stand-in for the IDE platform: icons painted one over another.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/**
 * All layers share one origin here; the platform class can also shift layers.
 */
public class LayeredIcon implements Icon {
  private final Icon[] myLayers;

  public LayeredIcon(Icon... layers) {
    myLayers = layers.clone();
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (Icon layer : myLayers) {
      if (layer != null) layer.paintIcon(c, g, x, y);
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (Icon layer : myLayers) if (layer != null) width = Math.max(width, layer.getIconWidth());
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (Icon layer : myLayers) if (layer != null) height = Math.max(height, layer.getIconHeight());
    return height;
  }
}
