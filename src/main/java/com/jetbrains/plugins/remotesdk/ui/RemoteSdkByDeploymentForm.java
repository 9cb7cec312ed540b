/*
 * Swing form that lets a remote SDK take its SSH connection from an SFTP web-deployment server
 * picked in a combo box. Selecting a server, whether by user change, by init with saved
 * credentials or by the project-level setup form, ends in setDeploymentCredentials. That method
 * stores a credentials holder, tells the subclass through onDeploymentUpdated, and asks it via
 * updateCredentials to fill the host and URL labels. validateDeployment decides both the dialog's
 * validation error and whether the project-level server setup panel is shown. A message-bus
 * subscription keeps the "no SFTP servers" warning in step with deployment configuration changes
 * until the given disposable is disposed.
 */
package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.WebDeploymentCredentialsHolder;
import com.intellij.remote.ui.BundleAccessor;
import com.intellij.ui.HyperlinkLabel;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.labels.ActionLink;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.remotesdk.RemoteSdkCredentialsProducerImpl;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.webDeployment.DeploymentConfigChangeListener;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebDeploymentCredentialHelper;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import com.jetbrains.plugins.webDeployment.ui.WebServerCombo;
import com.jetbrains.plugins.webDeployment.ui.config.ServerOrGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply the two abstract callbacks and may override validateDeployment, which every
 * visibility decision and validate() go through.
 */
public abstract class RemoteSdkByDeploymentForm {
  private static final Logger LOG = Logger.getInstance("#com.jetbrains.plugins.remotesdk.ui.RemoteSdkByDeploymentForm");

  /**
   * Single shared holder stored whenever the combo has no selected server, so
   * getDeploymentCredentials is never null after a selection event.
   */
  private static final WebDeploymentCredentialsHolder DEPLOYMENT_EMPTY_CREDENTIALS = new WebDeploymentCredentialsHolder();
  /**
   * Accepts only servers whose file-transfer access type is SFTP; used both as the combo's server
   * filter and to reject non-SFTP servers named by saved credentials in init.
   */
  private static final Condition<WebServerConfig> mySftpServersFilter = new Condition<WebServerConfig>() {
    @Override
    public boolean value(@NotNull WebServerConfig config) {
      return config.getFileTransferConfig().getAccessType() == AccessType.SFTP;
    }
  };

  private JPanel myDeploymentPanel;
  private JLabel myDeploymentConfigurationLabel;
  protected WebServerCombo myDeploymentConfigurationsCombo;
  private JLabel myDeploymentHostLabel;
  private JLabel myDeploymentUrl;
  /**
   * Shown only while validateDeployment reports an error for the current server; its content is
   * the embedded project-level setup form's panel.
   */
  protected JPanel myDeploymentProjectLevelServerSetupPanel;
  /**
   * These four fields are created by the embedded setup form, not by this class's layout code; the
   * constructor assigns them from that form after building it.
   */
  protected ActionLink myDeploymentMoveServerLink;
  protected HyperlinkLabel myDeploymentLevelWarningLabel;
  protected JBLabel myDeploymentMoveServerLabel;
  protected JPanel myCustomActionPanel;
  private JPanel myDeploymentWarningPanel;
  private JBLabel myDeploymentWarningLabel;
  private final Project myProject;


  /**
   * Last credentials passed to setDeploymentCredentials; null until the first selection or init.
   */
  private WebDeploymentCredentialsHolder myDeploymentCredentials;
  private final @Nullable BundleAccessor myBundleAccessor;
  private final DeploymentProjectLevelSetupForm myDeploymentProjectLevelSetupForm;

  public RemoteSdkByDeploymentForm(@Nullable Project project, @NotNull Disposable disposable) {
    this(project, disposable, null);
  }

