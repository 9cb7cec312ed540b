// Stand-in for the IDE platform: a font with size helpers.
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.UIManager;

public class JBFont extends Font {
  private JBFont(Font font) {
    super(font);
  }

  public static JBFont create(Font font) {
    return font instanceof JBFont ? (JBFont)font : new JBFont(font);
  }

  public static JBFont label() {
    return regular();
  }

  public static JBFont regular() {
    Font font = UIManager.getFont("Label.font");
    return create(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13));
  }

  public static JBFont small() {
    return regular().deriveFont(regular().getSize2D() - 2);
  }

  public JBFont biggerOn(float size) {
    // The step is added unscaled here; the platform scales it with the UI first.
    return deriveFont(getSize2D() + size);
  }

  public JBFont asBold() {
    return deriveFont(Font.BOLD);
  }

  public JBFont asPlain() {
    return deriveFont(Font.PLAIN);
  }

  @Override
  public JBFont deriveFont(float size) {
    return new JBFont(super.deriveFont(size));
  }

  @Override
  public JBFont deriveFont(int style) {
    return new JBFont(super.deriveFont(style));
  }
}
