/*
 * A wizard step that lets the user pick a single local project folder through an embedded
 * deployment file chooser, then writes the choice into the shared model. The constructor builds
 * the form, puts the chooser's title and center panels into it, and forwards the chooser's state
 * changes so the wizard checks completeness again. A forward commit stores the chosen root's
 * presentable URL as the model's local path and replaces the model's local action paths with the
 * chooser's. The step goes back to the scenario step and forward to adding or choosing a server,
 * or it ends the wizard for the no-server scenario.
 */
package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.ide.wizard.AbstractWizardStepEx;
import com.intellij.ide.wizard.CommitStepException;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.plugins.webDeployment.WDBundle;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public class FileChooserStep extends BaseStep {
  public static final ActionTypeDescription.Local[] LOCAL_ACTION_TYPE_DESCRIPTIONS = {
    ActionTypeDescription.LOCAL_TEST_ROOTS_ACTION_DESCRIPTION,
    ActionTypeDescription.LOCAL_EXCLUDE_FOLDERS_ACTION_DESCRIPTION,
    ActionTypeDescription.LOCAL_RESOURCE_ROOTS_ACTION_DESCRIPTION,
  };

  /**
   * Step ids pair the class with a scenario so that two instances can sit in the same wizard;
   * every scenario other than NoServer uses the LocalServer id.
   */
  public static final Object ID_NO_SERVER = Pair.create(FileChooserStep.class, CreateProjectModel.Scenario.NoServer);
  public static final Object ID_LOCAL_SERVER = Pair.create(FileChooserStep.class, CreateProjectModel.Scenario.LocalServer);

  private final DeploymentFileChooserDialog myDialog;
  private final CreateProjectModel.Scenario myScenario;
  private JPanel myFormPane;
  private JPanel myContentPane;
  private final Object myID;

  public FileChooserStep(CreateProjectModel model, CreateProjectModel.Scenario scenario) {
    super(WDBundle.message("create.web.project.choose.directory.step.title"), model);
    CreateProjectModel.Scenario myType = CreateProjectModel.Scenario.NoServer;

    // Must run first, because it creates myFormPane and myContentPane, which the lines below fill.
    $$$setupUI$$$();
    myID = scenario == myType ? ID_NO_SERVER : ID_LOCAL_SERVER; //one cannot add several steps with the same id
    myScenario = scenario;
    FileChooserDescriptor descriptor = FileChooserDescriptorFactory.createSingleFolderDescriptor();
    myDialog = new DeploymentFileChooserDialog(descriptor, null);
    JPanel configPanel = new JPanel(new BorderLayout());
    myFormPane.add(configPanel, BorderLayout.NORTH);
    JComponent titlePane = myDialog.getTitlePane();
    if (titlePane != null) {
      configPanel.add(titlePane, BorderLayout.CENTER);
    }
    JComponent panel = new JPanel(new BorderLayout());
    myFormPane.add(panel, BorderLayout.CENTER);
    panel.add(myDialog.createCenterPanel(), BorderLayout.CENTER);
    myDialog.addListener(new DeploymentFileChooserDialog.StateChangeListener() {
      public void stateChanged() {
        fireStateChanged();
      }
    });
  }

  @NotNull
  public Object getStepId() {
    return myID;
  }

  public Object getNextStepId() {
    if (myScenario == CreateProjectModel.Scenario.NoServer) {
      return null;
    }
    else {
      // If no configured server matches the scenario's access types, the wizard goes to adding a
      // server; otherwise it goes to choosing one.
      return CreateProjectModel.getServers(myScenario).isEmpty() ? AddServerStep.ID : ChooseServerStep.ID;
    }
  }

  public Object getPreviousStepId() {
    return ChooseScenarioStep.ID;
  }

  public boolean isComplete() {
    // When the model's scenario belongs to the other instance of this step, this one never blocks
    // the wizard.
    if (myScenario != myModel.scenario) {
      return true;
    }
    return myDialog.getProjectRoot() != null;
  }

  public void commit(final AbstractWizardStepEx.CommitType commitType) throws CommitStepException {
    // Going back saves nothing.
    if (commitType == AbstractWizardStepEx.CommitType.Prev) {
      return;
    }
    // A forward commit relies on isComplete having held, so getProjectRoot is not null here.
    myModel.localPath = myDialog.getProjectRoot().getPresentableUrl();
    processActionPaths();
  }



  private void processActionPaths() {
    MultiMap<String,VirtualFile> actionPaths = myDialog.getActionPaths();
    // Cleared first so that paths from an earlier commit are not merged with the new ones.
    myModel.getLocalActionPaths().clear();
    myModel.getLocalActionPaths().putAllValues(actionPaths);
  }

  public JComponent getPreferredFocusedComponent() {
    return myDialog.getPreferredFocusedComponent();
  }

  public JComponent getInnerComponent() {
    return myContentPane;
  }

  private void createUIComponents() {
    myDialog.createCenterPanel();
  }

  public void dispose() {
    // Closes the embedded chooser dialog with exit code 0 when the step is disposed.
    myDialog.close(0);
  }

  public String getHelpId() {
    return "reference.dialogs.new.project.from.existing.files.choose.project.directory";
  }

  @Override
  @Nls
  @NotNull
  protected String getSummaryText() {
    return WDBundle.message("create.web.project.file.chooser.step.summary");
  }

  @Override
  protected void doInit() {
  }

  /**
   * Method generated by IntelliJ IDEA GUI Designer
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
    myContentPane = new JPanel();
    // A one-cell grid whose only child, myFormPane, fills the cell and grows with the step.
    myContentPane.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
    myFormPane = new JPanel();
    myFormPane.setLayout(new BorderLayout(0, 0));
    myContentPane.add(myFormPane, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
  }

  /**
   * @noinspection ALL
   */
  public JComponent $$$getRootComponent$$$() { return myContentPane; }
}
