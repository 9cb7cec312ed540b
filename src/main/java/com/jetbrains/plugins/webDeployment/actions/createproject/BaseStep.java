package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.ide.wizard.AbstractWizardStepEx;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A step of the web project wizard: a line saying what the step is for above the step's own
 * content. All steps share the wizard's model.
 */
public abstract class BaseStep extends AbstractWizardStepEx {
  protected final CreateProjectModel myModel;
  private JPanel myComponent;

  protected BaseStep(String title, CreateProjectModel model) {
    super(title);
    myModel = model;
  }

  /** What the step is for, shown above its content. */
  @Nls
  @NotNull
  protected abstract String getSummaryText();

  /** The step's own content. */
  public abstract JComponent getInnerComponent();

  /** Fills the step from the model each time it is shown. */
  protected abstract void doInit();

  @Override
  public final void _init() {
    doInit();
  }

  @Override
  public JComponent getComponent() {
    if (myComponent == null) {
      myComponent = new JPanel(new BorderLayout(0, 8));
      JLabel summary = new JLabel(getSummaryText());
      summary.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
      myComponent.add(summary, BorderLayout.NORTH);
      myComponent.add(getInnerComponent(), BorderLayout.CENTER);
    }
    return myComponent;
  }
}
