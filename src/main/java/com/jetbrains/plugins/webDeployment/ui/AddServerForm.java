/*
 * Builds and drives a small form for creating a file transfer server: a name field and a combo of
 * access types with a description label beneath it. The constructor lays out the components, fills
 * the combo with access types filtered by the remote-only flag, and wires listeners. Typing in the
 * name field notifies registered Listener objects, and changing the selection refreshes the
 * description. Up and Down in the name field move the combo selection. getResult turns the current
 * name and type into a new WebServerConfig.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.ide.ui.UISettings;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.ex.MultiLineLabel;
import com.intellij.openapi.ui.panel.ComponentPanelBuilder;
import com.intellij.ui.CollectionComboBoxModel;
import com.intellij.ui.DocumentAdapter;
import com.intellij.ui.SimpleListCellRenderer;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.EventDispatcher;
import com.intellij.util.PlatformIcons;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The GUI form of the page that allows creating the new file transfer server.
 */
public class AddServerForm {
  private JLabel myIconLabel;
  private JTextField myNameField;
  private ComboBox<AccessType> myAccessTypeCombo;
  private JPanel myContentPane;
  private JLabel myAccessTypeDescriptionLabel;
  private JLabel myUpDownHint;
  /**
   * Fans nameChanged out to every Listener added through addListener; it fires on each edit of the
   * name field's document.
   */
  private final EventDispatcher<Listener> myEventDispatcher;
  /**
   * Passed to initializeNewCreatedServer for each config that getResult builds.
   */
  private final boolean myGlobalServersOnly;

