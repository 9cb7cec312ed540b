// Stand-in for the IDE platform: a program to run, its arguments, environment and working folder.
package com.intellij.execution.configurations;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing here starts a process, unlike the platform's command line, which can create one; this
 * one only holds the program, arguments, environment and folder.
 */
public class GeneralCommandLine {
  private String myExePath;
  private final List<String> myParameters = new ArrayList<>();
  private final Map<String, String> myEnvironment = new LinkedHashMap<>();
  private File myWorkDirectory;

  public GeneralCommandLine(String... command) {
    if (command.length > 0) {
      myExePath = command[0];
      myParameters.addAll(List.of(command).subList(1, command.length));
    }
  }

  public String getExePath() {
    return myExePath;
  }

  public GeneralCommandLine withExePath(String exePath) {
    myExePath = exePath;
    return this;
  }

  public List<String> getParametersList() {
    return myParameters;
  }

  public Map<String, String> getEnvironment() {
    return myEnvironment;
  }

  public File getWorkDirectory() {
    return myWorkDirectory;
  }

  public GeneralCommandLine withWorkDirectory(String path) {
    myWorkDirectory = path == null ? null : new File(path);
    return this;
  }

  /** The program and its arguments as one line, arguments with spaces quoted. */
  public String getCommandLineString() {
    StringBuilder line = new StringBuilder(myExePath == null ? "" : quote(myExePath));
    for (String parameter : myParameters) line.append(' ').append(quote(parameter));
    return line.toString();
  }

  private static String quote(String s) {
    return s.contains(" ") && !s.startsWith("\"") ? "\"" + s + "\"" : s;
  }
}
