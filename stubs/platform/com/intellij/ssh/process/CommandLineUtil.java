// Stand-in for the IDE platform: shell forms of a command line for the remote host.
package com.intellij.ssh.process;

import com.intellij.execution.configurations.GeneralCommandLine;

import java.util.Map;

public final class CommandLineUtil {
  private CommandLineUtil() {
  }

  /** {@code command} prefixed with "env NAME=value ..." for the environment of {@code commandLine} (unchanged when empty). */
  public static String addEnvCommand(GeneralCommandLine commandLine, String command) {
    if (commandLine.getEnvironment().isEmpty()) return command;
    StringBuilder line = new StringBuilder("env");
    for (Map.Entry<String, String> entry : commandLine.getEnvironment().entrySet()) {
      line.append(' ').append(entry.getKey()).append("='").append(entry.getValue().replace("'", "'\\''")).append('\'');
    }
    return line.append(' ').append(command).toString();
  }
}
