// Stand-in for the IDE platform: a component showing an icon and text fragments, each with its own attributes.
package com.intellij.ui;

import com.intellij.openapi.util.text.StringUtil;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

public class SimpleColoredComponent extends JComponent implements ColoredTextContainer {
  private final List<String> myFragments = new ArrayList<>();
  private final List<SimpleTextAttributes> myAttributes = new ArrayList<>();
  private Icon myIcon;
  private int myIconTextGap = 2;
  public Insets ipad = new Insets(1, 2, 1, 2);

  public SimpleColoredComponent() {
    setOpaque(true);
  }

  public final void append(String fragment) {
    append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }

  public void append(String fragment, SimpleTextAttributes attributes) {
    myFragments.add(fragment);
    myAttributes.add(attributes);
    revalidate();
    repaint();
  }

  /** Removes the text and the icon. */
  public void clear() {
    myFragments.clear();
    myAttributes.clear();
    myIcon = null;
    revalidate();
    repaint();
  }

  public Icon getIcon() { return myIcon; }

  public void setIcon(Icon icon) { myIcon = icon; repaint(); }

  public int getIconTextGap() { return myIconTextGap; }

  public void setIconTextGap(int gap) { myIconTextGap = gap; }

  public Insets getIpad() { return ipad; }

  public void setIpad(Insets ipad) { this.ipad = ipad; }

  /** The text of all fragments, or of the first one only when [mainTextOnly]. */
  public CharSequence getCharSequence(boolean mainTextOnly) {
    if (mainTextOnly) return myFragments.isEmpty() ? "" : myFragments.get(0);
    return String.join("", myFragments);
  }

  @Override
  public String toString() { return getCharSequence(false).toString(); }

  /** Puts the fragments into [label] as HTML (bold, italic and colored spans), with the icon. */
  public JLabel formatToLabel(JLabel label) {
    StringBuilder html = new StringBuilder("<html><body style='white-space:nowrap'>");
    for (int i = 0; i < myFragments.size(); i++) {
      SimpleTextAttributes attributes = myAttributes.get(i);
      String text = StringUtil.escapeXmlEntities(myFragments.get(i));
      int style = attributes.getStyle();
      if ((style & SimpleTextAttributes.STYLE_BOLD) != 0) text = "<b>" + text + "</b>";
      if ((style & SimpleTextAttributes.STYLE_ITALIC) != 0) text = "<i>" + text + "</i>";
      if ((style & SimpleTextAttributes.STYLE_STRIKEOUT) != 0) text = "<strike>" + text + "</strike>";
      if (attributes.getFgColor() != null) {
        text = String.format("<span style='color:#%06x'>%s</span>", attributes.getFgColor().getRGB() & 0xFFFFFF, text);
      }
      html.append(text);
    }
    label.setText(html.append("</body></html>").toString());
    label.setIcon(myIcon);
    return label;
  }

  @Override
  public Dimension getPreferredSize() {
    if (isPreferredSizeSet()) return super.getPreferredSize();
    Font font = getFont() != null ? getFont() : new JLabel().getFont();
    FontMetrics metrics = getFontMetrics(font);
    // The width is measured in the plain font, so bold fragments can run past it; the platform
    // component measures each fragment in its own font.
    int width = ipad.left + ipad.right + metrics.stringWidth(getCharSequence(false).toString());
    int height = metrics.getHeight();
    if (myIcon != null) {
      width += myIcon.getIconWidth() + myIconTextGap;
      height = Math.max(height, myIcon.getIconHeight());
    }
    return new Dimension(width, height + ipad.top + ipad.bottom);
  }

  @Override
  protected void paintComponent(Graphics g) {
    if (isOpaque() && getBackground() != null) {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    int x = ipad.left;
    if (myIcon != null) {
      myIcon.paintIcon(this, g, x, ipad.top);
      x += myIcon.getIconWidth() + myIconTextGap;
    }
    Font font = getFont() != null ? getFont() : new JLabel().getFont();
    FontMetrics metrics = g.getFontMetrics(font);
    int y = ipad.top + metrics.getAscent();
    // Only bold and italic are applied here; underline, wave and strikeout effects and fragment
    // background colours are not painted, unlike the platform component, which draws them.
    for (int i = 0; i < myFragments.size(); i++) {
      SimpleTextAttributes attributes = myAttributes.get(i);
      g.setFont(font.deriveFont(attributes.getStyle() & (Font.BOLD | Font.ITALIC)));
      g.setColor(attributes.getFgColor() != null ? attributes.getFgColor() : getForeground());
      g.drawString(myFragments.get(i), x, y);
      x += g.getFontMetrics().stringWidth(myFragments.get(i));
    }
  }
}
