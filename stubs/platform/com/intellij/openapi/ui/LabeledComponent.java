// Stand-in for the IDE platform: a component with a label beside it.
package com.intellij.openapi.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;

public class LabeledComponent<Comp extends JComponent> extends JPanel {
  private final JLabel myLabel = new JLabel();
  private Comp myComponent;
  private String myLabelLocation = BorderLayout.NORTH;
  private JComponent myAnchor;

  public LabeledComponent() {
    super(new BorderLayout());
  }

  public static <Comp extends JComponent> LabeledComponent<Comp> create(Comp component, String text) {
    LabeledComponent<Comp> result = new LabeledComponent<>();
    result.setComponent(component);
    result.setText(text);
    return result;
  }

  public void setComponent(Comp component) {
    if (myComponent != null) remove(myComponent);
    myComponent = component;
    add(component, BorderLayout.CENTER);
  }

  public Comp getComponent() {
    return myComponent;
  }

  public void setText(String text) {
    myLabel.setText(text);
  }

  public String getText() {
    return myLabel.getText();
  }

  public JLabel getLabel() {
    return myLabel;
  }

  /** Where the label goes: a BorderLayout side (WEST, NORTH...). */
  public void setLabelLocation(String borderConstraint) {
    remove(myLabel);
    myLabelLocation = borderConstraint;
    add(myLabel, borderConstraint);
  }

  public String getLabelLocation() {
    return myLabelLocation;
  }

  /** The component whose label width this label lines up with. */
  public void setAnchor(JComponent anchor) {
    myAnchor = anchor;
  }

  public JComponent getAnchor() {
    return myAnchor;
  }
}
