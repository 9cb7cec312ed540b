// Stand-in for the IDE platform: a wizard dialog whose steps name the next and previous step by id.
// With no screen here, show() asks the (headless) dialog service whether the wizard is finished.
package com.intellij.ide.wizard;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class AbstractWizardEx extends DialogWrapper {
  private final List<AbstractWizardStepEx> mySteps;
  private int myCurrentStep;
  private final JPanel myContentPanel = new JPanel(new BorderLayout());

  public AbstractWizardEx(String title, Project project, List<? extends AbstractWizardStepEx> steps) {
    super(project, true);
    mySteps = new ArrayList<>(steps);
    setTitle(title);
    for (AbstractWizardStepEx step : mySteps) {
      step.addStepListener(() -> updateButtons());
    }
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    showStep(0);
    return myContentPanel;
  }

  private void showStep(int index) {
    if (index < 0 || index >= mySteps.size()) return;
    myCurrentStep = index;
    AbstractWizardStepEx step = mySteps.get(index);
    step._init();
    myContentPanel.removeAll();
    JComponent component = step.getComponent();
    if (component != null) myContentPanel.add(component, BorderLayout.CENTER);
    myContentPanel.revalidate();
    updateButtons();
  }

  /**
   * Only the OK action is enabled or disabled here; the platform wizard also updates its Next and
   * Previous buttons.
   */
  protected void updateButtons() {
    getOKAction().setEnabled(canFinish());
  }

  private int indexOf(Object stepId) {
    for (int i = 0; i < mySteps.size(); i++) {
      if (mySteps.get(i).getStepId().equals(stepId)) return i;
    }
    return -1;
  }

  /** Commits the current step and shows the one it names as next. */
  protected void doNextAction() throws CommitStepException {
    AbstractWizardStepEx step = getCurrentStepObject();
    step.commit(AbstractWizardStepEx.CommitType.Next);
    showStep(indexOf(step.getNextStepId()));
  }

  protected void doPreviousAction() throws CommitStepException {
    AbstractWizardStepEx step = getCurrentStepObject();
    step.commit(AbstractWizardStepEx.CommitType.Prev);
    showStep(indexOf(step.getPreviousStepId()));
  }

  protected boolean canFinish() {
    return getCurrentStepObject().isComplete();
  }

  public AbstractWizardStepEx getCurrentStepObject() {
    return mySteps.get(myCurrentStep);
  }

  public List<AbstractWizardStepEx> getSteps() {
    return mySteps;
  }
}
