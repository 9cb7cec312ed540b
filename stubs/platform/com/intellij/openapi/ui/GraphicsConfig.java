// Stand-in for the IDE platform: saves a graphics context's rendering state so it can be restored after painting.
package com.intellij.openapi.ui;

import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class GraphicsConfig {
  private final Graphics2D myG;
  private final RenderingHints myHints;
  private final Composite myComposite;

  public GraphicsConfig(Graphics g) {
    myG = (Graphics2D)g;
    myHints = (RenderingHints)myG.getRenderingHints().clone();
    myComposite = myG.getComposite();
  }

  public Graphics2D getG() { return myG; }

  /** Puts back the rendering hints and composite saved at construction. */
  public GraphicsConfig restore() {
    myG.setRenderingHints(myHints);
    myG.setComposite(myComposite);
    return this;
  }
}
