// Stand-in for the IDE platform: saves the memory settings the user chose into a JVM options file.
package com.intellij.diagnostic;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

public class EditMemorySettingsServiceImpl {
  /** The file the settings are saved to. */
  public Path getUserOptionsFile() {
    return VMOptions.getUserOptionsFile();
  }

  public void save(VMOptions.MemoryKind option, int value) {
    try {
      VMOptions.setOption(getUserOptionsFile(), option, value);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
