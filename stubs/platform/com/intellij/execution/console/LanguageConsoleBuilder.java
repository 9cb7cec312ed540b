// Stand-in for the IDE platform: builds a console with an input line: how input runs, its file and gutter.
package com.intellij.execution.console;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.testFramework.LightVirtualFile;
import com.intellij.util.PairFunction;

public class LanguageConsoleBuilder {
  private Condition<LanguageConsoleView> myExecutionEnabled = view -> true;
  private BaseConsoleExecuteActionHandler myExecuteActionHandler;
  private String myHistoryType;
  /**
   * The gutter provider and process input key are stored but never read in this stub, so the
   * console shows no gutter text.
   */
  private GutterContentProvider myGutterContentProvider;
  private PairFunction<VirtualFile, Project, PsiFile> myPsiFileFactory;
  private String myProcessInputStateKey;

  public LanguageConsoleBuilder executionEnabled(Condition<LanguageConsoleView> condition) {
    myExecutionEnabled = condition;
    return this;
  }

  public LanguageConsoleBuilder initActions(BaseConsoleExecuteActionHandler executeActionHandler, String historyType) {
    myExecuteActionHandler = executeActionHandler;
    myHistoryType = historyType;
    return this;
  }

  public LanguageConsoleBuilder gutterContentProvider(GutterContentProvider provider) {
    myGutterContentProvider = provider;
    return this;
  }

  public LanguageConsoleBuilder psiFileFactory(PairFunction<VirtualFile, Project, PsiFile> factory) {
    myPsiFileFactory = factory;
    return this;
  }

  public LanguageConsoleBuilder processInputStateKey(String value) {
    myProcessInputStateKey = value;
    return this;
  }

  public LanguageConsoleView build(Project project, Language language) {
    return new Console(project, language);
  }

  /** A console over a text buffer: printed text is kept, typed input runs through the handler. */
  private final class Console implements LanguageConsoleView {
    private final StringBuilder myText = new StringBuilder();
    private final PsiFile myFile;
    private boolean myEditorEnabled = true;

    Console(Project project, Language language) {
      // The language is ignored here, unlike the platform, whose console input file is in that
      // language.
      VirtualFile virtualFile = new LightVirtualFile(myHistoryType == null ? "console" : myHistoryType, "");
      myFile = myPsiFileFactory == null ? null : myPsiFileFactory.fun(virtualFile, project);
    }

    @Override
    public synchronized void print(String text, ConsoleViewContentType contentType) {
      // The content type is dropped and the text is kept unstyled, unlike the platform console,
      // which shows each printed range in its type's style.
      myText.append(text);
    }

    @Override
    public synchronized void clear() {
      myText.setLength(0);
    }

    @Override
    public synchronized int getContentSize() {
      return myText.length();
    }

    @Override
    public synchronized String toString() {
      return myText.toString();
    }

    @Override
    public void setConsoleEditorEnabled(boolean enabled) {
      myEditorEnabled = enabled;
    }

    @Override
    public PsiFile getFile() {
      return myFile;
    }

    /** Runs typed text, when input is enabled now. */
    public void execute(String text) {
      if (myEditorEnabled && myExecuteActionHandler != null && myExecutionEnabled.value(this)) {
        myExecuteActionHandler.runExecuteAction(this, text);
      }
    }
  }
}
