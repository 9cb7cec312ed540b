package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.awt.Component;
import javax.swing.JComponent;

/** Asks for the name and access type of a new server; OK is enabled once a name is given. */
public class AddServerDialog extends DialogWrapper {
  private final AddServerForm myForm;

  public AddServerDialog(@NotNull Component parent, boolean remoteServersOnly, @Nullable Project project) {
    super(parent, false);
    myForm = new AddServerForm(remoteServersOnly, project == null || project.isDefault());
    myForm.addListener(() -> getOKAction().setEnabled(!StringUtil.isEmptyOrSpaces(myForm.getName())));
    getOKAction().setEnabled(false);
    setTitle("Add Server");
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return myForm.getContentPane();
  }

  @Override
  public JComponent getPreferredFocusedComponent() {
    return myForm.getPreferredFocusedComponent();
  }

  /** The new server as entered; a fresh one on each call. */
  @NotNull
  public WebServerConfig getResult() {
    return myForm.getResult();
  }
}