  @SuppressWarnings({"MagicConstant", "unchecked"})
  public AddServerForm(boolean remoteServersOnly, boolean globalServersOnly) {
    // Must run first, because it creates and assigns the component fields that every later
    // statement in the constructor dereferences.
    $$$setupUI$$$();
    myEventDispatcher = EventDispatcher.create(Listener.class);
    myGlobalServersOnly = globalServersOnly;

    myIconLabel.setIcon(Messages.getQuestionIcon());
    myNameField.getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(@NotNull DocumentEvent e) {
        myEventDispatcher.getMulticaster().nameChanged();
      }
    });

    final List<AccessType> accessTypes = new ArrayList<AccessType>();
    for (AccessType accessType : AccessType.values()) {
      // A type is kept when PublishUtils.needsTransfer accepts it; when remoteServersOnly is
      // false, every type is kept.
      if (PublishUtils.needsTransfer(accessType) || !remoteServersOnly) {
        accessTypes.add(accessType);
      }
    }

    // The first kept type starts selected, so at least one type must pass the filter or get(0)
    // throws.
    myAccessTypeCombo.setModel(new CollectionComboBoxModel(accessTypes, accessTypes.get(0)));
    myAccessTypeCombo.setRenderer(SimpleListCellRenderer.create((label, value, index) -> {
      if (value != null) {
        label.setText(value.getTitle());
        label.setIcon(value.getIcon());
      }
    }));
    myAccessTypeDescriptionLabel.setText(((AccessType)myAccessTypeCombo.getSelectedItem()).getDescription());
    // Fixed to the largest size any description needs, so the label keeps one size as the
    // selection changes.
    myAccessTypeDescriptionLabel.setPreferredSize(PREFERRED_DESCRIPTION_LABEL_SIZE);
    myAccessTypeCombo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Runs on every action event of the combo, including selections made with the arrow keys
        // through setSelectedIndex.
        myAccessTypeDescriptionLabel.setText(((AccessType)myAccessTypeCombo.getSelectedItem()).getDescription());
      }
    });

    myUpDownHint.setIcon(PlatformIcons.UP_DOWN_ARROWS);
    registerUpDownHint();
  }

  /**
   * Called from $$$setupUI$$$ before layout, since the layout reads myAccessTypeDescriptionLabel
   * instead of creating its own label.
   */
  private void createUIComponents() {
    myAccessTypeDescriptionLabel = ComponentPanelBuilder.createCommentComponent("", true);
  }

  private void registerUpDownHint() {
    // Up/Down arrows in the name field switch the selected access type
    new AnAction() {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        if (e.getInputEvent() instanceof KeyEvent) {
          final int keyCode = ((KeyEvent)e.getInputEvent()).getKeyCode();
          // Down maps to +1, Up to -1, and any other key to 0, which scrollBy ignores.
          scrollBy(keyCode == KeyEvent.VK_DOWN ? 1 : keyCode == KeyEvent.VK_UP ? -1 : 0);
        }
      }

      private void scrollBy(final int delta) {
        if (delta == 0) return;

        final int size = myAccessTypeCombo.getModel().getSize();
        int index = myAccessTypeCombo.getSelectedIndex() + delta;

        // Past either end, the move is dropped unless cycle scrolling is on, in which case it
        // wraps. With three types, Up from index 0 gives (-1 + 3) % 3 = 2, and Down from index 2
        // gives (3 + 3) % 3 = 0.
        if (index < 0 || index >= size) {
          if (!UISettings.getInstance().getCycleScrolling()) return;
          index = (index + size) % size;
        }

        myAccessTypeCombo.setSelectedIndex(index);
        myAccessTypeCombo.repaint();
      }
    }.registerCustomShortcutSet(new CustomShortcutSet(KeyEvent.VK_UP, KeyEvent.VK_DOWN), myNameField);
  }

  public void addListener(Listener listener) {
    myEventDispatcher.addListener(listener);
  }

  public String getName() {
    return myNameField.getText();
  }

  private AccessType getAccessType() {
    return (AccessType)myAccessTypeCombo.getSelectedItem();
  }

  public JComponent getContentPane() {
    return myContentPane;
  }

  public JComponent getPreferredFocusedComponent() {
    return myNameField;
  }

  /**
   * Each call builds a new config with a fresh id from getNextId, so calling it twice yields two
   * distinct servers.
   */
  public WebServerConfig getResult() {
    final WebServerConfig result = new WebServerConfig(WebServerConfig.getNextId());
    result.initializeNewCreatedServer(myGlobalServersOnly);
    result.setName(getName());
    result.getFileTransferConfig().setAccessType(getAccessType());
    // The port is set to the chosen type's default, because the form has no port field.
    result.getFileTransferConfig().setPort(getAccessType().getDefaultPort());
    return result;
  }

  // Builds the form's component layout
  private void $$$setupUI$$$() {
    createUIComponents();
    final JPanel panel = new JPanel();
    myContentPane = panel;
    // The grid is six rows by three columns. The icon sits in column 0 across rows 0 to 2. The
    // labels, name field, combo and description stack in column 1. The up/down hint sits in column
    // 2 beside the name field, and row 5 holds a spacer.
    panel.setLayout(new GridLayoutManager(6, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
    final JLabel nameLabel = new JLabel();
    nameLabel.setText("Name:");
    nameLabel.setDisplayedMnemonic('N');
    nameLabel.setDisplayedMnemonicIndex(0);
    panel.add(nameLabel, new GridConstraints(0, 1, 1, 1, 8, 0, 0, 0, null, null, null));
    panel.add(new Spacer(), new GridConstraints(5, 1, 1, 1, 0, 2, 1, 6, null, null, null));
    final JLabel iconLabel = new JLabel();
    myIconLabel = iconLabel;
    iconLabel.setText("");
    panel.add(iconLabel, new GridConstraints(0, 0, 3, 1, 9, 0, 0, 0, null, null, null));
    final JTextField nameField = new JTextField();
    myNameField = nameField;
    nameField.setText("");
    panel.add(nameField, new GridConstraints(1, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(150, -1), null));
    final JLabel typeLabel = new JLabel();
    typeLabel.setText("Type:");
    typeLabel.setDisplayedMnemonic('T');
    typeLabel.setDisplayedMnemonicIndex(0);
    panel.add(typeLabel, new GridConstraints(2, 1, 1, 1, 8, 0, 0, 0, null, null, null));
    final ComboBox<AccessType> accessTypeCombo = new ComboBox<>();
    myAccessTypeCombo = accessTypeCombo;
    panel.add(accessTypeCombo, new GridConstraints(3, 1, 1, 2, 0, 1, 0, 2, null, new Dimension(150, -1), null));
    // Reuses the label made by createUIComponents; the constructor replaces its placeholder text
    // with the selected type's description.
    final JLabel descriptionLabel = myAccessTypeDescriptionLabel;
    descriptionLabel.setForeground(SystemColor.textInactiveText);
    descriptionLabel.setText("Description");
    descriptionLabel.setVerticalAlignment(1);
    descriptionLabel.setVerticalTextPosition(1);
    panel.add(descriptionLabel, new GridConstraints(4, 1, 1, 1, 9, 0, 0, 0, null, null, null));
    final JLabel upDownHint = new JLabel();
    myUpDownHint = upDownHint;
    upDownHint.setToolTipText("Pressing Up or Down arrows while in editor changes the type");
    panel.add(upDownHint, new GridConstraints(1, 2, 1, 1, 8, 0, 0, 0, null, null, null));
    // Links each label to its component so the N and T mnemonics move focus there.
    nameLabel.setLabelFor(nameField);
    typeLabel.setLabelFor(accessTypeCombo);
  }

  public JComponent $$$getRootComponent$$$() {
    return myContentPane;
  }

  /**
   * Receives a call on each change to the name field's text.
   */
  public interface Listener extends EventListener {
    void nameChanged();
  }

  /**
   * Set once when the class loads, so it is ready before any constructor uses it.
   */
  private static final Dimension PREFERRED_DESCRIPTION_LABEL_SIZE;
  static {
    double width = 0;
    double height = 0;
    final MultiLineLabel label = new MultiLineLabel();
    // Measures every description in a multi-line label and keeps the largest width and the largest
    // height separately, so the two may come from different types.
    for (AccessType accessType : AccessType.values()) {
      label.setText(accessType.getDescription());
      final Dimension d = label.getPreferredSize();
      width = Math.max(width, d.getWidth());
      height = Math.max(height, d.getHeight());
    }
    // setSize is used because it accepts the double values, while the Dimension constructor takes
    // only ints.
    PREFERRED_DESCRIPTION_LABEL_SIZE = new Dimension();
    PREFERRED_DESCRIPTION_LABEL_SIZE.setSize(width, height);
  }
}
