// Stand-in for the IDE platform: a settings page for one named object, with an optional name field
// above the page's own options.
package com.intellij.openapi.ui;

import com.intellij.openapi.options.Configurable;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class NamedConfigurable<T> implements Configurable {
  private final boolean myNameEditable;
  private final Runnable myUpdateTree;
  private JPanel myWholePanel;
  private JTextField myNameField;

  protected NamedConfigurable() {
    this(false, null);
  }

  protected NamedConfigurable(boolean isNameEditable, Runnable updateTree) {
    myNameEditable = isNameEditable;
    myUpdateTree = updateTree;
  }

  public abstract void setDisplayName(String name);

  public abstract T getEditableObject();

  public abstract String getBannerSlogan();

  public abstract JComponent createOptionsPanel();

  /** The item's icon in the tree. */
  public javax.swing.Icon getIcon(boolean expanded) {
    return null;
  }

  public boolean isNameEditable() {
    return myNameEditable;
  }

  /** The name field shows the display name again. */
  public void updateName() {
    if (myNameField != null) myNameField.setText(getDisplayName());
  }

  @Override
  public JComponent createComponent() {
    if (myWholePanel == null) {
      myWholePanel = new JPanel(new BorderLayout());
      if (myNameEditable) {
        JPanel namePanel = new JPanel(new BorderLayout());
        namePanel.add(new JLabel("Name: "), BorderLayout.WEST);
        myNameField = new JTextField(getDisplayName());
        myNameField.getDocument().addDocumentListener(new DocumentListener() {
          @Override
          public void insertUpdate(DocumentEvent e) { nameChanged(); }

          @Override
          public void removeUpdate(DocumentEvent e) { nameChanged(); }

          @Override
          public void changedUpdate(DocumentEvent e) { nameChanged(); }
        });
        namePanel.add(myNameField, BorderLayout.CENTER);
        myWholePanel.add(namePanel, BorderLayout.NORTH);
      }
      JComponent options = createOptionsPanel();
      if (options != null) myWholePanel.add(options, BorderLayout.CENTER);
    }
    return myWholePanel;
  }

  private void nameChanged() {
    setDisplayName(myNameField.getText());
    if (myUpdateTree != null) myUpdateTree.run();
  }

  @Override
  public void disposeUIResources() {
    myWholePanel = null;
    myNameField = null;
  }
}
