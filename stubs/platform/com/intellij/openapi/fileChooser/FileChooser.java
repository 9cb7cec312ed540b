// Stand-in for the IDE platform: asks the user for files (here there is no one to ask, so the choice is cancelled).
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public final class FileChooser {
  private FileChooser() {
  }

  public interface FileChooserConsumer {
    void consume(List<VirtualFile> files);

    void cancelled();
  }

  /** The chosen file, or null: with no one to choose, the choice is cancelled. */
  public static VirtualFile chooseFile(FileChooserDescriptor descriptor, java.awt.Component parent, Project project, VirtualFile toSelect) {
    System.err.println("File chooser: " + descriptor.getTitle() + " (no one to choose: cancelled)");
    return null;
  }

  public static void chooseFiles(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect, FileChooserConsumer consumer) {
    System.err.println("File chooser: " + descriptor.getTitle() + " (no one to choose: cancelled)");
    consumer.cancelled();
  }
}
