// Stand-in for the IDE platform: shows a file in the system's file manager (where the desktop allows it).
package com.intellij.ide.actions;

import com.intellij.openapi.diagnostic.Logger;

import java.awt.Desktop;
import java.io.File;
import java.nio.file.Path;

public final class RevealFileAction {
  private RevealFileAction() {
  }

  public static void openFile(File file) {
    try {
      if (!java.awt.GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
        Desktop.getDesktop().open(file);
        return;
      }
    }
    catch (Exception e) {
      Logger.getInstance(RevealFileAction.class).warn("Cannot open " + file, e);
      return;
    }
    Logger.getInstance(RevealFileAction.class).info("Open " + file);
  }

  public static void openFile(Path file) {
    openFile(file.toFile());
  }

  public static void openDirectory(File directory) {
    openFile(directory);
  }
}
