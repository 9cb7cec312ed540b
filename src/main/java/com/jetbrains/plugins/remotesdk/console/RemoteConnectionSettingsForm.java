package com.jetbrains.plugins.remotesdk.console;

import com.google.common.collect.Lists;
import com.intellij.ide.DataManager;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.options.ex.Settings;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.RemoteConnectionType;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ui.IdeBorderFactory;
import com.intellij.ui.MutableCollectionComboBoxModel;
import com.intellij.ui.SimpleListCellRenderer;
import com.intellij.ui.components.labels.LinkLabel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.Consumer;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.remotesdk.SshConnectionProvider;
import com.jetbrains.plugins.remotesdk.ui.DeploymentProjectLevelSetupForm;
import com.jetbrains.plugins.webDeployment.DeploymentConfigChangeListener;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reusable Swing component providing UI for choosing a remote connection to run something on: deployment server, remote host via SSH, etc.
 */
public class RemoteConnectionSettingsForm {

  public static final RemoteConnector NONE_CONNECTOR = new RemoteConnector() {
    @Override
    public String getId() {
      return null;
    }

    @NotNull
    @Override
    public String getName() {
      return "Select server on every run";
    }

    @NotNull
    @Override
    public RemoteConnectionType getType() {
      return RemoteConnectionType.NONE;
    }

    @Override
    public void produceRemoteCredentials(Consumer<? super RemoteCredentials> remoteCredentialsConsumer) {
      remoteCredentialsConsumer.consume(null);
    }

    @NotNull
    @Override
    public Object getConnectorKey() {
      return "";
    }

    @Override
    public String toString() {
      return getName();
    }
  };

  private Map<RemoteConnectionType, JRadioButton> myAdditionalConnectors;

  private ComboBox<RemoteConnector> myConnectionsCombo;
  private JRadioButton myServer;
  private JPanel myMainPanel;
  private LinkLabel myDeploymentServersLink;
  private JPanel myAdditionalConnectorsPlaceholder;
  private DeploymentProjectLevelSetupForm myDeploymentSetupForm;

  @Nullable private final Project myProject;
  private boolean myShowServerSettingsLink = false;
  private final boolean mySuggestServersFromOpenProjects;
  private final Disposable myParentDisposable;

  public RemoteConnectionSettingsForm(@Nullable Project project, Disposable parentDisposable) {
    this(project, parentDisposable, false);
  }

  public RemoteConnectionSettingsForm(Disposable parentDisposable, boolean suggestServersFromOpenProjects) {
    this(null, parentDisposable, suggestServersFromOpenProjects);
  }

  @Contract("!null,_,true->fail")
  private RemoteConnectionSettingsForm(@Nullable Project project, Disposable parentDisposable, boolean suggestServersFromOpenProjects) {
    myProject = project;
    myParentDisposable = parentDisposable;
    mySuggestServersFromOpenProjects = suggestServersFromOpenProjects;
    $$$setupUI$$$();
    assert project == null || !suggestServersFromOpenProjects;
  }

  public JComponent createPanel() {
    // creating combo box
    final MutableCollectionComboBoxModel<RemoteConnector> model = new MutableCollectionComboBoxModel<>(collectConnectionVariants(myProject, mySuggestServersFromOpenProjects));
    ApplicationManager.getApplication().getMessageBus().connect(myParentDisposable).subscribe(WebDeploymentTopics.DEPLOYMENT_CONFIG, new DeploymentConfigChangeListener() {
      @Override
      public void deploymentConfigChanged() {
        updateComboBox(null);
      }
    });
    myConnectionsCombo.setModel(model);
    myConnectionsCombo.setSelectedItem(model.getSize() > 0 ? model.getElementAt(0) : null);

    myConnectionsCombo.setRenderer(SimpleListCellRenderer.<RemoteConnector>create("(none)", connector -> connector.getName()));

    myDeploymentSetupForm.getMainPanel().setVisible(false);
    if (myProject == null && mySuggestServersFromOpenProjects) {
      myServer.addItemListener(e -> updateServerSetupForm());
      myConnectionsCombo.addItemListener(e -> updateServerSetupForm());
    }

    if (myShowServerSettingsLink) {
      myDeploymentServersLink.setIcon(null);
      myDeploymentServersLink.setListener((aSource, aLinkData) -> {
        Settings settings = Settings.KEY.getData(DataManager.getInstance().getDataContext(myMainPanel));
        if (settings != null) {
          settings.select(settings.find("web.server"));
        }
      }, null);
    }
    else {
      myDeploymentServersLink.setVisible(false);
    }

    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(myServer);
    for (JRadioButton radioButton : myAdditionalConnectors.values()) {
      buttonGroup.add(radioButton);
    }

    return myMainPanel;
  }

