/*
 * Asks for the async profiler's parameters in one text field, which is filled from the project's
 * stored value or the default. On OK the trimmed text is stored for the project, and then the
 * shared handler is toggled. If profiling runs, the handler is stopped. Otherwise it is started
 * with the new text.
 */
package com.jetbrains.performancePlugin.ui;

import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.jetbrains.performancePlugin.LabelsBundle;
import com.jetbrains.performancePlugin.profilers.AsyncProfilerHandler;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.*;
import java.awt.*;

/**
 * Asks for the async profiler's run parameters (kept per project) and starts it with them, or stops
 * it when it runs already.
 */
public class ConfigureAsyncRunParametersDialog extends DialogWrapper {
  static final String PARAMETERS_KEY = "performancePlugin.asyncProfilerParameters";
  private static final String DEFAULT_PARAMETERS = "event=cpu,interval=1ms";

  private final Project myProject;
  private final JTextField myParametersField = new JTextField();

  public ConfigureAsyncRunParametersDialog(@NotNull Project project) {
    super(project);
    myProject = project;
    // When the project has stored nothing yet, the field shows event=cpu,interval=1ms.
    myParametersField.setText(PropertiesComponent.getInstance(project).getValue(PARAMETERS_KEY, DEFAULT_PARAMETERS));
    setTitle(LabelsBundle.message("configure.async.profiler.dialog.title"));
    init();
  }

  @Nullable
  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(LabelsBundle.message("async.profiler.parameters.label")), BorderLayout.NORTH);
    panel.add(myParametersField, BorderLayout.CENTER);
    return panel;
  }

  @Override
  protected void doOKAction() {
    // The text is stored even when it is empty or when this press only stops profiling, so the
    // next dialog shows it.
    String parameters = myParametersField.getText().trim();
    PropertiesComponent.getInstance(myProject).setValue(PARAMETERS_KEY, parameters);
    AsyncProfilerHandler handler = AsyncProfilerHandler.getInstance();
    if (handler.isProfilingStarted()) {
      handler.stopProfiling();
    }
    else {
      handler.startProfiling(parameters);
    }
    // Runs last, so the dialog closes only after the handler has been switched.
    super.doOKAction();
  }
}
