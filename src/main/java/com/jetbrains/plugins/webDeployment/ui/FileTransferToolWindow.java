/*
 * Keeps each project's transfer log lines in memory and mirrors every line to the IDE log, as a
 * warning for error output and as info otherwise. A project's lines live in its user data under
 * one key, and lines with no project go to one shared list; both are synchronized lists so prints
 * from several threads can add at once. printWithTimestamp prefixes the time and server name and
 * drops kinds the trace level hides, print prefixes only the server description, and getLines
 * returns a snapshot.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.ssh.common.ServerDescription;
import com.jetbrains.plugins.webDeployment.config.Mappable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The "File Transfer" console of a project: what transfers report, one line a message, prefixed
 * with the time and the server.
 */
public final class FileTransferToolWindow {
  private static final Logger LOG = Logger.getInstance(FileTransferToolWindow.class);
  @NonNls public static final String ID = "File Transfer";
  public static final DeploymentNotifier.ToolWindowIdProvider ID_PROVIDER = () -> ID;
  private static final Key<List<String>> LINES = Key.create("FileTransferToolWindow.lines");
  private static final List<String> ourNoProjectLines = Collections.synchronizedList(new ArrayList<>());

  private FileTransferToolWindow() {
  }

  public static void printWithTimestamp(@Nullable Project project, @Nullable Mappable server, String text, ConsoleViewContentType type) {
    printWithTimestamp(project, server, text, type, PublishConfig.DEFAULT_TRACE_LEVEL);
  }

  /** Prints a line when the trace level shows messages of this kind. */
  public static void printWithTimestamp(@Nullable Project project, @Nullable Mappable server, String text,
                                        ConsoleViewContentType type, PublishConfig.TraceLevel level) {
    // A null level prints every message.
    if (level != null && !level.enabled(type)) return;
    // A new formatter on each call, since SimpleDateFormat is not safe to share between threads;
    // lines read "[day.month.year hour:minute:second] [server name] text".
    String time = new SimpleDateFormat("[dd.MM.yyyy HH:mm:ss]").format(new Date());
    append(project, time + " " + (server != null ? "[" + server.getName() + "] " : "") + text, type);
  }

  public static void print(@Nullable Project project, @Nullable ServerDescription server, String text, ConsoleViewContentType type) {
    append(project, (server != null ? "[" + server + "] " : "") + text, type);
  }

  private static void append(@Nullable Project project, String line, ConsoleViewContentType type) {
    lines(project).add(line);
    if (type == ConsoleViewContentType.ERROR_OUTPUT) LOG.warn(line);
    else LOG.info(line);
  }

  private static List<String> lines(@Nullable Project project) {
    if (project == null) return ourNoProjectLines;
    // Locks on the class so two first prints for one project cannot each create and store a list,
    // which would lose the lines written to the replaced one.
    synchronized (FileTransferToolWindow.class) {
      List<String> lines = project.getUserData(LINES);
      if (lines == null) {
        lines = Collections.synchronizedList(new ArrayList<>());
        project.putUserData(LINES, lines);
      }
      return lines;
    }
  }

  /** What the console of the project shows. */
  @NotNull
  public static List<String> getLines(@Nullable Project project) {
    // The copy is built through the synchronized list's locked toArray, so callers get a
    // consistent snapshot they can iterate without locking.
    return new ArrayList<>(lines(project));
  }
}