  private void updateComboBox(@Nullable WebServerConfig serverToSelect) {
    List<RemoteConnector> newConnectors = collectConnectionVariants(myProject, mySuggestServersFromOpenProjects);
    ((MutableCollectionComboBoxModel)myConnectionsCombo.getModel()).update(newConnectors);
    if (serverToSelect != null) {
      for (RemoteConnector connector : newConnectors) {
        if (connector.getType() == RemoteConnectionType.DEPLOYMENT_SERVER && StringUtil.equals(serverToSelect.getId(), connector.getId())) {
          myConnectionsCombo.setSelectedItem(connector);
          return;
        }
      }
    }
  }

  private void updateServerSetupForm() {
    boolean showProjectLevelWarning = false;
    if (myServer.isSelected()) {
      Object selected = myConnectionsCombo.getSelectedItem();
      if (selected instanceof RemoteConnector && ((RemoteConnector)selected).getType() == RemoteConnectionType.DEPLOYMENT_SERVER) {
        String serverNameOrId = ((RemoteConnector)selected).getId();
        GroupedServersConfigManager configManager = GroupedServersConfigManager.getInstance(null);
        WebServerConfig server = configManager.findServer(serverNameOrId);
        if (server == null) {
          showProjectLevelWarning = true;
          myDeploymentSetupForm.setProject(null);
          myDeploymentSetupForm.setWebServerConfigId(serverNameOrId);
          for (Project project : ProjectManager.getInstance().getOpenProjects()) {
            configManager = GroupedServersConfigManager.getInstance(project);
            server = configManager.findServer(serverNameOrId);
            if (server != null) {
              myDeploymentSetupForm.setProject(project);
              break;
            }
          }
        }
      }
    }
    myDeploymentSetupForm.getMainPanel().setVisible(showProjectLevelWarning);
  }

  @Nullable
  public ValidationInfo doValidate() {
    if (myDeploymentSetupForm.getMainPanel().isVisible()) {
      return new ValidationInfo("Selected server is project-level. Please copy or move it to IDE level", myConnectionsCombo);
    }
    return null;
  }

  public void setConnectionTypeAndId(@Nullable RemoteConnectionType type, String id) {
    if (type == null || type == RemoteConnectionType.NONE) {
      myServer.setSelected(true);
      setConnectorSelectionById(RemoteConnectionType.NONE, NONE_CONNECTOR.getId());
    }
    else {
      // search for not-server connector
      JRadioButton radio = myAdditionalConnectors.get(type);
      if (radio != null) {
        radio.setSelected(true);
      }
      else {
        myServer.setSelected(true);
        setConnectorSelectionById(type, id);
      }
    }
  }

  private void setConnectorSelectionById(@Nullable RemoteConnectionType type, String id) {
    List<RemoteConnector> variants = collectConnectionVariants(myProject, mySuggestServersFromOpenProjects);
    for (int i = 0; i < variants.size(); i++) {
      RemoteConnector connector = variants.get(i);
      if (type == connector.getType() && ((id == null && connector.getId() == null) || (id != null && id.equals(connector.getId())))) {
        myConnectionsCombo.setSelectedIndex(i);
        break;
      }
    }
  }

  @Nullable
  private RemoteConnector getSelected() {
    Object selectedItem = myConnectionsCombo.getSelectedItem();
    return selectedItem instanceof RemoteConnector ? (RemoteConnector) selectedItem : null;
  }

  @NotNull
  public RemoteConnectionType getConnectionType() {
    if (myServer.isSelected()) {
      RemoteConnector selected = getSelected();
      if (selected != null) {
        return selected.getType();
      }
    }
    for (Map.Entry<RemoteConnectionType, JRadioButton> entry : myAdditionalConnectors.entrySet()) {
      if (entry.getValue().isSelected()) {
        return entry.getKey();
      }
    }
    return RemoteConnectionType.NONE;
  }

