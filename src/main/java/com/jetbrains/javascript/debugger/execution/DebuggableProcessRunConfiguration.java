package com.jetbrains.javascript.debugger.execution;

import com.intellij.execution.CommonProgramRunConfigurationParameters;
import com.intellij.execution.ExecutionException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.debugger.DebuggableRunConfiguration;

/**
 * Stores exe path to debuggable process.
 */
public interface DebuggableProcessRunConfiguration extends DebuggableRunConfiguration, CommonProgramRunConfigurationParameters {
  /**
   * Path to exe file (system-independent separators).
   */
  @Nullable
  String getExePath();

  /**
   * Path to input file (system-independent separators).
   */
  @Nullable
  String getInputPath();

  /**
   * Returns {@link #getExePath()} or if null then default value.
   */
  @Nullable
  String getEffectiveExePath() throws ExecutionException;

  /**
   * Directory the process starts in; null when neither a value nor a fallback is available.
   */
  @Nullable
  String getEffectiveWorkingDirectory();

  /**
   * Turns an effective exe path into the path checked on disk; implementations may return it
   * unchanged.
   */
  @NotNull
  String correctExePath(@NotNull String exePath);
}
