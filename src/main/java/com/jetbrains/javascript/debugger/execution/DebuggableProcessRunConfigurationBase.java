/*
 * A base for run configurations that launch an executable on an input file, holding the executable
 * path, input path, program parameters, working directory and environment. Setters store blank
 * values as null and store paths with forward slashes. readExternal collapses stored values into
 * macro form, and the getEffective methods expand macros and convert paths back to system
 * separators. findInputVirtualFile resolves the input file, first as a path of its own and then
 * relative to the effective working directory. checkConfiguration, checkExePath and the
 * refactoring listener are built on that lookup and on the effective working directory. Subclasses
 * supply the default executable path and the input file's display title.
 */
package com.jetbrains.javascript.debugger.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.LocatableConfigurationBase;
import com.intellij.execution.configurations.RefactoringListenerProvider;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.openapi.components.PathMacroManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.openapi.util.io.FileUtilRt;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiUtilBase;
import com.intellij.refactoring.listeners.RefactoringElementListener;
import com.intellij.refactoring.listeners.UndoRefactoringElementAdapter;
import com.intellij.util.PathUtil;
import com.intellij.util.ThreeState;
import com.intellij.util.xmlb.SerializationFilter;
import com.intellij.util.xmlb.SkipEmptySerializationFilter;
import com.intellij.util.xmlb.XmlSerializer;
import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.MapAnnotation;

import gnu.trove.THashMap;

import java.io.File;
import java.util.Map;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Do not write-read exePath, inputPath in subclass if you don't need to change their SerializationFilter.
 */