  public String getConnectionId() {
    if (myServer.isSelected()) {
      RemoteConnector selected = getSelected();
      if (selected != null) {
        return selected.getId();
      }
    }
    return "";
  }

  private static List<RemoteConnector> collectConnectionVariants(@Nullable Project project, boolean suggestProjectLevelServersToo) {
    List<RemoteConnector> connectors = Lists.newArrayList();
    connectors.add(NONE_CONNECTOR);
    connectors.addAll(RemoteConnectionUtil.getAllRemoteConnectors(project));
    if (project == null && suggestProjectLevelServersToo) {
      for (Project otherProject : ProjectManager.getInstance().getOpenProjects()) {
        for (WebServerConfig config : RemoteSdkUtil.getSftpServerList(otherProject)) {
          if (config.isProjectLevel()) {
            connectors.add(new WebServerConnector(Deployable.create(config)));
          }
        }
      }
    }
    return connectors;
  }

  public void setShowServerSettingsLink(boolean showServerSettingsLink) {
    myShowServerSettingsLink = showServerSettingsLink;
  }

  private void createUIComponents() {
    myAdditionalConnectorsPlaceholder = new JPanel();
    SshConnectionProvider[] array = SshConnectionProvider.EP_NAME.getExtensions();
    int count = array.length;
    myAdditionalConnectors = new HashMap<RemoteConnectionType, JRadioButton>();
    if (count > 0) {
      myAdditionalConnectorsPlaceholder.setLayout(new BoxLayout(myAdditionalConnectorsPlaceholder, BoxLayout.Y_AXIS));
      int i = 0;
      for (SshConnectionProvider provider : array) {
        JRadioButton radioButton = new JRadioButton(provider.getRadioButtonDescription());
        myAdditionalConnectors.put(provider.getTypeForConfigurable(), radioButton);
        myAdditionalConnectorsPlaceholder.add(radioButton);
      }
    }
    else {
      myAdditionalConnectorsPlaceholder.setVisible(false);
    }

    myDeploymentSetupForm = new DeploymentProjectLevelSetupForm(null, null, new DeploymentProjectLevelSetupForm.Listener() {
      @Override
      public void onConfigCopied(@NotNull WebServerConfig global) {
        updateComboBox(global);
      }

      @Override
      public void onConfigMoved(@NotNull WebServerConfig movedServer) {
        updateComboBox(movedServer);
      }
    });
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
    myMainPanel.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
    final JPanel panel1 = new JPanel();
    panel1.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1));
    panel1.putClientProperty("BorderFactoryClass", "com.intellij.ui.IdeBorderFactory$PlainSmallWithIndent");
    myMainPanel.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_NORTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    panel1.setBorder(IdeBorderFactory.PlainSmallWithIndent.createTitledBorder(BorderFactory.createEtchedBorder(), "Connection settings", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
    final Spacer spacer1 = new Spacer();
    panel1.add(spacer1, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1, null, null, null));
    final JPanel panel2 = new JPanel();
    panel2.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1));
    panel1.add(panel2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_NORTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    myConnectionsCombo = new ComboBox();
    panel2.add(myConnectionsCombo, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(40, -1), null, null));
    myServer = new JRadioButton();
    myServer.setActionCommand("Deployment server");
    myServer.setLabel("Deployment server");
    myServer.setText("Deployment server");
    myServer.putClientProperty("hideActionText", Boolean.TRUE);
    panel2.add(myServer, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    panel2.add(myDeploymentSetupForm.$$$getRootComponent$$$(), new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    myDeploymentServersLink = new LinkLabel();
    myDeploymentServersLink.setText("Configure Servers");
    panel1.add(myDeploymentServersLink, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    panel1.add(myAdditionalConnectorsPlaceholder, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, true));
    final Spacer spacer2 = new Spacer();
    myMainPanel.add(spacer2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
    final ButtonGroup buttonGroup1;
    buttonGroup1 = new ButtonGroup();
    buttonGroup1.add(myServer);
  }

  /**
   * @noinspection ALL
   */
  public JComponent $$$getRootComponent$$$() {return myMainPanel;}
}
