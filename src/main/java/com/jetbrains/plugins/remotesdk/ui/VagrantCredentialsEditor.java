package com.jetbrains.plugins.remotesdk.ui;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.ui.TextBrowseFolderListener;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.VagrantBasedCredentialsHolder;
import com.intellij.remote.VagrantSupport;
import com.intellij.ui.CollectionComboBoxModel;
import com.intellij.ui.PanelWithAnchor;
import com.intellij.ui.StatusPanel;
import com.intellij.ui.components.JBLabel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VagrantCredentialsEditor implements PanelWithAnchor {
  private JPanel myPanel;
  private TextFieldWithBrowseButton myVagrantInstanceTextField;
  private JBLabel myVagrantInstanceLabel;
  private JLabel myVagrantHostLabel;
  private JLabel myVagrantHostUrl;
  private JLabel myMachineNameLabel;
  private ComboBox myMachineNameCombo;

  @NotNull
  private final VagrantSupport myVagrantSupport;
  @Nullable
  private final CreateRemoteSdkForm<? extends RemoteSdkAdditionalData> myParentForm;
  private VagrantBasedCredentialsHolder myVagrantCredentials;
  private RemoteCredentials myRemoteCredentials;
  @Nullable
  private JComponent myAnchor;
  @Nullable
  private final Project myProject;
  @NotNull
  private final StatusPanel myStatusPanel;

  public VagrantCredentialsEditor(@NotNull VagrantSupport vagrantSupport,
                                  @Nullable CreateRemoteSdkForm<? extends RemoteSdkAdditionalData> parentForm,
                                  @Nullable Project project,
                                  @NotNull StatusPanel statusPanel) {
    myVagrantSupport = vagrantSupport;
    myParentForm = parentForm;
    myProject = project;
    myStatusPanel = statusPanel;

    final FileChooserDescriptor folderDescriptor = FileChooserDescriptorFactory.createSingleFolderDescriptor();
    myVagrantInstanceTextField.addBrowseFolderListener(new TextBrowseFolderListener(folderDescriptor) {
      @Override
      protected void onFileChosen(@NotNull VirtualFile chosenFile) {
        super.onFileChosen(chosenFile);
        setVagrantMachineSelectionVisible(false);
        vagrantSelected(chosenFile.getPath(), null);
      }
    });
    myVagrantInstanceTextField.setEditable(false);
    setVagrantMachineSelectionVisible(false);
    
    if (project != null) {
      String vagrantFolder = myVagrantSupport.findVagrantFolder(project);
      if (vagrantFolder != null) {
        myVagrantInstanceTextField.setText(FileUtil.toSystemDependentName(vagrantFolder));
      }
    }
  }

  public JPanel getPanel() {
    return myPanel;
  }

  public void onSelected() {
    if (!StringUtil.isEmpty(myVagrantInstanceTextField.getText())) {
      vagrantSelected(myVagrantInstanceTextField.getText(), getVagrantMachineName());
    }
  }

  @Nullable
  public String getVagrantMachineName() {
    if (!isVagrantMultipleMachines()) {
      return null;
    }
    return myMachineNameCombo.getSelectedItem() != null ? myMachineNameCombo.getSelectedItem().toString() : null;
  }

  public void vagrantSelected(@NotNull final String vagrantFolder, @Nullable final String machineName) {
    StatusPanel.Action loadConfigAction = myStatusPanel.progress("Loading Vagrant config");
    if (StringUtil.isNotEmpty(machineName)) {
      if (!isVagrantMultipleMachines()) {
        initVagrantMachineSelection(vagrantFolder, machineName);
      }
    }
    else {
      if (!isVagrantMultipleMachines()) {
        List<String> machineNames = myVagrantSupport.getMachineNames(vagrantFolder);
        if (machineNames.size() > 1) {
          setMultipleMachinesMode(vagrantFolder, machineName, machineNames);
        }
      }
      if (isVagrantMultipleMachines()) {
        loadConfigAction.failed("Multiple machine configuration detected: please select machine name");
        return;
      }
    }
    updateStatus(vagrantFolder, machineName, loadConfigAction, 0);
  }

  public boolean isVagrantMultipleMachines() {
    return myMachineNameLabel.isVisible();
  }

  public boolean initVagrantMachineSelection(@NotNull final String vagrantFolder, @Nullable String machineName) {
    List<String> machineNames = myVagrantSupport.getMachineNames(vagrantFolder);
    if (machineNames.size() > 1) {
      setMultipleMachinesMode(vagrantFolder, machineName, machineNames);
      return true;
    }
    return false;
  }

  public void setMultipleMachinesMode(@NotNull final String vagrantFolder, @Nullable String machineName, List<String> machineNames) {
    for (ItemListener l : Lists.newArrayList(myMachineNameCombo.getItemListeners())) {
      myMachineNameCombo.removeItemListener(l);
    }
    myMachineNameCombo.setModel(
      new CollectionComboBoxModel(Lists.newArrayList(Iterables.concat(Collections.singletonList(null), machineNames))));
    myMachineNameCombo.setSelectedItem(machineName);
    myMachineNameCombo.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        vagrantSelected(vagrantFolder, getVagrantMachineName());
      }
    });
    UIUtil.invokeLaterIfNeeded(() -> setVagrantMachineSelectionVisible(true));
  }

  private void setVagrantMachineSelectionVisible(boolean visible) {
    myMachineNameCombo.setVisible(visible);
    myMachineNameLabel.setVisible(visible);
  }

  private void updateStatus(@NotNull final String vagrantFolder,
                            @Nullable final String machineName,
                            final StatusPanel.Action loadConfigAction,
                            final int recursion) {
    if (recursion > 5) {
      loadConfigAction.failed("Couldn't connect to Vagrant");
      return;
    }
    Futures.addCallback(myVagrantSupport.computeVagrantSettings(myProject, vagrantFolder, machineName),
                        new FutureCallback<RemoteCredentials>() {
                          @Override
                          public void onSuccess(@Nullable final RemoteCredentials credentials) {
                            UIUtil.invokeLaterIfNeeded(() -> {
                              loadConfigAction.done();
                              useVagrantSettings(credentials, vagrantFolder, machineName);
                            });
                          }

                          @Override
                          public void onFailure(final Throwable t) {
                            if (t instanceof VagrantSupport.MultipleMachinesException) {
                              if (initVagrantMachineSelection(vagrantFolder, machineName)) {
                                vagrantSelected(vagrantFolder, machineName);
                                loadConfigAction.done();
                                return;
                              }
                            }
                            else if (myVagrantSupport.isNotReadyForSsh(t)) {
                              if (myVagrantSupport.checkVagrantRunning(vagrantFolder, machineName, true)) {
                                updateStatus(vagrantFolder, machineName, loadConfigAction, recursion + 1);
                                return;
                              }
                            }
                            UIUtil.invokeLaterIfNeeded(() -> {
                              myVagrantHostUrl.setText("");
                              loadConfigAction.failed("Can't Get Vagrant Settings: \n" + t.getMessage());
                            });
                          }
                        }, AppExecutorUtil.getAppExecutorService());
  }

  private void useVagrantSettings(@Nullable RemoteCredentials credentials,
                                  @NotNull String instanceFolder,
                                  @Nullable String machineName) {
    if (myParentForm == null || myParentForm.isSdkInConsistentState(CredentialsType.VAGRANT)) {
      setVagrantCredentials(credentials, new VagrantBasedCredentialsHolder(instanceFolder, machineName));
      myVagrantInstanceTextField.setText(instanceFolder);

      if (StringUtil.isNotEmpty(machineName) && !isVagrantMultipleMachines()) {
        initVagrantMachineSelection(instanceFolder, machineName);
      }
    }
  }

  private void setVagrantCredentials(@Nullable RemoteCredentials credentials, @NotNull final VagrantBasedCredentialsHolder vagrantCredentials) {
    myVagrantCredentials = vagrantCredentials;
    myRemoteCredentials = credentials;

    Runnable validator = null;
    if (myParentForm != null) {
      validator = myParentForm.getValidator();
    }

    CreateRemoteSdkUIUtil.useReferencedCredentials(myProject, myStatusPanel, validator, credentials, myVagrantHostLabel, myVagrantHostUrl,
                                                   () -> {
                                                     if (!myVagrantSupport.checkVagrantRunning(vagrantCredentials.getVagrantFolder(),
                                                                                               vagrantCredentials.getMachineName(),
                                                                                               true)) {
                                                       if (myParentForm != null) {
                                                         myParentForm.validateWithValidator();
                                                       }
                                                     }
                                                   });
  }

  @Nullable
  public ValidationInfo validate(@NotNull Ref<FileTransferConfig> configRef, boolean allowSlowActions) {
    if (StringUtil.isEmpty(myVagrantInstanceTextField.getText())) {
      return new ValidationInfo("Vagrant instance folder is not specified", myVagrantInstanceTextField);
    }
    else if (myRemoteCredentials != null) {
      configRef.set(CreateRemoteSdkForm.credentialsAsFileTransferConfig(myRemoteCredentials));
      return null;
    }
    else if (myVagrantCredentials == null) {
      return new ValidationInfo("Cant obtain ssh credentials for Vagrant at " + myVagrantInstanceTextField.getText());
    }
    else {
      try {
        if (allowSlowActions) {
          myRemoteCredentials = myVagrantSupport.getCredentials(myVagrantCredentials.getVagrantFolder(), myVagrantCredentials.getMachineName());
        }
        else {
          return new ValidationInfo("No credentials for Vagrant remote interpreter was loaded");
        }
      }
      catch (Exception e) {
        return new ValidationInfo(e.getMessage() != null
               ? e.getMessage()
               : "Error create Vagrant remote interpreter:" + e.getClass().toString());
      }
    }

    return null;
  }

  @Nullable
  public VagrantBasedCredentialsHolder getVagrantCredentials() {
    return myVagrantCredentials;
  }

  public void initVagrantSettings(VagrantBasedCredentialsHolder cred) {
    useVagrantSettings(null, cred.getVagrantFolder(), cred.getMachineName());
    vagrantSelected(cred.getVagrantFolder(), cred.getMachineName());
  }

  public JComponent getPreferredFocusedComponent() {
    return myVagrantInstanceTextField.getChildComponent();
  }

  @Nullable
  @Override
  public JComponent getAnchor() {
    return myAnchor;
  }

  @Override
  public void setAnchor(@Nullable JComponent anchor) {
    myAnchor = anchor;
    myVagrantInstanceLabel.setAnchor(anchor);
  }

  {
// GUI initializer generated by IntelliJ IDEA GUI Designer
// >>> IMPORTANT!! <<<
// DO NOT EDIT OR ADD ANY CODE HERE!
    $$$setupUI$$$();
  }

  /**
   * Method generated by IntelliJ IDEA GUI Designer
   * >>> IMPORTANT!! <<<
   * DO NOT edit this method OR call it in your code!
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
    myPanel = new JPanel();
    myPanel.setLayout(new GridLayoutManager(4, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    final Spacer spacer1 = new Spacer();
    myPanel.add(spacer1,
                new GridConstraints(3, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1,
                                    GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
    myVagrantInstanceTextField = new TextFieldWithBrowseButton();
    myPanel.add(myVagrantInstanceTextField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER,
                                                                GridConstraints.FILL_HORIZONTAL,
                                                                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                                                                GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myVagrantInstanceLabel = new JBLabel();
    myVagrantInstanceLabel.setText("Vagrant Instance Folder:");
    myVagrantInstanceLabel.setDisplayedMnemonic('F');
    myVagrantInstanceLabel.setDisplayedMnemonicIndex(17);
    myPanel.add(myVagrantInstanceLabel,
                new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED,
                                    GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myVagrantHostLabel = new JLabel();
    myVagrantHostLabel.setText("Vagrant Host URL:");
    myPanel.add(myVagrantHostLabel,
                new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED,
                                    GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final JPanel panel1 = new JPanel();
    panel1.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myPanel.add(panel1, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                            GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null,
                                            null));
    myVagrantHostUrl = new JLabel();
    myVagrantHostUrl.setText("");
    panel1.add(myVagrantHostUrl,
               new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED,
                                   GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final Spacer spacer2 = new Spacer();
    panel1.add(spacer2,
               new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED,
                                   GridConstraints.SIZEPOLICY_CAN_SHRINK, new Dimension(7, -1), null, new Dimension(7, -1)));
    myMachineNameLabel = new JLabel();
    myMachineNameLabel.setText("Machine name:");
    myPanel.add(myMachineNameLabel,
                new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED,
                                    GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myMachineNameCombo = new ComboBox();
    myPanel.add(myMachineNameCombo, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER,
                                                        GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW,
                                                        GridConstraints.SIZEPOLICY_FIXED, null, null, null));
  }

  /**
   * @noinspection ALL
   */
  public JComponent $$$getRootComponent$$$() {
    return myPanel;
  }
}