public abstract class DebuggableProcessRunConfigurationBase extends LocatableConfigurationBase implements
                                                                                               DebuggableProcessRunConfiguration,
                                                                              RefactoringListenerProvider {
  private String exePath;
  private String inputPath;
  private String programParameters;
  private String workingDirectory;
  /**
   * Environment variables; setEnvs rejects null, so getEnvs always has a map to return.
   */
  private Map<String, String> environments = new THashMap<String, String>();
  /**
   * Defaults to true, and the serialization filter writes this flag only when it is false.
   */
  private boolean passParentEnvs = true;

  private static final SerializationFilter SERIALIZATION_FILTER = new SkipEmptySerializationFilter() {
    @Override
    protected ThreeState accepts(@NotNull String name, @NotNull Object beanValue) {
      if (name == null) {
        throw new IllegalArgumentException(String.format(
          "Argument for @NotNull parameter '%s' of %s.%s must not be null",
          "name",
          "com/jetbrains/javascript/debugger/execution/DebuggableProcessRunConfigurationBase$1",
          "accepts"));
      }
      if (beanValue == null) {
        throw new IllegalArgumentException(String.format(
          "Argument for @NotNull parameter '%s' of %s.%s must not be null",
          "beanValue",
          "com/jetbrains/javascript/debugger/execution/DebuggableProcessRunConfigurationBase$1",
          "accepts"));
      }

      // The passParentEnvs property is accepted only when its value is false, so the default true
      // is left out of the XML. Every other property gets UNSURE, which leaves the decision to the
      // inherited empty-value skipping.
      return name.equals("passParentEnvs") ? ThreeState.fromBoolean(Boolean.FALSE.equals(beanValue)) : ThreeState.UNSURE;
    }
  };

  protected DebuggableProcessRunConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    super(project, factory, name);
  }

  @Attribute
  public String getExePath() {
    return exePath;
  }

  public void setExePath(@Nullable String exePath) {
    // Stores an empty value as null and turns backslashes into forward slashes, so
    // C:\tools\run.exe is kept as C:/tools/run.exe.
    this.exePath = PathUtil.toSystemIndependentName(exePath == null ? null : StringUtil.nullize(exePath));
  }

  @Attribute
  @Nullable
  public String getInputPath() {
    return inputPath;
  }

  public void setInputPath(@Nullable String inputPath) {
    this.inputPath = PathUtil.toSystemIndependentName(inputPath == null ? null : StringUtil.nullize(inputPath));
  }

  @Attribute
  @Nullable
  public String getProgramParameters() {
    return programParameters;
  }

  public void setProgramParameters(@Nullable String value) {
    programParameters = StringUtil.nullize(value);
  }

  @Attribute
  @Nullable
  public String getWorkingDirectory() {
    return workingDirectory;
  }

  public void setWorkingDirectory(@Nullable String value) {
    workingDirectory = PathUtil.toSystemIndependentName(value == null ? null : StringUtil.nullize(value));
  }

  @MapAnnotation(surroundWithTag = false, surroundKeyWithTag = false, surroundValueWithTag = false)
  @NotNull
  public Map<String, String> getEnvs() {
    if (environments == null) {
      throw new IllegalStateException(String.format(
        "@NotNull method %s.%s must not return null",
        "com/jetbrains/javascript/debugger/execution/DebuggableProcessRunConfigurationBase",
        "getEnvs"));
    }
    return environments;
  }

  public void setEnvs(@NotNull Map<String, String> value) {
    if (value == null) {
      throw new IllegalArgumentException(String.format(
        "Argument for @NotNull parameter '%s' of %s.%s must not be null",
        "value",
        "com/jetbrains/javascript/debugger/execution/DebuggableProcessRunConfigurationBase",
        "setEnvs"));
    }
    environments = value;
  }

  @Attribute
  public boolean isPassParentEnvs() {
    return passParentEnvs;
  }

  public void setPassParentEnvs(boolean value) {
    passParentEnvs = value;
  }

  @Override
  public void writeExternal(Element element) throws WriteExternalException {
    super.writeExternal(element);
    // Writes the base class's data, then every bean property of this object, through
    // SERIALIZATION_FILTER.
    XmlSerializer.serializeInto(this, element, SERIALIZATION_FILTER);
  }

  /**
   * Lets a subclass persist only the base class's data, without this class's XML serialization of
   * its fields.
   */
  protected final void _writeExternal(Element element) throws WriteExternalException {
    super.writeExternal(element);
  }

  @Override
  public void readExternal(Element element) throws InvalidDataException {
    super.readExternal(element);
    XmlSerializer.deserializeInto(this, element);

    Project project = getProject();
    if (project != null) {
      PathMacroManager pathMacroManager = PathMacroManager.getInstance(project);
      // Replaces expanded paths with their macro form after reading. The getEffective methods and
      // findInputVirtualFile expand the macros again when the values are used.
      inputPath = pathMacroManager.collapsePath(inputPath);
      exePath = pathMacroManager.collapsePath(exePath);
      workingDirectory = pathMacroManager.collapsePath(workingDirectory);
      programParameters = pathMacroManager.collapsePath(programParameters);
    }
  }

  /**
   * Reads only the base class's data, mirroring _writeExternal.
   */
  protected final void _readExternal(Element element) throws InvalidDataException {
    super.readExternal(element);
  }

  @Override
  public RunConfiguration clone() {
    DebuggableProcessRunConfigurationBase clone = (DebuggableProcessRunConfigurationBase)super.clone();
    // The environment map gets its own copy, so editing the clone's variables does not change this
    // configuration.
    clone.environments = new THashMap<String, String>(environments);
    return clone;
  }

  @Nullable
  @Override
  public RefactoringElementListener getRefactoringElementListener(PsiElement element) {
    VirtualFile virtualFile = PsiUtilBase.asVirtualFile(element);
    // A listener is offered only when the refactored element's file is the currently resolved
    // input file.
    if (Comparing.equal(virtualFile, findInputVirtualFile(this))) {
      return new FilePathRefactoringElementListener(this, true);
    }
    return null;
  }

  public static class FilePathRefactoringElementListener extends UndoRefactoringElementAdapter {
    private final DebuggableProcessRunConfigurationBase configuration;
    private final boolean isInputPath;

    public FilePathRefactoringElementListener(@NotNull DebuggableProcessRunConfigurationBase configuration, boolean isInputPath) {
      if (configuration == null) {
        throw new IllegalArgumentException(String.format(
          "Argument for @NotNull parameter '%s' of %s.%s must not be null",
          "configuration",
          "com/jetbrains/javascript/debugger/execution/DebuggableProcessRunConfigurationBase$FilePathRefactoringElementListener",
          "<init>"));
      }

      this.configuration = configuration;
      this.isInputPath = isInputPath;
    }

    @Override
    protected void refactored(@NotNull PsiElement element, @Nullable String oldQualifiedName) {
      if (element == null) {
        throw new IllegalArgumentException(String.format(
          "Argument for @NotNull parameter '%s' of %s.%s must not be null",
          "element",
          "com/jetbrains/javascript/debugger/execution/DebuggableProcessRunConfigurationBase$FilePathRefactoringElementListener",
          "refactored"));
      }
      VirtualFile newFile = PsiUtilBase.asVirtualFile(element);
      // The stored path is rewritten only for the input file, and only when the effective working
      // directory exists as a directory.
      if (newFile != null && isInputPath) {
        String workingDirectoryPath = configuration.getEffectiveWorkingDirectory();
        VirtualFile workingDir = workingDirectoryPath == null ? null : LocalFileSystem.getInstance().findFileByPath(workingDirectoryPath);
        if (workingDir != null && workingDir.isDirectory()) {
          // Makes the new location relative to the working directory with '/' separators. For
          // example, working directory /home/p and new file /home/p/src/app.js give src/app.js. A
          // file outside the working directory yields null, and the old path is kept.
          String newInputPath = VfsUtilCore.getRelativePath(workingDir, newFile, '/');
          if (newInputPath != null) {
            configuration.setInputPath(newInputPath);
          }
        }
      }
    }
  }

  @Override
  @Nullable
  public String getEffectiveWorkingDirectory() {
    String workingDir = getWorkingDirectory();
    if (workingDir == null) {
      // With no working directory set, the project's base path is used, and it may itself be null.
      return getProject().getBasePath();
    }
    else {
      PathMacroManager pathMacroManager = PathMacroManager.getInstance(getProject());
      // Expands macros in the stored path and converts it to system separators for use with files
      // and processes.
      return FileUtilRt.toSystemDependentName(pathMacroManager.expandPath(workingDir));
    }
  }

  @Override
  @Nullable
  public final String getEffectiveExePath() {
    String exePath = getExePath();
    if (exePath != null) {
      PathMacroManager pathMacroManager = PathMacroManager.getInstance(getProject());
      // A configured path takes precedence. Its macros are expanded and its separators made
      // system-dependent; only when no path is set is the subclass default used.
      return PathUtil.toSystemDependentName(pathMacroManager.expandPath(exePath));
    }
    else {
      return computeDefaultExePath();
    }
  }

  @Nullable
  protected abstract String computeDefaultExePath();

  public void checkConfiguration() throws RuntimeConfigurationException {
    // The working directory is checked first because findInputVirtualFile falls back on it when
    // resolving a relative input path.
    String workingDirectoryPath = getEffectiveWorkingDirectory();
    File workingDir = workingDirectoryPath == null ? null : new File(workingDirectoryPath);
    // The directory must be absolute and exist as a directory; a relative or missing path fails
    // here.
    if (workingDir == null || !workingDir.isAbsolute() || !workingDir.isDirectory()) {
      throw new RuntimeConfigurationError("Please specify working directory correctly");
    }

    VirtualFile file = findInputVirtualFile(this);
    if (file == null || !file.isValid()) {
      // getInputFileTitle names the file in the message, giving "Please specify path to <title>
      // correctly".
      throw new RuntimeConfigurationError("Please specify path to " + getInputFileTitle() + " correctly");
    }
  }

  @NotNull
  protected abstract String getInputFileTitle();

  /**
   * Checks the effective executable path and throws a RuntimeConfigurationError naming appName
   * when it is empty or does not point to a regular file.
   */
  protected final void checkExePath(@NotNull String appName) throws RuntimeConfigurationError {
    if (appName == null) {
      throw new IllegalArgumentException(String.format(
        "Argument for @NotNull parameter '%s' of %s.%s must not be null",
        "appName",
        "com/jetbrains/javascript/debugger/execution/DebuggableProcessRunConfigurationBase",
        "checkExePath"));
    }

    String exePath = getEffectiveExePath();
    String exePathProblem = null;
    if (StringUtil.isEmpty(exePath)) {
      exePathProblem = "Path to " + appName + " executable is empty";
    }
    else {
      // The path goes through correctExePath before the file check, so a subclass can adjust it;
      // this class returns it unchanged.
      File file = new File(correctExePath(exePath));
      if (!file.isFile()) {
        exePathProblem = "Path to " + appName + " is not correct";
      }
    }

    if (exePathProblem != null) {
      throw new RuntimeConfigurationError(exePathProblem);
    }
  }

  @Override
  @NotNull
  public String correctExePath(@NotNull String exePath) {
    if (exePath == null) {
      throw new IllegalArgumentException(String.format(
        "Argument for @NotNull parameter '%s' of %s.%s must not be null",
        "exePath",
        "com/jetbrains/javascript/debugger/execution/DebuggableProcessRunConfigurationBase",
        "correctExePath"));
    }
    if (exePath == null) {
      throw new IllegalStateException(String.format(
        "@NotNull method %s.%s must not return null",
        "com/jetbrains/javascript/debugger/execution/DebuggableProcessRunConfigurationBase",
        "correctExePath"));
    }
    return exePath;
  }

  @Nullable
  public static VirtualFile findInputVirtualFile(@NotNull DebuggableProcessRunConfiguration configuration) {
    if (configuration == null) {
      throw new IllegalArgumentException(String.format(
        "Argument for @NotNull parameter '%s' of %s.%s must not be null",
        "configuration",
        "com/jetbrains/javascript/debugger/execution/DebuggableProcessRunConfigurationBase",
        "findInputVirtualFile"));
    }
    String inputPath = configuration.getInputPath();
    if (inputPath == null) {
      return null;
    }

    // First treats the stored path, with macros expanded, as a location of its own on the local
    // file system.
    VirtualFile result = LocalFileSystem.getInstance().findFileByPath(PathMacroManager.getInstance(configuration.getProject()).expandPath(inputPath));
    if (result == null) {
      // fall back to a path relative to the working directory
      String workingDirectoryPath = configuration.getEffectiveWorkingDirectory();
      VirtualFile workingDir = workingDirectoryPath == null ? null : LocalFileSystem.getInstance().findFileByPath(FileUtilRt.toSystemIndependentName(workingDirectoryPath));
      if (workingDir != null) {
        // For example, input path src/app.js with working directory /home/p resolves to
        // /home/p/src/app.js. If either lookup fails, null is returned.
        result = workingDir.findFileByRelativePath(inputPath);
      }
    }
    return result;
  }
}
