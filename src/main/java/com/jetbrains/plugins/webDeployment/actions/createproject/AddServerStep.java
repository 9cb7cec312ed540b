package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.ide.wizard.CommitStepException;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.WebServerConfigForm;
import com.jetbrains.plugins.webDeployment.ui.config.SettingsDeployable;
import org.jetbrains.annotations.NotNull;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Adds a new server of one of the scenario's access types when there is none to choose. Leaving the
 * step forward checks the connection, stores the server with the application's servers and makes
 * it the project's server.
 */
public class AddServerStep extends BaseStep {
  public static final Object ID = AddServerStep.class;

  private SettingsDeployable myServer;
  private WebServerConfigForm myForm;
  private CreateProjectModel.Scenario myFormScenario;
  private final JPanel myFormPanel = new JPanel(new BorderLayout());

  public AddServerStep(CreateProjectModel model) {
    super("Add Server", model);
  }

  @NotNull
  @Override
  public Object getStepId() {
    return ID;
  }

  @Override
  public Object getNextStepId() {
    return myModel.scenario == CreateProjectModel.Scenario.LocalServer ? ChooseWebPathStep.ID : ChooseRemotePathStep.ID;
  }

  @Override
  public Object getPreviousStepId() {
    if (myModel.scenario == CreateProjectModel.Scenario.LocalServer) {
      return FileChooserStep.ID_LOCAL_SERVER;
    }
    return myModel.isDefaultConfigUsed() ? SpecifyLocalPathStep.ID : PublishOptionsStep.ID;
  }

  @Override
  public boolean isComplete() {
    return myForm != null && myForm.getCurrentWarning() == null;
  }

  @Override
  public void commit(CommitType commitType) throws CommitStepException {
    if (commitType == CommitType.Prev) return;
    SettingsDeployable state = myForm.getCurrentState();
    ChooseServerStep.checkConnection(state, myForm.createComponent(), false);
    myForm.applyTo(myServer, true);
    WebServerConfig server = myServer.computeWebServerConfig();
    GroupedServersConfigManager.getInstance(null).addServer(server);
    myModel.setServer(server);
  }

  @Override
  protected void doInit() {
    // A new server is prepared once per scenario; coming back to the step keeps what was typed.
    if (myForm == null || myFormScenario != myModel.scenario) {
      WebServerConfig server = new WebServerConfig(WebServerConfig.getNextId());
      server.initializeNewCreatedServer(true);
      server.setName("New server");
      if (myModel.scenario.accessTypes.length > 0) {
        server.getFileTransferConfig().setAccessType(myModel.scenario.accessTypes[0]);
        server.getFileTransferConfig().setPort(myModel.scenario.accessTypes[0].getDefaultPort());
      }
      myServer = SettingsDeployable.create(server, false);
      myForm = new WebServerConfigForm(myServer, null);
      myForm.updateAccessTypes(myModel.scenario.accessTypes);
      myForm.addListener(changed -> fireStateChanged(), () -> { });
      myFormScenario = myModel.scenario;
      // The step's component is built once, so a new form takes the old one's place inside it.
      myFormPanel.removeAll();
      myFormPanel.add(myForm.createComponent(), BorderLayout.CENTER);
    }
    myForm.reset();
  }

  @Override
  public JComponent getComponent() {
    return super.getComponent();
  }

  @Override
  public JComponent getInnerComponent() {
    return myFormPanel;
  }

  @Override
  public JComponent getPreferredFocusedComponent() {
    return myForm == null ? null : myForm.getPreferredFocusedComponent();
  }

  @NotNull
  @Override
  protected String getSummaryText() {
    return "Connection settings of the new server";
  }
}
