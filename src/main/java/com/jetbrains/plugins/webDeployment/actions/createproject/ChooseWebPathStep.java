/*
 * Asks for the project's path on the web server as the wizard's final step. doInit copies the
 * model's web path into a text field, and commit writes the trimmed text back to the model. The
 * step always counts as complete, so an empty path can be committed.
 */
package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.plugins.webDeployment.WDBundle;
import org.jetbrains.annotations.NotNull;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The last step of the server scenarios: the path of the project on the web server, relative to
 * the server's URL ("/" when left empty).
 */
public class ChooseWebPathStep extends BaseStep {
  public static final Object ID = ChooseWebPathStep.class;

  private final JPanel myContentPane = new JPanel(new BorderLayout(4, 0));
  private final JTextField myWebPathField = new JTextField();

  public ChooseWebPathStep(CreateProjectModel model) {
    super(WDBundle.message("web.path.column.name"), model);
    myContentPane.add(new JLabel("Web path:"), BorderLayout.WEST);
    myContentPane.add(myWebPathField, BorderLayout.CENTER);
  }

  @NotNull
  @Override
  public Object getStepId() {
    return ID;
  }

  @Override
  public Object getNextStepId() {
    // Null means there is no next step, so the wizard can finish here.
    return null;
  }

  @Override
  public Object getPreviousStepId() {
    // Goes back to the server choice in the local server scenario, and to the remote path step
    // otherwise.
    return myModel.scenario == CreateProjectModel.Scenario.LocalServer ? ChooseServerStep.ID : ChooseRemotePathStep.ID;
  }

  @Override
  public boolean isComplete() {
    return true;
  }

  @Override
  public void commit(CommitType commitType) {
    // Runs for every commit type, going back included, so an edited path survives a return to this
    // step; surrounding spaces are dropped.
    myModel.webPath = StringUtil.notNullize(myWebPathField.getText()).trim();
  }

  @Override
  protected void doInit() {
    // notNullize shows an unset model path as an empty field.
    myWebPathField.setText(StringUtil.notNullize(myModel.webPath));
  }

  @Override
  public JComponent getInnerComponent() {
    return myContentPane;
  }

  @Override
  public JComponent getPreferredFocusedComponent() {
    return myWebPathField;
  }

  @NotNull
  @Override
  protected String getSummaryText() {
    return "Web path of the project on the server, relative to the server URL";
  }
}
