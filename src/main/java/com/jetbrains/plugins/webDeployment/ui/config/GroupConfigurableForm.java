package com.jetbrains.plugins.webDeployment.ui.config;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPopupMenu;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.NamedConfigurable;
import com.intellij.openapi.ui.panel.ComponentPanelBuilder;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.DocumentAdapter;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.components.labels.LinkLabel;
import com.intellij.ui.components.labels.LinkListener;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.jetbrains.plugins.webDeployment.config.AccessType;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class GroupConfigurableForm extends NamedConfigurable {
  private final SettingsGroupedDeployable myGroupedDeployable;
  private final UserDataHolder myDataHolder;

  private JPanel myMainPanel;
  private JBTextField myNameTextField;

  private JBCheckBox myVisibilityCheckBox;
  private JLabel myContextHelpLabel;
  private LinkLabel<Object> myAddServerLabel;

  GroupConfigurableForm(SettingsGroupedDeployable groupedDeployable,
                        final DeploymentServersEditor editor,
                        @NotNull Runnable updater,
                        UserDataHolder dataHolder, @Nullable Project project) {
    super(false, null);
    myGroupedDeployable = groupedDeployable;
    myDataHolder = dataHolder;

    $$$setupUI$$$();

    myMainPanel.setBorder(DeploymentConfigurableForm.createConfigurableBorder());
    myAddServerLabel.setIcon(AllIcons.General.LinkDropTriangle);
    myAddServerLabel.setHorizontalTextPosition(SwingConstants.LEFT);
      myAddServerLabel.setListener(new LinkListener<Object>() {
        @Override
        public void linkSelected(LinkLabel aSource, Object aLinkData) {
          DefaultActionGroup group = new DefaultActionGroup();
          group.add(editor.createAddServerAction(AccessType.FTP, myGroupedDeployable));
          group.add(editor.createAddServerAction(AccessType.FTPS, myGroupedDeployable));
          group.add(editor.createAddServerAction(AccessType.SFTP, myGroupedDeployable));
          group.add(editor.createAddServerAction(AccessType.MOUNT, myGroupedDeployable));
          group.add(editor.createAddServerAction(AccessType.LOCAL, myGroupedDeployable));

          ActionPopupMenu popupMenu = ActionManager.getInstance().createActionPopupMenu("DeploymentSettings.Group.AddLink", group);
          popupMenu.getComponent().show(myAddServerLabel, 0, myAddServerLabel.getHeight());
        }
      }, null);

    myNameTextField.setText(groupedDeployable.getName());
    myNameTextField.getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(@NotNull DocumentEvent e) {
        updater.run();
      }
    });

    myVisibilityCheckBox.setVisible(project != null && !project.isDefault());
  }

  @Override
  public JComponent createOptionsPanel() {
    return myMainPanel;
  }

  @Override
  public boolean isModified() {
    if (!StringUtil.equals(myNameTextField.getText(), myGroupedDeployable.getName())) return true;
    if (myVisibilityCheckBox.isSelected() != myGroupedDeployable.isProjectLevel()) return true;
    return false;
  }

  @Override
  public void apply() throws ConfigurationException {
    String oldName = myGroupedDeployable.getName();
    String newName = myNameTextField.getText();

    if (oldName != null && oldName.equals(DeploymentServersEditor.getDefaultServerOrGroupName(myDataHolder))) {
      DeploymentServersEditor.setDefaultServerOrGroupName(myDataHolder, newName);
    }

    myGroupedDeployable.setName(newName);

    myGroupedDeployable.setIsProjectLevel(myVisibilityCheckBox.isSelected());
  }

  @Override
  public void reset() {
    myNameTextField.setText(myGroupedDeployable.getName());
    myVisibilityCheckBox.setSelected(myGroupedDeployable.isProjectLevel());
  }

  @Override
  public void disposeUIResources() {
  }

  private void createUIComponents() {
    myContextHelpLabel = ComponentPanelBuilder.createCommentComponent("A server group allows deploying an application to all servers at " +
                                                                      "once, or to a single server from this group. Drag-n-drop a server to a group to add it.",
                                                                      false);
  }

  public void reloadName() {
    myNameTextField.setText(myGroupedDeployable.getName());
  }

  @Override
  public SettingsGroupedDeployable getEditableObject() {
    return myGroupedDeployable;
  }

  @Override
  public String getBannerSlogan() {
    return myNameTextField.getText();
  }


  @Override
  public String getDisplayName() {
    return myNameTextField.getText();
  }

  @Override
  public Icon getIcon(boolean expanded) {
    return AllIcons.Webreferences.Server;
  }

  @Override
  public String getHelpTopic() {
    return null;
  }

  @Override
  public void setDisplayName(String name) {
  }

  /**
   * Method generated by IntelliJ IDEA GUI Designer
   * >>> IMPORTANT!! <<<
   * DO NOT edit this method OR call it in your code!
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
    createUIComponents();
    myMainPanel = new JPanel();
    myMainPanel.setLayout(new GridLayoutManager(4, 4, new Insets(0, 0, 0, 0), -1, -1));
    myMainPanel.add(myContextHelpLabel, new GridConstraints(1, 0, 1, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
      GridConstraints.SIZEPOLICY_CAN_SHRINK|GridConstraints.SIZEPOLICY_CAN_GROW|GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final Spacer spacer1 = new Spacer();
    myMainPanel.add(spacer1, new GridConstraints(3, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL,
      GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW|GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
    myNameTextField = new JBTextField();
    myMainPanel.add(myNameTextField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE,
      GridConstraints.SIZEPOLICY_CAN_SHRINK|GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK|GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(200, -1), null, null));
    final JBLabel jBLabel1 = new JBLabel();
    jBLabel1.setText("Name:");
    myMainPanel.add(jBLabel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE,
      GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myVisibilityCheckBox = new JBCheckBox();
    myVisibilityCheckBox.setText("For current project");
    myMainPanel.add(myVisibilityCheckBox, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE,
      GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final Spacer spacer2 = new Spacer();
    myMainPanel.add(spacer2, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
      GridConstraints.SIZEPOLICY_CAN_GROW|GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    myAddServerLabel = new LinkLabel();
    myAddServerLabel.setText("Add new server");
    myMainPanel.add(myAddServerLabel, new GridConstraints(2, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
      GridConstraints.SIZEPOLICY_CAN_SHRINK|GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK|GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    jBLabel1.setLabelFor(myNameTextField);
  }

  /** @noinspection ALL */
  public JComponent $$$getRootComponent$$$() {
    return myMainPanel;
  }
}
