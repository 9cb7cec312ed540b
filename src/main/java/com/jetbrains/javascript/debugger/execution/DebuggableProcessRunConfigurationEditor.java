/*
 * Edits a debuggable process run configuration through a panel that puts an input-path field above
 * the common program parameters and an executable-path field below them. The editor builds the
 * panel in createEditor, then copies settings into it with reset and back out with applyTo. On
 * reset, stored paths get system-dependent separators and, for a non-default project, PROJECT_DIR
 * expanded. An empty working directory or executable path is shown as the project base path or the
 * configuration's computed default. On apply, blank values become null, values equal to those
 * defaults become null again, and paths are stored system-independent with macros collapsed.
 */
package com.jetbrains.javascript.debugger.execution;

import com.intellij.execution.CommonProgramRunConfigurationParameters;
import com.intellij.execution.ui.CommonProgramParametersPanel;
import com.intellij.openapi.components.ExpandMacroToPathMap;
import com.intellij.openapi.components.PathMacroManager;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.LabeledComponent;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.MacroAwareTextBrowseFolderListener;
import com.intellij.ui.TextAccessor;
import com.intellij.util.PathUtil;

import java.awt.BorderLayout;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DebuggableProcessRunConfigurationEditor<T extends DebuggableProcessRunConfigurationBase> extends SettingsEditor<T> {
  /**
   * Assigned only in createEditor, so resetEditorFrom and applyEditorTo depend on createEditor
   * having run first.
   */
  protected DebuggableProgramParametersPanel panel;
  private final Project project;

  public DebuggableProcessRunConfigurationEditor(@NotNull Project project) {
    this.project = project;
  }

  @Override
  protected void resetEditorFrom(@NotNull T s) {
    panel.reset(s);
  }

  @Override
  protected void applyEditorTo(T s) throws ConfigurationException {
    panel.applyTo(s);
  }

  @Override
  @NotNull
  protected DebuggableProgramParametersPanel createEditor() {
    panel = new DebuggableProgramParametersPanel(project);
    // The input chooser comes from the overridable createInputPathDescriptor, while the executable
    // chooser always accepts a single file or executable app.
    panel.inputPathTextField.addBrowseFolderListener(new MacroAwareTextBrowseFolderListener(createInputPathDescriptor(), project));
    panel.exePathTextField.addBrowseFolderListener(new MacroAwareTextBrowseFolderListener(FileChooserDescriptorFactory
        .createSingleFileOrExecutableAppDescriptor(), project));
    return panel;
  }

  /**
   * Subclasses can override this to narrow what the input-path browse dialog accepts; by default
   * it takes one file or folder.
   */
  protected FileChooserDescriptor createInputPathDescriptor() {
    return FileChooserDescriptorFactory.createSingleFileOrFolderDescriptor();
  }

  protected static class DebuggableProgramParametersPanel extends CommonProgramParametersPanel {
    private final Project project;
    private LabeledComponent<JComponent> exePathComponent;
    private LabeledComponent<JComponent> inputPathComponent;
    private TextFieldWithBrowseButton exePathTextField;
    private TextFieldWithBrowseButton inputPathTextField;
    private final PathMacroManager pathMacroManager;

    public DebuggableProgramParametersPanel(@NotNull Project project) {
      super(false);
      this.project = project;
      pathMacroManager = PathMacroManager.getInstance(getProject());
      // init() runs after project and pathMacroManager are assigned, so component setup can use
      // them.
      init();
    }

    @NotNull
    protected Project getProject() {
      return project;
    }

    @Override
    protected void addComponents() {
      inputPathTextField = new TextFieldWithBrowseButton();
      inputPathComponent = LabeledComponent.create(createComponentWithMacroBrowse(inputPathTextField), "File:");
      exePathTextField = new TextFieldWithBrowseButton();
      // The executable label starts empty and is meant to be set through exePathLabel.
      exePathComponent = LabeledComponent.create(createComponentWithMacroBrowse(exePathTextField), "");
      inputPathComponent.setLabelLocation(BorderLayout.WEST);
      exePathComponent.setLabelLocation(BorderLayout.WEST);

      // The add order fixes the layout: input path first, then the inherited common fields, then
      // the executable path last.
      add(inputPathComponent);
      super.addComponents();
      add(exePathComponent);
    }

    /**
     * Returns the panel so that label setters can be chained.
     */
    public DebuggableProgramParametersPanel inputPathLabel(@NotNull String label) {
      inputPathComponent.setText(label);
      return this;
    }

    public DebuggableProgramParametersPanel programParametersLabel(@NotNull String label) {
      setProgramParametersLabel(label);
      return this;
    }

    public DebuggableProgramParametersPanel exePathLabel(@NotNull String label) {
      exePathComponent.setText(label);
      return this;
    }

    @Override
    public void setAnchor(JComponent anchor) {
      super.setAnchor(anchor);

      // Sharing the anchor lines up the two added labels with the inherited ones.
      inputPathComponent.setAnchor(anchor);
      exePathComponent.setAnchor(anchor);
    }

    @Override
    public void applyTo(CommonProgramRunConfigurationParameters c) {
      super.applyTo(c);

      // Assumes every configuration edited here is a DebuggableProcessRunConfigurationBase; any
      // other type fails the cast.
      final DebuggableProcessRunConfigurationBase configuration = (DebuggableProcessRunConfigurationBase)c;
      configuration.setInputPath(fromTextField(inputPathTextField, configuration));
      configuration.setExePath(fromTextField(exePathTextField, configuration));
    }

    @Override
    public void reset(CommonProgramRunConfigurationParameters c) {
      super.reset(c);

      DebuggableProcessRunConfigurationBase configuration = (DebuggableProcessRunConfigurationBase)c;
      inputPathTextField.setText(pathToTextField(configuration.getInputPath()));
      // Program parameters are set here with path macros collapsed, after super.reset has run.
      setProgramParameters(pathMacroManager.collapsePath(configuration.getProgramParameters()));
      String workingDirectory = pathToTextField(configuration.getWorkingDirectory());
      // The base path shown here for a missing working directory is turned back into null by
      // fromTextField on apply, so the fallback is never stored.
      if (workingDirectory == null) {
        workingDirectory = project.getBasePath();
      }
      setWorkingDirectory(workingDirectory);
      String exePath = pathToTextField(configuration.getExePath());
      // Same pattern as the working directory: the computed default is displayed but, if left
      // unchanged, saved as null.
      if (exePath == null) {
        exePath = configuration.computeDefaultExePath();
      }
      exePathTextField.setText(exePath);
    }

    /**
     * PROJECT_DIR is expanded to the project base path only when the path mentions it and the
     * project is not the default one.
     */
    private String pathToTextField(@Nullable String path) {
      path = PathUtil.toSystemDependentName(path);
      if (path != null && path.contains("PROJECT_DIR") && !project.isDefault()) {
        ExpandMacroToPathMap map = new ExpandMacroToPathMap();
        //noinspection ConstantConditions
        map.addMacroExpand("PROJECT_DIR", project.getBasePath());
        return map.substitute(path, false);
      }
      return path;
    }

    @Nullable
    @Override
    protected String fromTextField(@NotNull TextAccessor textField, @NotNull CommonProgramRunConfigurationParameters c) {
      // Passing true makes whitespace-only text count as empty, so a blank field clears the
      // setting.
      String path = StringUtil.nullize(super.fromTextField(textField, c), true);
      if (path == null) {
        return null;
      }

      // Program parameters are not a single path, so they skip the default checks and separator
      // conversion and only get macros collapsed.
      if (textField != getProgramParametersComponent().getComponent()) {
        DebuggableProcessRunConfigurationBase configuration = (DebuggableProcessRunConfigurationBase)c;
        if (textField == exePathTextField) {
          if (path.equals(configuration.computeDefaultExePath())) {
            return null;
          }
        }
        else if (textField == myWorkingDirectoryField) {
          // Example: with base path /work/app, a working directory of /work/app returns null, and
          // the next reset shows /work/app again through the fallback.
          if (path.equals(project.getBasePath())) {
            return null;
          }
        }
        // Backslashes become forward slashes before collapsing, so C:\work\app is stored as
        // C:/work/app, with any known macro prefix then collapsed.
        path = PathUtil.toSystemIndependentName(path);
      }
      return pathMacroManager.collapsePath(path);
    }
  }
}
