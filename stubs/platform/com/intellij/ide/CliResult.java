// Stand-in for the IDE platform: the exit code and message of a command line handled by the running IDE.
package com.intellij.ide;

public record CliResult(int exitCode, String message) {
  public static final CliResult OK = new CliResult(0, null);
}
