// Stand-in for the IDE platform: a log handler writing to a file that is rolled over (file.1 ... file.N) when it
// grows past the limit.
package com.intellij.openapi.diagnostic;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

public class RollingFileHandler extends StreamHandler {
  private final Path logPath;
  private final long limit;
  private final int count;
  private final Runnable onRotate;

  public RollingFileHandler(Path logPath, long limit, int count, boolean append, Runnable onRotate) {
    this.logPath = logPath;
    this.limit = limit;
    this.count = count;
    this.onRotate = onRotate;
    open(append);
  }

  private void open(boolean append) {
    try {
      Files.createDirectories(logPath.toAbsolutePath().getParent());
      OutputStream out = Files.newOutputStream(logPath, StandardOpenOption.CREATE,
                                               append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING,
                                               StandardOpenOption.WRITE);
      setOutputStream(out);
    }
    catch (IOException e) {
      reportError("cannot open " + logPath, e, java.util.logging.ErrorManager.OPEN_FAILURE);
    }
  }

  @Override
  public synchronized void publish(LogRecord record) {
    super.publish(record);
    flush();
    try {
      if (limit > 0 && Files.size(logPath) > limit) rotate();
    }
    catch (IOException e) {
      reportError("cannot roll " + logPath, e, java.util.logging.ErrorManager.GENERIC_FAILURE);
    }
  }

  private void rotate() throws IOException {
    close();
    for (int i = count - 1; i >= 1; i--) {
      Path from = i == 1 ? logPath : logPath.resolveSibling(logPath.getFileName() + "." + (i - 1));
      if (Files.exists(from)) Files.move(from, logPath.resolveSibling(logPath.getFileName() + "." + i), StandardCopyOption.REPLACE_EXISTING);
    }
    open(false);
    if (onRotate != null) onRotate.run();
  }
}
