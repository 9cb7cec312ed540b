// Stand-in for the IDE platform: SSH settings UI helpers.
package com.intellij.ssh.ui;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.ui.TextBrowseFolderListener;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;

import java.awt.event.ActionListener;

public final class SshUIUtil {
  private SshUIUtil() {
  }

  /** The "..." button of a private key field: picks a key file and puts its path in the field. */
  public static ActionListener createBrowseListenerForPrivateKey(TextFieldWithBrowseButton field) {
    FileChooserDescriptor descriptor = new FileChooserDescriptor(true, false, false, false, false, false);
    descriptor.setTitle("Select Private Key File");
    TextBrowseFolderListener listener = new TextBrowseFolderListener(descriptor);
    field.addBrowseFolderListener(listener);
    return e -> { };
  }
}