  public RemoteSdkByDeploymentForm(@Nullable Project project, @NotNull Disposable disposable, @Nullable BundleAccessor bundleAccessor) {
    myProject = project;
    myBundleAccessor = bundleAccessor;
    // Must run first: it calls createUIComponents, which creates the combo that the next line
    // registers for disposal and the rest of the constructor configures.
    $$$setupUI$$$();
    Disposer.register(disposable, myDeploymentConfigurationsCombo);


    List<WebServerConfig> serverList = RemoteSdkUtil.getSftpServerList(myProject);
    myDeploymentWarningLabel.setIcon(UIUtil.getBalloonWarningIcon());
    // The warning row is visible only when the project has no SFTP servers at all.
    myDeploymentWarningPanel.setVisible(serverList.isEmpty());
    myDeploymentProjectLevelServerSetupPanel.setVisible(false);
    myDeploymentConfigurationsCombo.setProject(project);
    myDeploymentConfigurationsCombo.setWebServerFilter(mySftpServersFilter);
    // Every combo change recomputes credentials through deploymentSelected, which also notifies
    // the subclass.
    myDeploymentConfigurationsCombo.addChangeListener(new javax.swing.event.ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        deploymentSelected();
      }
    });

    // Connected to the given disposable so the subscription ends with the form; it refreshes only
    // the warning row, not the combo contents.
    ApplicationManager.getApplication().getMessageBus().connect(disposable).subscribe(WebDeploymentTopics.DEPLOYMENT_CONFIG,
                                                                                     new DeploymentConfigChangeListener() {
                                                                                       @Override
                                                                                       public void deploymentConfigChanged() {
                                                                                         myDeploymentWarningPanel.setVisible(
                                                                                           RemoteSdkUtil.getSftpServerList(myProject)
                                                                                             .isEmpty());
                                                                                       }
                                                                                     });

    // A copied server is both put in the combo and applied as credentials; a moved server is only
    // put back in the combo, so no credentials update is triggered from this listener.
    myDeploymentProjectLevelSetupForm = new DeploymentProjectLevelSetupForm(project, bundleAccessor,
                                                                            new DeploymentProjectLevelSetupForm.Listener() {
                                                                              @Override
                                                                              public void onConfigCopied(@NotNull WebServerConfig global) {
                                                                                setupDeploymentCombo(global);
                                                                                deploymentSelected();
                                                                              }

                                                                              @Override
                                                                              public void onConfigMoved(@NotNull WebServerConfig movedServer) {
                                                                                setupDeploymentCombo(movedServer);
                                                                              }
                                                                            });
    myDeploymentProjectLevelServerSetupPanel.setLayout(new BorderLayout());
    myDeploymentProjectLevelServerSetupPanel.add(myDeploymentProjectLevelSetupForm.getMainPanel(), BorderLayout.CENTER);
    myDeploymentMoveServerLink = myDeploymentProjectLevelSetupForm.getDeploymentMoveServerLink();
    myDeploymentLevelWarningLabel = myDeploymentProjectLevelSetupForm.getDeploymentLevelWarningLabel();
    myDeploymentMoveServerLabel = myDeploymentProjectLevelSetupForm.getDeploymentMoveServerLabel();
    myCustomActionPanel = myDeploymentProjectLevelSetupForm.getCustomActionPanel();
    // Runs last because setupDeploymentCombo calls into myDeploymentProjectLevelSetupForm, which
    // is null before it is assigned above.
    setupDeploymentCombo(defaultDeploymentConfig(project));
  }

  /**
   * Picks the server to preselect: the project's default server if it is SFTP, otherwise the first
   * SFTP server of the default group, otherwise the first SFTP server known at all, or null if
   * there is none. Example: a default group holding an FTP server then SFTP servers a and b yields
   * a.
   */
  private WebServerConfig defaultDeploymentConfig(@Nullable final Project project) {
    if (project != null) {
      PublishConfig config = PublishConfig.getInstance(project);
      Pair<WebServerGroupingWrap, WebServerConfig> defaultServerOrGroup = config.findDefaultServerOrGroup();
      if (defaultServerOrGroup != null) {
        // The group branch is tried only when the default server is absent or not SFTP; if the
        // group has no SFTP member, control falls through to the global list below.
        if (defaultServerOrGroup.second != null && defaultServerOrGroup.second.getAccessType() == AccessType.SFTP) {
          return defaultServerOrGroup.second;
        }
        else if (defaultServerOrGroup.first != null){
          List<WebServerConfig> servers = defaultServerOrGroup.first.getServers();
          for (WebServerConfig server : servers) {
            if (server.getAccessType() == AccessType.SFTP) {
              return server;
            }
          }
        }
      }
    }

    // Uses the field rather than the parameter; both hold the same project when called from the
    // constructor.
    List<WebServerConfig> serverList = RemoteSdkUtil.getSftpServerList(myProject);
    return serverList.isEmpty() ? null : serverList.get(0);
  }


  /**
   * Restores a saved selection. Credentials are applied first from a fresh holder filled via
   * copyFrom, then the combo is pointed at the saved server id.
   */
  public void init(@NotNull WebDeploymentCredentialsHolder cred) {
    setDeploymentCredentials(new WebDeploymentCredentialsHolder().copyFrom(cred));

    WebServerConfig server = GroupedServersConfigManager.getInstance(myProject).findServer(cred.getWebServerConfigId());
    // A server id that no longer resolves, or resolves to a non-SFTP server, is still shown in the
    // combo by id and name so the user sees what was saved; the setup panel is hidden and a
    // warning is logged.
    if (server == null || !mySftpServersFilter.value(server)) {
      myDeploymentConfigurationsCombo
        .resetToServerOrGroup(new ServerOrGroup().setServer(cred.getWebServerConfigId(), cred.getWebServerConfigName()));
      myDeploymentProjectLevelServerSetupPanel.setVisible(false);
      LOG.warn("Can not find selected deployment server: " + cred.getWebServerConfigName());
    }
    else {
      myDeploymentConfigurationsCombo.selectServer(server);
      myDeploymentProjectLevelSetupForm.setWebServerConfigId(server.getId());
      // Same rule as elsewhere: the setup panel appears only when validation returns a non-empty
      // message.
      myDeploymentProjectLevelServerSetupPanel.setVisible(StringUtil.isNotEmpty(validateDeployment(server)));
    }
  }

  public Component getMainPanel() {
    return myDeploymentPanel;
  }

  public JLabel getNavigatableLabel() {
    return myDeploymentConfigurationLabel;
  }

  /**
   * Called with each newly stored credentials holder, including the shared empty one when nothing
   * is selected.
   */
  public abstract void onDeploymentUpdated(@NotNull WebDeploymentCredentialsHolder credentials);

  /**
   * Expected to resolve and display the connection in the two labels passed in; credentials may be
   * null when no SFTP server matches the stored id.
   */
  public abstract void updateCredentials(@Nullable RemoteCredentials credentials,
                                         @NotNull JLabel hostLabel,
                                         @NotNull JLabel urlLabel,
                                         @Nullable Runnable callback);

  public WebDeploymentCredentialsHolder getDeploymentCredentials() {
    return myDeploymentCredentials;
  }

  /**
   * Public entry point so callers can reapply the combo's current server after outside changes.
   */
  public void deploymentSelected() {
    useDeploymentSettings(myDeploymentConfigurationsCombo.getSelectedServer());
  }

  /**
   * For a real server this refreshes the setup form's server id and panel visibility before
   * building a holder from the server's id, name and remote credentials.
   */
  private void useDeploymentSettings(@Nullable WebServerConfig config) {
    if (config != null) {
      myDeploymentProjectLevelSetupForm.setWebServerConfigId(config.getId());
      myDeploymentProjectLevelServerSetupPanel.setVisible(StringUtil.isNotEmpty(validateDeployment(config)));
      setDeploymentCredentials(
        new WebDeploymentCredentialsHolder(config.getId(), config.getName(), WebDeploymentCredentialHelper.getRemoteCredentials(config)));
    }
    else {
      setDeploymentCredentials(DEPLOYMENT_EMPTY_CREDENTIALS);
    }
  }

  /**
   * The field is assigned before onDeploymentUpdated so a subclass reading
   * getDeploymentCredentials inside the callback sees the new value. SSH credentials are then
   * looked up by the stored server id and handed to updateCredentials with no callback.
   */
  private void setDeploymentCredentials(WebDeploymentCredentialsHolder deploymentCredentials) {
    myDeploymentCredentials = deploymentCredentials;
    onDeploymentUpdated(deploymentCredentials);
    RemoteCredentials sshCredentials = RemoteSdkCredentialsProducerImpl.getCredentialsBySftpServerId(myProject, myDeploymentCredentials.getWebServerConfigId());
    updateCredentials(sshCredentials, myDeploymentHostLabel, myDeploymentUrl, null);
  }

  /**
   * Creates the combo before the layout code places it; the layout code calls this first.
   */
  protected void createUIComponents() {
    myDeploymentConfigurationsCombo = new WebServerCombo(true, -1, false, false);
  }

  /**
   * Resets the combo to one server, or to no selection for null. It does not itself store
   * credentials; callers that need that also call deploymentSelected.
   */
  private void setupDeploymentCombo(@Nullable final WebServerConfig configToSelect) {
    if (configToSelect == null) {
      myDeploymentConfigurationsCombo.resetToServerOrGroup(null);
    }
    else {
      myDeploymentConfigurationsCombo.resetToServerOrGroup(
        new ServerOrGroup().setServer(configToSelect));
      myDeploymentProjectLevelSetupForm.setWebServerConfigId(configToSelect.getId());
      myDeploymentProjectLevelServerSetupPanel.setVisible(StringUtil.isNotEmpty(validateDeployment(configToSelect)));
    }
  }

  /**
   * Returns null when the form is valid; otherwise the message is anchored on the combo so the
   * dialog highlights it.
   */
  @Nullable
  public ValidationInfo validate() {
    WebServerConfig server = myDeploymentConfigurationsCombo.getSelectedServer();
    if (server == null) {
      return new ValidationInfo("Deployment configuration is not selected", myDeploymentConfigurationsCombo);
    }
    String deploymentError = validateDeployment(server);
    if (StringUtil.isNotEmpty(deploymentError)) {
      return new ValidationInfo(deploymentError, myDeploymentConfigurationsCombo);
    }
    return null;
  }

  /**
   * Project-level servers are rejected; any other server is accepted. A non-null result also makes
   * the project-level setup panel visible, offering links to turn the server into a supported one.
   */
  @Nullable
  public String validateDeployment(@NotNull WebServerConfig server) {
    if (server.isProjectLevel()) {
      return "Project level deployment servers are not currently supported. Please create one using any of the two links above.";
    }
    return null;
  }

  /**
   * Re-syncs the setup form and panel visibility with the current selection; with no selection the
   * panel is left as it was.
   */
  public void updateWarningPanel() {
    WebServerConfig server = myDeploymentConfigurationsCombo.getSelectedServer();
    if (server != null) {
      String error = validateDeployment(server);
      myDeploymentProjectLevelSetupForm.setWebServerConfigId(server.getId());
      myDeploymentProjectLevelServerSetupPanel.setVisible(StringUtil.isNotEmpty(error));
    }
  }

  /**
   * Same check as validate but returns only the text, and null when nothing is selected instead of
   * an error.
   */
  public String getValidationError() {
    WebServerConfig server = myDeploymentConfigurationsCombo.getSelectedServer();
    if (server != null) {
      return validateDeployment(server);
    }
    return null;
  }

  public JComponent getPreferredFocusedComponent() {
    return myDeploymentConfigurationsCombo;
  }

  /**
   * Builds the form's component tree.
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
    // Lays out an outer two-row panel holding myDeploymentPanel above a vertical spacer that
    // absorbs extra height. myDeploymentPanel rows are: 0 warning, 1 label and combo, 2 host label
    // with URL, 3 project-level setup panel.
    createUIComponents();
    JPanel panel1 = new JPanel();
    panel1.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myDeploymentPanel = new JPanel();
    myDeploymentPanel.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
    panel1.add(myDeploymentPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                                      GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                      GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null,
                                                      null, null));
    myDeploymentConfigurationLabel = new JLabel();
    myDeploymentConfigurationLabel.setText("Deployment configuration:");
    myDeploymentConfigurationLabel.setDisplayedMnemonic('C');
    // Index 11 is the lowercase c of "configuration", so that letter is underlined as the
    // mnemonic.
    myDeploymentConfigurationLabel.setDisplayedMnemonicIndex(11);
    myDeploymentPanel.add(myDeploymentConfigurationLabel,
                          new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                              GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myDeploymentPanel.add(myDeploymentConfigurationsCombo, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER,
                                                                               GridConstraints.FILL_HORIZONTAL,
                                                                               GridConstraints.SIZEPOLICY_CAN_GROW,
                                                                               GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myDeploymentHostLabel = new JLabel();
    myDeploymentHostLabel.setText("Deployment Host URL:");
    myDeploymentPanel.add(myDeploymentHostLabel,
                          new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                              GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final JPanel panel2 = new JPanel();
    panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    // The URL cell spans two columns and holds a fixed-width spacer before the URL label, which
    // offsets the URL text from the host label.
    myDeploymentPanel.add(panel2, new GridConstraints(2, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                                      GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                      GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null,
                                                      null, null));
    myDeploymentUrl = new JLabel();
    myDeploymentUrl.setText("");
    panel2.add(myDeploymentUrl,
               new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                   GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final Spacer spacer1 = new Spacer();
    panel2.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                            GridConstraints.SIZEPOLICY_FIXED, 1, new Dimension(7, -1), null, new Dimension(7, -1)));
    myDeploymentProjectLevelServerSetupPanel = new JPanel();
    myDeploymentProjectLevelServerSetupPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myDeploymentPanel.add(myDeploymentProjectLevelServerSetupPanel,
                          new GridConstraints(3, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                              GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                              GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null,
                                              null));
    myDeploymentWarningPanel = new JPanel();
    myDeploymentWarningPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    // Placed in row 0 above the combo; the trailing growing spacer keeps the label at its natural
    // width on the left.
    myDeploymentPanel.add(myDeploymentWarningPanel, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER,
                                                                        GridConstraints.FILL_BOTH,
                                                                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                                        null, null, null));
    myDeploymentWarningLabel = new JBLabel();
    myDeploymentWarningLabel.setText("Create SFTP deployment server to configure connection credentials and path mappings.");
    myDeploymentWarningPanel.add(myDeploymentWarningLabel,
                                 new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE,
                                                     GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final Spacer spacer2 = new Spacer();
    myDeploymentWarningPanel.add(spacer2,
                                 new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                                                     GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
    final Spacer spacer3 = new Spacer();
    panel1.add(spacer3, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL,
                                            1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
    // Links the label to the combo so its mnemonic moves focus to the combo.
    myDeploymentConfigurationLabel.setLabelFor(myDeploymentConfigurationsCombo);
  }
}
