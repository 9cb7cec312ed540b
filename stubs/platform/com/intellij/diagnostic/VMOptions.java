// Stand-in for the IDE platform: the JVM options files of the IDE and the memory options in them (-Xmx...).
package com.intellij.diagnostic;

import com.intellij.openapi.application.PathManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class VMOptions {
  public enum MemoryKind {
    HEAP("Xmx"), MIN_HEAP("Xms"), METASPACE("XX:MaxMetaspaceSize="), CODE_CACHE("XX:ReservedCodeCacheSize=");

    public final String optionName;

    MemoryKind(String optionName) {
      this.optionName = optionName;
    }
  }

  private VMOptions() {
  }

  /** The options file the IDE ships with (bin/ide.vmoptions in the IDE's folder). */
  public static Path getPlatformOptionsFile() {
    return Path.of(PathManager.getHomePath(), "bin", "ide.vmoptions");
  }

  /** The options file the user edits (ide.vmoptions in the config folder). */
  public static Path getUserOptionsFile() {
    return PathManager.getConfigDir().resolve("ide.vmoptions");
  }

  /** Sets [kind] to [megabytes] in [file], replacing the option where the file has it. */
  public static void setOption(Path file, MemoryKind kind, int megabytes) throws IOException {
    String prefix = "-" + kind.optionName;
    List<String> lines = Files.exists(file) ? new ArrayList<>(Files.readAllLines(file)) : new ArrayList<>();
    lines.removeIf(line -> line.trim().startsWith(prefix));
    lines.add(prefix + megabytes + "m");
    Files.createDirectories(file.getParent());
    Files.write(file, lines);
  }
}
