/*
 * Wizard step that collects a project name, a local folder and a choice between default and custom
 * deployment options, and stores them in the shared CreateProjectModel. doInit fills the fields
 * from the model, or from a fresh "untitled" folder under the default base directory when no path
 * is stored yet. Each edit to either text field re-runs validate, shows its message under the form
 * and calls fireStateChanged so the wizard rechecks isComplete; radio button clicks only notify.
 * commit copies the values back into the model, and getNextStepId branches on the custom option
 * and on whether the scenario has any servers.
 */
package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.ide.impl.ProjectUtil;
import com.intellij.ide.wizard.AbstractWizardStepEx;
import com.intellij.ide.wizard.CommitStepException;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.ui.ComponentWithBrowseButton;
import com.intellij.openapi.ui.TextComponentAccessor;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.DocumentAdapter;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.webDeployment.WDBundle;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpecifyLocalPathStep extends BaseStep {
  /**
   * Class object used as the identifier returned by getStepId.
   */
  public static final Object ID = SpecifyLocalPathStep.class;
  private TextFieldWithBrowseButton myPathField;
  private JPanel myContentPane;
  private JTextField myProjectNameField;
  private JLabel myPathLabel;
  private JLabel myMessageLabel;
  private JRadioButton myDefaultOptionsRB;
  private JRadioButton myCustomOptionsRB;

  public SpecifyLocalPathStep(final CreateProjectModel model) {
    super(WDBundle.message("create.web.project.choose.local.path.step.title"), model);
    $$$setupUI$$$();
    myPathLabel.setLabelFor(myPathField.getTextField());
    myMessageLabel.setIcon(UIUtil.getBalloonWarningIcon());

    // Example: with base dir /home/u and path /home/u/untitled, typing "site" as the name turns
    // the path into /home/u/site, while a path of /tmp/x is left as it is.
    myProjectNameField.getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(@NotNull final DocumentEvent e) {
        // keep the path following the project name while it still points at the default base directory
        final String oldText = myPathField.getText();
        if (!StringUtil.isEmpty(oldText)) {
          final File baseDir = new File(getDefaultBaseDir());
          final File file = new File(oldText);
          if (FileUtil.filesEqual(baseDir, file) || FileUtil.filesEqual(baseDir, file.getParentFile())) {
            myPathField.setText(new File(baseDir, myProjectNameField.getText()).getPath());
          }
        }
        updateLabel();
        fireStateChanged();
      }
    });

    myPathField.getTextField().getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(@NotNull final DocumentEvent e) {
        updateLabel();
        fireStateChanged();
      }
    });

    final FileChooserDescriptor descriptor = FileChooserDescriptorFactory.createSingleFolderDescriptor();
    final ComponentWithBrowseButton.BrowseFolderActionListener<JTextField> listener =
      new ComponentWithBrowseButton.BrowseFolderActionListener<JTextField>(
        null, "", myPathField, null, descriptor, TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT) {
        @Override
        protected void onFileChosen(@NotNull final VirtualFile chosenFile) {
          // The superclass applies the chosen file through the accessor first; the following
          // setText then makes the field hold exactly the chosen file's path.
          super.onFileChosen(chosenFile);
          myPathField.setText(chosenFile.getPath());
        }
      };
    myPathField.addActionListener(listener);

    // Only notifies the wizard, since the options choice changes the next step but plays no part
    // in validate.
    final ActionListener rbListener = new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        fireStateChanged();
      }
    };
    myDefaultOptionsRB.addActionListener(rbListener);
    myCustomOptionsRB.addActionListener(rbListener);
  }

  /**
   * Shared by doInit, which places the default project folder here, and by the name listener,
   * which decides from it whether the path should follow the name.
   */
  static String getDefaultBaseDir() {
    return ProjectUtil.getBaseDir();
  }

  /**
   * Hides the label whenever validation passes, so the label always matches the latest field
   * contents.
   */
  private void updateLabel() {
    final String errorMessage = validate();
    myMessageLabel.setText(errorMessage);
    myMessageLabel.setVisible(errorMessage != null);
  }

  @Override
  @NotNull
  public Object getStepId() {
    return ID;
  }

  @Override
  public Object getNextStepId() {
    // Custom leads to PublishOptionsStep whatever the servers are; otherwise AddServerStep when
    // the scenario has no servers, else ChooseServerStep.
    if (myCustomOptionsRB.isSelected())
      return PublishOptionsStep.ID;
    return CreateProjectModel.getServers(myModel.scenario).isEmpty() ? AddServerStep.ID : ChooseServerStep.ID;
  }

  public Object getPreviousStepId() {
    return ChooseScenarioStep.ID;
  }

  public boolean isComplete() {
    // NoServer and LocalServer scenarios count as complete even with an empty name or path; every
    // other scenario needs validate to return null.
    if (myModel.scenario == CreateProjectModel.Scenario.NoServer || myModel.scenario == CreateProjectModel.Scenario.LocalServer)
      return true;
    return validate() == null;
  }

  @Nullable
  private String validate() {
    // Checks run in order and the first failure wins, so with both fields empty only the
    // empty-name message is shown.
    if (StringUtil.isEmpty(myProjectNameField.getText())) {
      return WDBundle.message("project.name.empty");
    }
    if (StringUtil.isEmpty(myPathField.getText())) {
      return WDBundle.message("path.empty");
    }
    // A path starting with two backslashes (the UNC form) is rejected.
    if (myPathField.getText().startsWith("\\\\")) {
      return WDBundle.message("unc.path.not.supported", myPathField.getText());
    }
    return null;
  }

  /**
   * The canonical form resolves relative parts, e.g. /home/u/a/../site becomes /home/u/site; if
   * that lookup throws IOException, the raw text is returned as a File instead.
   */
  private File getProjectPath() {
    final File path = new File(myPathField.getText());
    try {
      return path.getCanonicalFile();
    }
    catch (IOException ignored) {
    }
    return path;
  }

  public void commit(final AbstractWizardStepEx.CommitType commitType) throws CommitStepException {
    myModel.projectName = myProjectNameField.getText();
    myModel.localPath = getProjectPath().getPath();
    // With Default selected the model's config is reset before the flag is recorded; with Custom
    // the current config is left untouched.
    if (myDefaultOptionsRB.isSelected())
      myModel.resetConfig();
    myModel.setDefaultConfigUsed(myDefaultOptionsRB.isSelected());
  }

  @Override
  public JComponent getInnerComponent() {
    return myContentPane;
  }

  @Override
  public void doInit() {
    // When no local path is stored, the first "untitled" folder name not yet present under the
    // base dir is picked (a numbered variant if untitled exists), and its name replaces any stored
    // project name.
    String projectName = myModel.projectName;
    String localPath = myModel.localPath;
    if (StringUtil.isEmpty(localPath)) {
      final File defaultProjectLocation = FileUtil.findSequentNonexistentFile(new File(getDefaultBaseDir()), "untitled", "");
      projectName = defaultProjectLocation.getName();
      localPath = defaultProjectLocation.getPath();
    }
    // The name is set before the path because setting the name can make its listener rewrite the
    // path; setting the path afterwards makes the stored or default path win.
    myProjectNameField.setText(projectName);
    myPathField.setText(localPath);
    // Selecting the whole name lets the user type over it straight away.
    myProjectNameField.selectAll();
    // Called directly because setting the fields may cause no document change, for instance when a
    // value is already empty.
    updateLabel();
  }

  public JComponent getPreferredFocusedComponent() {
    return myProjectNameField;
  }

  @NonNls
  public String getHelpId() {
    return "reference.dialogs.new.project.from.existing.files.specify.local.path";
  }

  @Nls
  @NotNull
  @Override
  protected String getSummaryText() {
    return WDBundle.message("create.web.project.specify.local.path.step.summary");
  }

  /**
   * Lays out a 10-row, 3-column grid: name label and field in rows 0–1, path label and field in
   * rows 3–4, the options label in row 6, both radio buttons in row 7 and the message label in row
   * 9. Rows 2 and 5 hold 10-pixel spacers, and the row-8 spacer takes up the extra height.
   */
  private void $$$setupUI$$$() {
    final JPanel panel = new JPanel();
    myContentPane = panel;
    panel.setLayout(new GridLayoutManager(10, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
    panel.add(new Spacer(), new GridConstraints(8, 0, 1, 1, 0, 2, 1, 6, null, null, null));
    final JLabel nameLabel = new JLabel();
    nameLabel.setText("Project name:");
    // Index 1 underlines the "r" in "Project".
    nameLabel.setDisplayedMnemonic('R');
    nameLabel.setDisplayedMnemonicIndex(1);
    panel.add(nameLabel, new GridConstraints(0, 0, 1, 3, 8, 0, 0, 0, null, null, null));
    panel.add(new Spacer(), new GridConstraints(2, 0, 1, 1, 0, 2, 1, 0, null, new Dimension(-1, 10), null));
    final JLabel pathLabel = new JLabel();
    myPathLabel = pathLabel;
    pathLabel.setText("Project local path:");
    pathLabel.setDisplayedMnemonic('L');
    // Index 8 underlines the "l" that starts "local".
    pathLabel.setDisplayedMnemonicIndex(8);
    panel.add(pathLabel, new GridConstraints(3, 0, 1, 3, 8, 0, 0, 0, null, null, null));
    final TextFieldWithBrowseButton pathField = new TextFieldWithBrowseButton();
    myPathField = pathField;
    panel.add(pathField, new GridConstraints(4, 0, 1, 3, 0, 1, 6, 0, null, null, null));
    final JTextField nameField = new JTextField();
    myProjectNameField = nameField;
    panel.add(nameField, new GridConstraints(1, 0, 1, 3, 8, 1, 6, 0, null, new Dimension(150, -1), null));
    final JLabel messageLabel = new JLabel();
    myMessageLabel = messageLabel;
    messageLabel.setText("Label");
    panel.add(messageLabel, new GridConstraints(9, 0, 1, 3, 8, 0, 0, 0, null, null, null));
    panel.add(new Spacer(), new GridConstraints(5, 0, 1, 1, 0, 2, 1, 0, null, new Dimension(-1, 10), null));
    final JLabel optionsLabel = new JLabel();
    optionsLabel.setText("Deployment options (can be changed later at Settings | Deployment | Options panel):");
    panel.add(optionsLabel, new GridConstraints(6, 0, 1, 3, 8, 0, 0, 0, null, null, null));
    final JRadioButton defaultButton = new JRadioButton();
    myDefaultOptionsRB = defaultButton;
    // Default starts selected, so a fresh step resets the config on commit unless the user picks
    // Custom.
    defaultButton.setSelected(true);
    defaultButton.setText("Default");
    defaultButton.setMnemonic('D');
    defaultButton.setDisplayedMnemonicIndex(0);
    panel.add(defaultButton, new GridConstraints(7, 0, 1, 1, 8, 0, 3, 0, null, null, null));
    final JRadioButton customButton = new JRadioButton();
    myCustomOptionsRB = customButton;
    customButton.setText("Custom");
    customButton.setMnemonic('C');
    customButton.setDisplayedMnemonicIndex(0);
    panel.add(customButton, new GridConstraints(7, 1, 1, 1, 8, 0, 3, 0, null, new Dimension(65, 22), null));
    panel.add(new Spacer(), new GridConstraints(7, 2, 1, 1, 0, 1, 6, 1, null, null, null));
    nameLabel.setLabelFor(nameField);
    // The group keeps the two buttons exclusive; getNextStepId and commit each read only one
    // button's state and depend on that.
    final ButtonGroup group = new ButtonGroup();
    group.add(defaultButton);
    group.add(customButton);
  }

  /**
   * Returns the same panel as getInnerComponent.
   */
  public JComponent $$$getRootComponent$$$() {
    return myContentPane;
  }
}
