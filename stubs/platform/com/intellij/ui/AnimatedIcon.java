// Stand-in for the IDE platform: an icon that cycles through frames; Default is the shared progress spinner.
package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

public class AnimatedIcon implements Icon {
  private final int delay;
  private final Icon[] frames;

  public AnimatedIcon(int delay, Icon... frames) {
    this.delay = Math.max(1, delay);
    this.frames = frames.clone();
  }

  private Icon frame() {
    return frames[(int)((System.currentTimeMillis() / delay) % frames.length)];
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    frame().paintIcon(c, g, x, y);
  }

  @Override
  public int getIconWidth() { return frames[0].getIconWidth(); }

  @Override
  public int getIconHeight() { return frames[0].getIconHeight(); }

  public static class Default extends AnimatedIcon {
    public static final AnimatedIcon INSTANCE = new Default();

    public Default() {
      // The frames are blank 16-pixel icons in this stub, so nothing is drawn, unlike the
      // platform's spinner.
      super(125, com.intellij.util.ui.EmptyIcon.create(16));
    }
  }
}
