// Stand-in for the IDE platform: SSH connections and processes from a remote host's credentials.
package com.intellij.ssh;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ssh.interaction.ConnectionOwnerFactory;
import com.intellij.ssh.interaction.RemoteProcessUserInfo;
import com.intellij.ssh.process.SshExecProcess;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class RemoteCredentialsUtil {
  private RemoteCredentialsUtil() {
  }

  /** Connects as the credentials say; questions go to dialogs over the project's window. */
  public static ConnectionBuilder connectionBuilder(RemoteCredentials data, Project project) {
    SessionConfig config = new SessionConfig(data.getHost(), data.getPort(), data.getUserName(), data.getPassword(), null, 0,
                                             SshBackendLibrary.get());
    config.passwordProvider = new RemoteProcessUserInfo(ConnectionOwnerFactory.createConnectionOwnerWithDialogMessages(project), data, null);
    return new ConnectionBuilder(config);
  }

  public static ConnectionBuilder connectionBuilder(RemoteCredentials data) {
    return connectionBuilder(data, null);
  }

  /** Runs {@code command} on the host of {@code builder}. */
  public static ProcessBuilder processBuilder(ConnectionBuilder builder, GeneralCommandLine command) {
    return new ProcessBuilder(builder, command);
  }

  /** Asks for the root password and writes it, with a line end, to the process's input (for "sudo -S"). */
  public static void sendRootPasswordToProcessStdin(Process process) throws IOException {
    String password = Messages.showPasswordDialog(null, "Root password:", "Sudo", null);
    if (password == null) return;
    OutputStream stdin = process.getOutputStream();
    stdin.write((password + "\n").getBytes(StandardCharsets.UTF_8));
    stdin.flush();
  }

  /** Starts a command over an exec channel. */
  public static final class ProcessBuilder {
    private final ConnectionBuilder builder;
    private final GeneralCommandLine command;
    private boolean changeDir = true;
    private boolean allocatePty;

    private ProcessBuilder(ConnectionBuilder builder, GeneralCommandLine command) {
      this.builder = builder;
      this.command = command;
    }

    public ProcessBuilder withChangeDir(boolean changeDir) {
      this.changeDir = changeDir;
      return this;
    }

    public ProcessBuilder withAllocatePty(boolean allocatePty) {
      this.allocatePty = allocatePty;
      return this;
    }

    public SshExecProcess start() {
      String line = command.getCommandLineString();
      if (changeDir && command.getWorkDirectory() != null) line = "cd " + command.getWorkDirectory().getPath() + "; " + line;
      return new SshExecProcess(SshConnectionService.getInstance().exec(builder.getConfig(), ExecChannelConfig.Factory.create(line)), allocatePty);
    }
  }
}
