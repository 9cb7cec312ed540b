// Stand-in for the IDE platform: a label whose text may span several lines.
package com.intellij.openapi.ui.ex;

import javax.swing.JLabel;

public class MultiLineLabel extends JLabel {
  public MultiLineLabel() {
  }

  public MultiLineLabel(String text) {
    setText(text);
  }

  /** Line breaks in the text become line breaks of the label. */
  @Override
  public void setText(String text) {
    super.setText(text == null || !text.contains("\n") ? text
                  : "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>");
  }
}
