/*
 * Asks for a server path in a text field prefilled with the initial path, under a label naming the
 * server's root and whether a folder or any path is wanted. The two constructors differ only in
 * what the dialog belongs to, a project or a component. getPath trims the text and turns blank
 * input into null.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a path on a server (a folder when foldersOnly), starting at the given path. The chosen
 * path is read with getPath once the dialog was closed with OK.
 */
public class ServerBrowserDialog extends DialogWrapper {
  @NotNull private final Deployable myServer;
  private final boolean myFoldersOnly;
  private final FileTransferConfig.Origin myOrigin;
  private final JTextField myPathField;

  public ServerBrowserDialog(@Nullable Project project,
                             @NotNull Deployable server,
                             String title,
                             boolean foldersOnly,
                             FileTransferConfig.Origin origin,
                             @Nullable WebServerConfig.RemotePath initialPath) {
    super(project, true);
    myServer = server;
    myFoldersOnly = foldersOnly;
    myOrigin = origin;
    // No initial path, or one without a path string, starts with an empty field.
    myPathField = new JTextField(initialPath == null || initialPath.path == null ? "" : initialPath.path);
    setTitle(title);
    // Called last, after the field exists, because DialogWrapper.init builds the content through
    // createCenterPanel, which adds that field.
    init();
  }

  public ServerBrowserDialog(@NotNull Component parent,
                             @NotNull Deployable server,
                             String title,
                             boolean foldersOnly,
                             FileTransferConfig.Origin origin,
                             @Nullable WebServerConfig.RemotePath initialPath) {
    super(parent, true);
    myServer = server;
    myFoldersOnly = foldersOnly;
    myOrigin = origin;
    myPathField = new JTextField(initialPath == null || initialPath.path == null ? "" : initialPath.path);
    setTitle(title);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    // The label is the server's root description followed by " folder:" when foldersOnly and "
    // path:" otherwise.
    panel.add(new JLabel(myServer.getRootNodePresentableDescription(true) + (myFoldersOnly ? " folder:" : " path:")), BorderLayout.NORTH);
    panel.add(myPathField, BorderLayout.CENTER);
    return panel;
  }

  /** The chosen server path, or null when none was given. */
  @Nullable
  public WebServerConfig.RemotePath getPath() {
    String path = myPathField.getText().trim();
    // "  /var/www  " gives a RemotePath of "/var/www"; an empty or all-space field gives null,
    // even after OK.
    return path.isEmpty() ? null : new WebServerConfig.RemotePath(path);
  }
}
