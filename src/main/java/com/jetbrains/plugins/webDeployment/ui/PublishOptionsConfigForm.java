package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.ui.panel.ComponentPanelBuilder;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.ContextHelpLabel;
import com.intellij.ui.EnumComboBoxModel;
import com.intellij.ui.HideableTitledPanel;
import com.intellij.ui.SimpleListCellRenderer;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.JBRadioButton;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.PublishConfig.AutoUploadState;
import com.jetbrains.plugins.webDeployment.config.PublishConfig.PromptOnRemoteOverwrite;
import com.jetbrains.plugins.webDeployment.config.PublishConfig.TraceLevel;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;

public class PublishOptionsConfigForm {
  private static void loadLabelText(final JLabel label, String labelText) {
    StringBuffer plainText = new StringBuffer();
    int mnemonicIndex= -1;
    char mnemonic= 0;
    for (int i= 0; i < labelText.length(); i++) {
      if (labelText.charAt(i) == '&') {
        i++;
        if (i == labelText.length()) {
          break;
        }
        if (mnemonicIndex == -1 && labelText.charAt(i) != '&') {
          mnemonicIndex= plainText.length();
          mnemonic= labelText.charAt(i);
        }
      }
      plainText.append(labelText.charAt(i));
    }
    label.setText(plainText.toString());

    if (mnemonicIndex != -1) {
      label.setDisplayedMnemonic(mnemonic);
      label.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }

  private JPanel myContentPane;
  private JCheckBox myStopOnFirstError;
  private JCheckBox myOverwriteCheckBox;
  private JCheckBox myPreserveTimestamps;
  private JCheckBox myDeleteMissingItems;
  private JCheckBox myCreateEmptyDirectories;
  private JCheckBox myPromptOnLocalOverwrite;
  private JTextField myExcludeTextField;
  private JLabel myExcludeDescriptionLabel;
  private JCheckBox myOverwriteFilesPermissionsCheckBox;
  private JCheckBox myOverwriteFoldersPermissionsCheckBox;
  private TextFieldWithBrowseButton myFilesPermissionsField;
  private TextFieldWithBrowseButton myFoldersPermissionsField;
  private JComboBox<AutoUploadState> myAutoUploadComboBox;
  private ComboBox<TraceLevel> myTraceLevelCombo;
  private JLabel myTraceLevelLabel;
  private JCheckBox mySkipExternalChangesCheckBox;
  private JBLabel myExternalChangesContextLabel;
  private JCheckBox myNotifyRemoteChangesCheckBox;
  private JComboBox<PromptOnRemoteOverwrite> myPromptOnRemoteOverwriteCombo;
  private JLabel myMessageLabel;
  private JBLabel myAutoUploadMessageLabel;
  private HideableTitledPanel mySftpAdvancedPanel;
  private JCheckBox myDialogOnRemoteDnDCheckBox;
  private String myAutoUploadMessageLabelText;
  private JBRadioButton myNoPreservePermissions;
  private JBRadioButton myYesPreservePermissions;
  private JLabel myPreserveFilePermissionsLabel;

  private int myFilePermissions;
  private int myFolderPermissions;
  private PromptOnRemoteOverwrite myPromptOnRemoteOverwriteOriginal;
  private SftpAdvancedOptionsPanel mySftpAdvancedOptionsPanel;
  private boolean myShowMessage;

  private PublishConfig myConfig;


  public void setPublishConfig(@NotNull final PublishConfig config) {
    myConfig= config;
  }

  public void setShowMessage(final boolean showMessage) {
    myShowMessage = showMessage;
  }

  public PublishOptionsConfigForm() {
    $$$setupUI$$$();
    myOverwriteFilesPermissionsCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        myFilePermissions = myOverwriteFilesPermissionsCheckBox.isSelected() ? 0644 : -1;
        updateFilesPermissionsControls();
      }
    });
    myFilesPermissionsField.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        PermissionsDialog.Single d = new PermissionsDialog.Single(myContentPane, WDBundle.message("change.default.file.permissions.dialog.title"), myFilePermissions);
        if (d.showAndGet()) {
          myFilePermissions = d.getPermissions();
        }
        else {
          return; // canceled
        }
        updateFilesPermissionsControls();
      }
    });
    myOverwriteFoldersPermissionsCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        myFolderPermissions = myOverwriteFoldersPermissionsCheckBox.isSelected() ? 0755 : -1;
        updateFoldersPermissionsControls();
      }
    });
    myFoldersPermissionsField.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        final PermissionsDialog.Single d = new PermissionsDialog.Single(myContentPane, WDBundle.message("change.default.folder.permissions.dialog.title"), myFolderPermissions);
        if (d.showAndGet()) {
          myFolderPermissions = d.getPermissions();
        }
        else {
          return; // canceled
        }
        updateFoldersPermissionsControls();
      }
    });

    myTraceLevelCombo.setModel(new EnumComboBoxModel<>(TraceLevel.class));
    myTraceLevelCombo.setRenderer(SimpleListCellRenderer.create("", o -> WDBundle.message("trace.level." + o.name())));
    myTraceLevelLabel.setLabelFor(myTraceLevelCombo);

    myAutoUploadComboBox.setModel(new EnumComboBoxModel<>(AutoUploadState.class));
    myAutoUploadComboBox.setRenderer(SimpleListCellRenderer.create("", o -> o.getPresentableName()));
    myAutoUploadComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        updateUploadExternalChangesCombo();
        Object selected = myAutoUploadComboBox.getSelectedItem();
        myAutoUploadMessageLabel.setVisible(selected != AutoUploadState.NEVER && myAutoUploadMessageLabelText != null);
        myConfig.setTempAutoUploadState(selected instanceof AutoUploadState ? (AutoUploadState)selected : null);
      }
    });

    myPromptOnRemoteOverwriteCombo.setModel(new EnumComboBoxModel<>(PromptOnRemoteOverwrite.class));
    myPromptOnRemoteOverwriteCombo.setRenderer(SimpleListCellRenderer.create("", o -> WDBundle.message("propmt.on.remote.overwrite." + o)));

    myMessageLabel.setIcon(UIUtil.getBalloonWarningIcon());
    myAutoUploadMessageLabel.setIcon(UIUtil.getBalloonWarningIcon());

    myPromptOnRemoteOverwriteCombo.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        updateMessage();
      }
    });

    if (SystemInfo.isWindows) {
      myPreserveFilePermissionsLabel.setVisible(false);
      myNoPreservePermissions.setVisible(false);
      myYesPreservePermissions.setVisible(false);
    } else {
      final ActionListener preservePermissionsListener = e -> enableCustomPermissionComponents(myNoPreservePermissions.isSelected());
      myNoPreservePermissions.addActionListener(preservePermissionsListener);
      myYesPreservePermissions.addActionListener(preservePermissionsListener);
    }
  }

  private void updateMessage() {
    if (myPromptOnRemoteOverwriteCombo.getSelectedItem() == PromptOnRemoteOverwrite.NONE) {
      myNotifyRemoteChangesCheckBox.setSelected(false);
      myNotifyRemoteChangesCheckBox.setEnabled(false);
    } else {
      myNotifyRemoteChangesCheckBox.setEnabled(true);
    }
    if (!myShowMessage) {
      myMessageLabel.setVisible(false);
      return;
    }
    if (myPromptOnRemoteOverwriteOriginal == PromptOnRemoteOverwrite.NONE && (myPromptOnRemoteOverwriteCombo.getSelectedItem() != PromptOnRemoteOverwrite.NONE)) {
      myMessageLabel.setIcon(UIUtil.getBalloonInformationIcon());
      myMessageLabel.setText(WDBundle.message("merge.on.upload.option.on"));
      myMessageLabel.setVisible(true);
    } else if (myPromptOnRemoteOverwriteOriginal != PromptOnRemoteOverwrite.NONE && (myPromptOnRemoteOverwriteCombo.getSelectedItem() == PromptOnRemoteOverwrite.NONE)) {
      myMessageLabel.setIcon(UIUtil.getBalloonWarningIcon());
      myMessageLabel.setText(WDBundle.message("merge.on.upload.option.off"));
      myMessageLabel.setVisible(true);
    } else {
      myMessageLabel.setVisible(false);
    }
  }

  private void updateUploadExternalChangesCombo() {
    if (myAutoUploadComboBox.getSelectedItem() != AutoUploadState.NEVER) {
      mySkipExternalChangesCheckBox.setEnabled(true);
    } else {
      mySkipExternalChangesCheckBox.setEnabled(false);
      mySkipExternalChangesCheckBox.setSelected(false);
    }
  }

  private void updateFilesPermissionsControls() {
    myFilesPermissionsField.setEnabled(myOverwriteFilesPermissionsCheckBox.isSelected());
    myFilesPermissionsField.setText(myFilePermissions == -1 ? WDBundle.message("permissions.none") : toString(myFilePermissions));
  }

  private void updateFoldersPermissionsControls() {
    myFoldersPermissionsField.setEnabled(myOverwriteFoldersPermissionsCheckBox.isSelected());
    myFoldersPermissionsField.setText(myFolderPermissions == -1 ? WDBundle.message("permissions.none") : toString(myFolderPermissions));
  }

  public boolean isModified() {
    if (myConfig.isStopOnFirstError() != myStopOnFirstError.isSelected()) return true;
    if (myConfig.isOverwriteAll() != myOverwriteCheckBox.isSelected()) return true;
    if (myConfig.isPreserveTimestamps() != myPreserveTimestamps.isSelected()) return true;
    if (myConfig.isDeleteMissingItems() != myDeleteMissingItems.isSelected()) return true;
    if (myConfig.isCreateEmptyDirectories() != myCreateEmptyDirectories.isSelected()) return true;
    if (myConfig.getTraceLevel() != myTraceLevelCombo.getSelectedItem()) return true;
    if (myConfig.isPromptOnLocalOverwrite() != myPromptOnLocalOverwrite.isSelected()) return true;
    if (!Comparing.strEqual(myConfig.getExcludeMask(), myExcludeTextField.getText())) return true;
    if (myConfig.preserveOriginalFilePermissions() != preserveOriginalFilePermissions()) return true;
    if (myConfig.getFilePermissions() != myFilePermissions) return true;
    if (myConfig.getFolderPermissions() != myFolderPermissions) return true;
    if (myConfig.getAutoUploadState() != myAutoUploadComboBox.getSelectedItem()) return true;
    if (myConfig.getAutoUploadState() != AutoUploadState.NEVER &&
        myConfig.isAutoUploadExternalChanges() == mySkipExternalChangesCheckBox.isSelected()) {
      return true;
    }
    if (myConfig.getPromptOnRemoteOverwrite() != myPromptOnRemoteOverwriteCombo.getSelectedItem()) return true;
    if (myNotifyRemoteChangesCheckBox.isSelected() != myConfig.isNotifyRemoteChanges()) return true;
    if (myDialogOnRemoteDnDCheckBox.isSelected() != myConfig.isShowDialogOnRemoteDnD()) return true;
    if (mySftpAdvancedOptionsPanel.isModified(GroupedServersConfigManager.getInstance(null))) return true;
    return false;
  }

  public void apply() {
    myConfig.setTempAutoUploadState(null);
    myConfig.setStopOnFirstError(myStopOnFirstError.isSelected());
    myConfig.setOverwriteAll(myOverwriteCheckBox.isSelected());
    myConfig.setPreserveTimestamps(myPreserveTimestamps.isSelected());
    myConfig.setDeleteMissingItems(myDeleteMissingItems.isSelected());
    myConfig.setCreateEmptyDirectories(myCreateEmptyDirectories.isSelected());
    final Object selectedItem = myTraceLevelCombo.getSelectedItem();
    myConfig.setTraceLevel(selectedItem instanceof TraceLevel ? (TraceLevel)selectedItem : PublishConfig.DEFAULT_TRACE_LEVEL);
    myConfig.setPromptOnLocalOverwrite(myPromptOnLocalOverwrite.isSelected());
    myConfig.setExcludeMask(myExcludeTextField.getText());
    myConfig.setPreserveOriginalFilePermissions(preserveOriginalFilePermissions());
    myConfig.setFilePermissions(myFilePermissions);
    myConfig.setFolderPermissions(myFolderPermissions);
    final Object selected = myAutoUploadComboBox.getSelectedItem();
    final AutoUploadState autoUploadState = selected instanceof AutoUploadState ? (AutoUploadState)selected : AutoUploadState.NEVER;
    myConfig.setAutoUploadState(autoUploadState);
    myConfig.setAutoUploadExternalChanges(autoUploadState != AutoUploadState.NEVER ? !mySkipExternalChangesCheckBox.isSelected() : false);
    myConfig.setPromptOnRemoteOverwrite((PromptOnRemoteOverwrite) myPromptOnRemoteOverwriteCombo.getSelectedItem());
    myPromptOnRemoteOverwriteOriginal = (PromptOnRemoteOverwrite) myPromptOnRemoteOverwriteCombo.getSelectedItem();
    myConfig.setNotifyRemoteChanges(myPromptOnRemoteOverwriteCombo.getSelectedItem() != PromptOnRemoteOverwrite.NONE && myNotifyRemoteChangesCheckBox.isSelected());
    myConfig.setShowDialogOnRemoteDnD(myDialogOnRemoteDnDCheckBox.isSelected());
    mySftpAdvancedOptionsPanel.applyTo(GroupedServersConfigManager.getInstance(null));
    updateMessage();
  }

  public void reset() {
    myConfig.setTempAutoUploadState(null);
    myStopOnFirstError.setSelected(myConfig.isStopOnFirstError());
    myOverwriteCheckBox.setSelected(myConfig.isOverwriteAll());
    myPreserveTimestamps.setSelected(myConfig.isPreserveTimestamps());
    myDeleteMissingItems.setSelected(myConfig.isDeleteMissingItems());
    myCreateEmptyDirectories.setSelected(myConfig.isCreateEmptyDirectories());
    myTraceLevelCombo.setSelectedItem(myConfig.getTraceLevel());
    myPromptOnLocalOverwrite.setSelected(myConfig.isPromptOnLocalOverwrite());
    myExcludeTextField.setText(myConfig.getExcludeMask());
    myOverwriteFilesPermissionsCheckBox.setSelected(myConfig.getFilePermissions() != -1);
    myOverwriteFoldersPermissionsCheckBox.setSelected(myConfig.getFolderPermissions() != -1);
    myFilePermissions = myConfig.getFilePermissions();
    myFolderPermissions = myConfig.getFolderPermissions();
    updateFilesPermissionsControls();
    updateFoldersPermissionsControls();
    final boolean preserveOriginalFilePermissions = myConfig.preserveOriginalFilePermissions();
    myNoPreservePermissions.setSelected(!preserveOriginalFilePermissions);
    myYesPreservePermissions.setSelected(preserveOriginalFilePermissions);
    enableCustomPermissionComponents(!preserveOriginalFilePermissions);
    myAutoUploadComboBox.setSelectedItem(myConfig.getAutoUploadState());
    updateUploadExternalChangesCombo();
    final WebServerGroupingWrap defaultServer = myConfig.findDefaultServerOrGroupAsWrap();
    myAutoUploadMessageLabelText = null;
    if (defaultServer == null) {
      if (myShowMessage) {
        myAutoUploadMessageLabelText = WDBundle.message("default.server.is.not.configured");
      }
    } else if (defaultServer.getServers().stream().noneMatch(webServerConfig -> webServerConfig.needsTransfer())) {
      myAutoUploadMessageLabelText = WDBundle.message("default.server.0.does.n.t.need.automatic.upload", defaultServer.getName(),
                                                      defaultServer.getPresentableName());
    } else {
      String fastValidationErrorMsg;
      if ((fastValidationErrorMsg = defaultServer.validateFileTransferFast()) != null) {
        myAutoUploadMessageLabelText = WDBundle.message("automatic.upload.will.not.work.because.default.server.0.is.invalid.1",
                                                        defaultServer.getName(), StringUtil.decapitalize(fastValidationErrorMsg),
                                                        defaultServer.getPresentableName());
      } else if (!myConfig.hasValidMapping(defaultServer)) {
        myAutoUploadMessageLabelText = WDBundle.message("automatic.upload.will.not.work.because.default.server.0.has.no.valid.mappings",
                                                        defaultServer.getName(), defaultServer.getPresentableName());
      }
    }
    myAutoUploadMessageLabel.setText(myAutoUploadMessageLabelText);
    myAutoUploadMessageLabel.setVisible(myConfig.getAutoUploadState() != AutoUploadState.NEVER && myAutoUploadMessageLabelText != null);
    mySkipExternalChangesCheckBox.setSelected(myConfig.getAutoUploadState() != AutoUploadState.NEVER && !myConfig.isAutoUploadExternalChanges());
    myNotifyRemoteChangesCheckBox.setSelected(myConfig.getPromptOnRemoteOverwrite() != PromptOnRemoteOverwrite.NONE && myConfig.isNotifyRemoteChanges());
    myPromptOnRemoteOverwriteCombo.setSelectedItem(myConfig.getPromptOnRemoteOverwrite());
    myPromptOnRemoteOverwriteOriginal = myConfig.getPromptOnRemoteOverwrite();
    myDialogOnRemoteDnDCheckBox.setSelected(myConfig.isShowDialogOnRemoteDnD());
    mySftpAdvancedOptionsPanel.resetFrom(GroupedServersConfigManager.getInstance(null));
    updateMessage();
  }

  private boolean preserveOriginalFilePermissions() {
    return myYesPreservePermissions.isSelected();
  }

  private void enableCustomPermissionComponents(final boolean isEnabled) {
    myOverwriteFilesPermissionsCheckBox.setEnabled(isEnabled);
    myOverwriteFoldersPermissionsCheckBox.setEnabled(isEnabled);
    myFilesPermissionsField.setEnabled(isEnabled && myOverwriteFilesPermissionsCheckBox.isSelected());
    myFoldersPermissionsField.setEnabled(isEnabled && myOverwriteFoldersPermissionsCheckBox.isSelected());
  }

  private static String toString(final int permissions) {
    return MessageFormat.format("{0} ({1})", Util.getPermissionsAsString(permissions), Util.toOctalString(permissions));
  }

  public JComponent getPreferredFocusedComponent() {
    return myExcludeTextField;
  }

  private void createUIComponents() {
    mySftpAdvancedOptionsPanel = new SftpAdvancedOptionsPanel();
    mySftpAdvancedPanel = new HideableTitledPanel(
      WDBundle.message("configurable.panel.title.sftp.advanced.options"),
      false,
      mySftpAdvancedOptionsPanel.getMainPanel(), false);

    myExcludeDescriptionLabel = ComponentPanelBuilder.createCommentComponent("", true);
    myExternalChangesContextLabel = ContextHelpLabel.create("Do not automatically upload files changed outside the editor (by VCS, scripts, tools)");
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
    myContentPane = new JPanel();
    myContentPane.setLayout(new GridLayoutManager(21, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myOverwriteCheckBox = new JCheckBox();
    myOverwriteCheckBox.setMargin(new Insets(2, 0, 2, 3));
    myOverwriteCheckBox.setText("Overwrite up-to-date files");
    myOverwriteCheckBox.setMnemonic('W');
    myOverwriteCheckBox.setDisplayedMnemonicIndex(4);
    myContentPane.add(myOverwriteCheckBox, new GridConstraints(4, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myPreserveTimestamps = new JCheckBox();
    myPreserveTimestamps.setMargin(new Insets(2, 0, 2, 3));
    myPreserveTimestamps.setText("Preserve files timestamps");
    myPreserveTimestamps.setMnemonic('P');
    myPreserveTimestamps.setDisplayedMnemonicIndex(0);
    myContentPane.add(myPreserveTimestamps, new GridConstraints(5, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myDeleteMissingItems = new JCheckBox();
    myDeleteMissingItems.setMargin(new Insets(2, 0, 2, 3));
    myDeleteMissingItems.setText("Delete target items when source ones do not exist (when transferring from Project view or Remote Host view)");
    myDeleteMissingItems.setMnemonic('D');
    myDeleteMissingItems.setDisplayedMnemonicIndex(0);
    myContentPane.add(myDeleteMissingItems, new GridConstraints(6, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myCreateEmptyDirectories = new JCheckBox();
    myCreateEmptyDirectories.setMargin(new Insets(2, 0, 2, 3));
    myCreateEmptyDirectories.setText("Create empty directories");
    myCreateEmptyDirectories.setMnemonic('C');
    myCreateEmptyDirectories.setDisplayedMnemonicIndex(0);
    myContentPane.add(myCreateEmptyDirectories, new GridConstraints(7, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myPromptOnLocalOverwrite = new JCheckBox();
    myPromptOnLocalOverwrite.setMargin(new Insets(2, 0, 2, 3));
    myPromptOnLocalOverwrite.setText("Prompt when overwriting or deleting local items");
    myPromptOnLocalOverwrite.setMnemonic('R');
    myPromptOnLocalOverwrite.setDisplayedMnemonicIndex(1);
    myContentPane.add(myPromptOnLocalOverwrite, new GridConstraints(8, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myOverwriteFilesPermissionsCheckBox = new JCheckBox();
    myOverwriteFilesPermissionsCheckBox.setMargin(new Insets(2, 0, 2, 3));
    myOverwriteFilesPermissionsCheckBox.setText("Override default permissions on files:");
    myOverwriteFilesPermissionsCheckBox.setMnemonic('V');
    myOverwriteFilesPermissionsCheckBox.setDisplayedMnemonicIndex(1);
    myContentPane.add(myOverwriteFilesPermissionsCheckBox, new GridConstraints(12, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myOverwriteFoldersPermissionsCheckBox = new JCheckBox();
    myOverwriteFoldersPermissionsCheckBox.setMargin(new Insets(2, 0, 2, 3));
    myOverwriteFoldersPermissionsCheckBox.setText("Override default permissions on folders:");
    myOverwriteFoldersPermissionsCheckBox.setMnemonic('I');
    myOverwriteFoldersPermissionsCheckBox.setDisplayedMnemonicIndex(5);
    myContentPane.add(myOverwriteFoldersPermissionsCheckBox, new GridConstraints(13, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myFilesPermissionsField = new TextFieldWithBrowseButton();
    myFilesPermissionsField.setEditable(false);
    myContentPane.add(myFilesPermissionsField, new GridConstraints(12, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(180, -1), null));
    myFoldersPermissionsField = new TextFieldWithBrowseButton();
    myFoldersPermissionsField.setEditable(false);
    myContentPane.add(myFoldersPermissionsField, new GridConstraints(13, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(180, -1), null));
    myTraceLevelLabel = new JLabel();
    myTraceLevelLabel.setText("Operations logging:");
    myTraceLevelLabel.setDisplayedMnemonic('O');
    myTraceLevelLabel.setDisplayedMnemonicIndex(0);
    myContentPane.add(myTraceLevelLabel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myStopOnFirstError = new JCheckBox();
    myStopOnFirstError.setMargin(new Insets(2, 0, 2, 3));
    myStopOnFirstError.setText("Stop operation on the first error");
    myStopOnFirstError.setMnemonic('S');
    myStopOnFirstError.setDisplayedMnemonicIndex(0);
    myContentPane.add(myStopOnFirstError, new GridConstraints(3, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myTraceLevelCombo = new ComboBox();
    myContentPane.add(myTraceLevelCombo, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, new Dimension(100, 22), null));
    final Spacer spacer1 = new Spacer();
    myContentPane.add(spacer1, new GridConstraints(18, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
    final JLabel label1 = new JLabel();
    label1.setText("Warn when uploading over newer file:");
    label1.setDisplayedMnemonic('N');
    label1.setDisplayedMnemonicIndex(25);
    myContentPane.add(label1, new GridConstraints(14, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myPromptOnRemoteOverwriteCombo = new JComboBox();
    myContentPane.add(myPromptOnRemoteOverwriteCombo, new GridConstraints(14, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myMessageLabel = new JLabel();
    myMessageLabel.setText("Label");
    myContentPane.add(myMessageLabel, new GridConstraints(19, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myNotifyRemoteChangesCheckBox = new JCheckBox();
    myNotifyRemoteChangesCheckBox.setText("Notify of remote changes");
    myNotifyRemoteChangesCheckBox.setMnemonic('H');
    myNotifyRemoteChangesCheckBox.setDisplayedMnemonicIndex(18);
    myContentPane.add(myNotifyRemoteChangesCheckBox, new GridConstraints(15, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1, false));
    myAutoUploadMessageLabel = new JBLabel();
    myAutoUploadMessageLabel.setText("Label");
    myContentPane.add(myAutoUploadMessageLabel, new GridConstraints(20, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final JLabel label2 = new JLabel();
    label2.setText("<html><u>E</u>xclude items by name:</html>");
    label2.setDisplayedMnemonic('E');
    label2.setDisplayedMnemonicIndex(9);
    myContentPane.add(label2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final JPanel panel1 = new JPanel();
    panel1.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 8, 0), -1, 0, false, false));
    myContentPane.add(panel1, new GridConstraints(0, 1, 2, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, true));
    final JLabel label3 = myExcludeDescriptionLabel;
    label3.setText("<html>use <b>;</b> as delimiter, <b>*</b> and <b>?</b> as wildcards</html>");
    panel1.add(label3, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1, false));
    myExcludeTextField = new JTextField();
    panel1.add(myExcludeTextField, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
    myAutoUploadComboBox = new JComboBox();
    myContentPane.add(myAutoUploadComboBox, new GridConstraints(9, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final JLabel label4 = new JLabel();
    loadLabelText(label4, ResourceBundle.getBundle("messages/WDBundle").getString("upload.changed.files.option.description"));
    myContentPane.add(label4, new GridConstraints(9, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myContentPane.add(mySftpAdvancedPanel, new GridConstraints(17, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    myDialogOnRemoteDnDCheckBox = new JCheckBox();
    myDialogOnRemoteDnDCheckBox.setMargin(new Insets(2, 0, 2, 3));
    myDialogOnRemoteDnDCheckBox.setText("Show warning dialog on moving on Remote Host");
    myContentPane.add(myDialogOnRemoteDnDCheckBox, new GridConstraints(16, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final JPanel panel2 = new JPanel();
    panel2.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myContentPane.add(panel2, new GridConstraints(10, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    mySkipExternalChangesCheckBox = new JCheckBox();
    mySkipExternalChangesCheckBox.setMargin(new Insets(2, 15, 2, 3));
    mySkipExternalChangesCheckBox.setText("Skip external changes");
    mySkipExternalChangesCheckBox.setMnemonic('X');
    mySkipExternalChangesCheckBox.setDisplayedMnemonicIndex(6);
    mySkipExternalChangesCheckBox.setVisible(true);
    panel2.add(mySkipExternalChangesCheckBox, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    panel2.add(myExternalChangesContextLabel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final Spacer spacer2 = new Spacer();
    panel2.add(spacer2, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    myPreserveFilePermissionsLabel = new JLabel();
    loadLabelText(myPreserveFilePermissionsLabel, ResourceBundle.getBundle("messages/WDBundle").getString("upload.preserve.original.file.permissions"));
    myContentPane.add(myPreserveFilePermissionsLabel, new GridConstraints(11, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final JPanel panel3 = new JPanel();
    panel3.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myContentPane.add(panel3, new GridConstraints(11, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    myNoPreservePermissions = new JBRadioButton();
    myNoPreservePermissions.setEnabled(true);
    myNoPreservePermissions.setSelected(true);
    myNoPreservePermissions.setText("No");
    panel3.add(myNoPreservePermissions, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myYesPreservePermissions = new JBRadioButton();
    myYesPreservePermissions.setText("Yes");
    panel3.add(myYesPreservePermissions, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    label1.setLabelFor(myPromptOnRemoteOverwriteCombo);
    label2.setLabelFor(myExcludeTextField);
    label4.setLabelFor(myAutoUploadComboBox);
    myPreserveFilePermissionsLabel.setLabelFor(myNoPreservePermissions);
    final ButtonGroup buttonGroup;
    buttonGroup = new ButtonGroup();
    buttonGroup.add(myNoPreservePermissions);
    buttonGroup.add(myYesPreservePermissions);
  }

  /** @noinspection ALL */
  public JComponent $$$getRootComponent$$$() { return myContentPane; }
}
