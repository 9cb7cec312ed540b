// Stand-in for the IDE's terminal plug-in: runs a local shell in a new terminal tab.
package org.jetbrains.plugins.terminal;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.terminal.pty.PtyProcessTtyConnector;
import com.intellij.terminal.ui.TerminalWidget;
import com.jediterm.terminal.TtyConnector;
import com.pty4j.PtyProcess;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class LocalBlockTerminalRunner {
  private final Project myProject;
  protected Charset myDefaultCharset = StandardCharsets.UTF_8;

  public LocalBlockTerminalRunner(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }

  /** A new shell widget in the project's terminal tabs; the shell process, when started, is joined by createTtyConnector. */
  public TerminalWidget createShellTerminalWidget(Disposable parent, ShellStartupOptions startupOptions) {
    return TerminalToolWindowManager.getInstance(myProject).createShellWidget(startupOptions.getWorkingDirectory(), "Local", true, false);
  }

  public TtyConnector createTtyConnector(PtyProcess process) {
    return new PtyProcessTtyConnector(process, myDefaultCharset);
  }

  /** The newer block terminal is on only when asked for with -Dterminal.new.ui=true. */
  public boolean isBlockTerminalEnabled() {
    return Boolean.getBoolean("terminal.new.ui");
  }

  public boolean shouldShowPromotion() {
    return false;
  }
}
