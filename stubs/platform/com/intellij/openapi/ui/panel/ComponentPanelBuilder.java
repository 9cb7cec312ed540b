// Stand-in for the IDE platform.
package com.intellij.openapi.ui.panel;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Builds panels of a component with a label and a comment. */
public class ComponentPanelBuilder {
  /** A grey comment label. */
  public static JLabel createCommentComponent(String commentText, boolean isCommentBelow) {
    JLabel label = new JLabel(commentText);
    label.setEnabled(false);
    return label;
  }

  public static JComponent createNonWrappingCommentComponent(String commentText) {
    return createCommentComponent(commentText, true);
  }
}
