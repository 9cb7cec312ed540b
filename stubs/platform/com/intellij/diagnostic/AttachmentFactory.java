// Stand-in for the IDE platform: makes error report attachments from files.
package com.intellij.diagnostic;

import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class AttachmentFactory {
  private AttachmentFactory() {
  }

  /** The file's text as an attachment named by its path. */
  public static Attachment createAttachment(VirtualFile file) {
    String content;
    try {
      content = new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      content = "Cannot read: " + e.getMessage();
    }
    return new Attachment(file.getPath(), content);
  }
}
