// Stand-in for the IDE platform: the panel of a run configuration's program settings: parameters and working folder.
package com.intellij.execution.ui;

import com.intellij.execution.CommonProgramRunConfigurationParameters;
import com.intellij.openapi.ui.LabeledComponent;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.ui.TextAccessor;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CommonProgramParametersPanel extends JPanel {
  private final boolean myInitNow;
  protected LabeledComponent<JComponent> myProgramParametersComponent;
  protected LabeledComponent<JComponent> myWorkingDirectoryComponent;
  protected TextFieldWithBrowseButton myWorkingDirectoryField;
  private ProgramParametersField myProgramParametersField;
  private JComponent myAnchor;

  /** A text field that is a text accessor (so fields can be told apart in fromTextField). */
  private static final class ProgramParametersField extends JTextField implements TextAccessor {
  }

  public CommonProgramParametersPanel() {
    this(true);
  }

  public CommonProgramParametersPanel(boolean initNow) {
    myInitNow = initNow;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    if (initNow) init();
  }

  /** Builds the fields; subclasses that add fields call it once they are ready. */
  protected void init() {
    myProgramParametersField = new ProgramParametersField();
    myProgramParametersComponent = LabeledComponent.create(myProgramParametersField, "Program arguments:");
    myWorkingDirectoryField = new TextFieldWithBrowseButton();
    myWorkingDirectoryComponent = LabeledComponent.create(createComponentWithMacroBrowse(myWorkingDirectoryField), "Working directory:");
    addComponents();
  }

  protected void addComponents() {
    add(myProgramParametersComponent);
    add(myWorkingDirectoryComponent);
  }

  /** The field itself here; the real panel adds a macro browse button. */
  protected JComponent createComponentWithMacroBrowse(TextFieldWithBrowseButton textAccessor) {
    return textAccessor;
  }

  public LabeledComponent<?> getProgramParametersComponent() {
    return myProgramParametersComponent;
  }

  public void setProgramParametersLabel(String label) {
    myProgramParametersComponent.setText(label);
  }

  public void setProgramParameters(String params) {
    myProgramParametersField.setText(params);
  }

  public void setWorkingDirectory(String dir) {
    myWorkingDirectoryField.setText(dir);
  }

  public void setAnchor(JComponent anchor) {
    myAnchor = anchor;
    myProgramParametersComponent.setAnchor(anchor);
    myWorkingDirectoryComponent.setAnchor(anchor);
  }

  public JComponent getAnchor() {
    return myAnchor;
  }

  /** The field's text, or null when it is empty. */
  protected String fromTextField(TextAccessor textAccessor, CommonProgramRunConfigurationParameters configuration) {
    String text = textAccessor.getText();
    return text == null || text.isEmpty() ? null : text;
  }

  public void applyTo(CommonProgramRunConfigurationParameters configuration) {
    configuration.setProgramParameters(fromTextField(myProgramParametersField, configuration));
    configuration.setWorkingDirectory(fromTextField(myWorkingDirectoryField, configuration));
  }

  public void reset(CommonProgramRunConfigurationParameters configuration) {
    setProgramParameters(configuration.getProgramParameters());
    setWorkingDirectory(configuration.getWorkingDirectory());
  }
}
