package com.jetbrains.performancePlugin.profilers;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;
import com.jetbrains.performancePlugin.MessagesBundle;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The YourKit profiler is an outside program: its agent is given to the VM by an -agentpath option
 * in the VM options file, and its controller API is reached only when the agent's classes are
 * loaded. Without them (as here) there is no controller, profiling does not start and capturing
 * fails.
 */
public final class YourKitProfilerHandler {
  private static final String AGENT_OPTION = "-agentpath:";
  private static final String AGENT_NAME = "yjpagent";
  private static final String CONTROLLER_CLASS = "com.yourkit.api.Controller";

  private static volatile boolean ourCPUProfiling;

  private YourKitProfilerHandler() {
  }

  public static boolean isCPUProfiling() {
    return ourCPUProfiling;
  }

  /** The controller exists only when the agent runs in this VM. */
  public static boolean hasValidController() {
    try {
      Class.forName(CONTROLLER_CLASS, false, YourKitProfilerHandler.class.getClassLoader());
      return true;
    }
    catch (ClassNotFoundException e) {
      return false;
    }
  }

  /** The agent can be attached to a running VM only when its library is at hand. */
  public static boolean canProfilerBeAttached() {
    return getAgentLibrary() != null;
  }

  public static void attachProfilerAgent() throws Exception {
    Path agent = getAgentLibrary();
    if (agent == null) {
      throw new IOException("Profiler agent library is not found");
    }
    throw new UnsupportedOperationException("Dynamic attachment of " + agent + " is not supported");
  }

  public static void startCPUProfiling(boolean tracing) {
    if (!hasValidController()) {
      return;
    }
    ourCPUProfiling = true;
  }

  /** Stops profiling and gives the path of the snapshot written. */
  @NotNull
  public static String captureCPUSnapshot() throws Exception {
    ourCPUProfiling = false;
    throw new IOException("Profiler controller is not available");
  }

  /** Copies the snapshot next to the logs and tells the user where it is. */
  public static void copySnapshotAndNotify(@NotNull String dumpPath, @Nullable Project project, boolean memory) throws IOException {
    Path source = Paths.get(dumpPath);
    Path target = Paths.get(System.getProperty("user.home"), "snapshots", source.getFileName().toString());
    Files.createDirectories(target.getParent());
    Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
    new Notification("PerformancePlugin", MessagesBundle.message("profiling.snapshot.captured", target.toString()), NotificationType.INFORMATION).notify(project);
  }

  public static void notifyCapturingError(@NotNull Exception e, @Nullable Project project) {
    new Notification("PerformancePlugin", MessagesBundle.message("profiling.capture.failed", String.valueOf(e.getMessage())), NotificationType.ERROR).notify(project);
  }

  public static boolean isProfilerInVMFileEnabled() {
    try {
      Path file = getVMOptionsFile();
      return file != null && Files.exists(file) && Files.readAllLines(file, StandardCharsets.UTF_8).stream().anyMatch(YourKitProfilerHandler::isAgentOption);
    }
    catch (IOException e) {
      return false;
    }
  }

  /** Adds the agent to the VM options file, so the profiler runs from the next start. */
  public static void enablePersistentProfiler() throws IOException {
    writeAgentOption("");
  }

  /** Adds the agent to the VM options file with CPU sampling from the start of the VM. */
  public static void enableStartupProfiling() throws IOException {
    writeAgentOption("=sampling,onexit=snapshot");
  }

  private static void writeAgentOption(String agentParameters) throws IOException {
    Path file = getVMOptionsFile();
    if (file == null) {
      throw new IOException("VM options file is not known");
    }
    Path agent = getAgentLibrary();
    if (agent == null) {
      throw new IOException("Profiler agent library is not found");
    }
    String agentPath = agent.toString();
    List<String> lines = new ArrayList<>();
    if (Files.exists(file)) {
      for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
        if (!isAgentOption(line)) lines.add(line);
      }
    }
    lines.add(AGENT_OPTION + agentPath + agentParameters);
    Files.write(file, lines, StandardCharsets.UTF_8);
  }

  private static boolean isAgentOption(String line) {
    String option = line.trim();
    return option.startsWith(AGENT_OPTION) && option.contains(AGENT_NAME);
  }

  /** The file the IDE's launcher reads VM options from, as it tells through jb.vmOptionsFile. */
  @Nullable
  private static Path getVMOptionsFile() {
    String path = System.getProperty("jb.vmOptionsFile");
    return path == null ? null : Paths.get(path);
  }

  @Nullable
  private static Path getAgentLibrary() {
    String path = System.getProperty("performancePlugin.yourkit.agent");
    return path != null && Files.exists(Paths.get(path)) ? Paths.get(path) : null;
  }
}
