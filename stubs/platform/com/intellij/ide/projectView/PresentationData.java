// Stand-in for the IDE platform.
package com.intellij.ide.projectView;

import com.intellij.ui.SimpleTextAttributes;

import javax.swing.Icon;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** How a node is shown: text pieces with their attributes, an icon, colours and a tooltip. */
public class PresentationData {
  public static final class ColoredFragment {
    private final String myText;
    private final SimpleTextAttributes myAttributes;
    ColoredFragment(String text, SimpleTextAttributes attributes) { myText = text; myAttributes = attributes; }
    public String getText() { return myText; }
    public SimpleTextAttributes getAttributes() { return myAttributes; }
  }

  private final List<ColoredFragment> myFragments = new ArrayList<>();
  private Icon myIcon;
  private String myPresentableText;
  private String myTooltip;
  private Color myForcedTextForeground;
  private Color myBackground;

  public void clear() {
    myFragments.clear();
    myIcon = null;
    myPresentableText = null;
    myTooltip = null;
    myForcedTextForeground = null;
    myBackground = null;
  }

  public void addText(String text, SimpleTextAttributes attributes) { myFragments.add(new ColoredFragment(text, attributes)); }
  public List<ColoredFragment> getColoredText() { return myFragments; }
  public void clearText() { myFragments.clear(); }
  public void setIcon(Icon icon) { myIcon = icon; }
  public Icon getIcon(boolean open) { return myIcon; }
  public void setPresentableText(String text) { myPresentableText = text; }
  /** The text set, or else the text pieces joined. */
  public String getPresentableText() {
    // The platform returns only the set text; here a null falls through to the joined fragments,
    // so a node with only coloured text still gets a name.
    if (myPresentableText != null) return myPresentableText;
    StringBuilder sb = new StringBuilder();
    for (ColoredFragment fragment : myFragments) sb.append(fragment.getText());
    return sb.toString();
  }
  public void setTooltip(String tooltip) { myTooltip = tooltip; }
  public String getTooltip() { return myTooltip; }
  public void setForcedTextForeground(Color color) { myForcedTextForeground = color; }
  public Color getForcedTextForeground() { return myForcedTextForeground; }
  public void setBackground(Color color) { myBackground = color; }
  public Color getBackground() { return myBackground; }
}
