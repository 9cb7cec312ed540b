/*
 * Shows a modal dialog with an editable combo box where the user types or picks a URL, pre-filled
 * from the project's recent URL history. While the dialog is open, validation enables the OK
 * button only when the typed text parses as an encoded URL. On OK the URL is looked up in the
 * virtual file system. A resolved file closes the dialog, is recorded in the history and is opened
 * in an editor; an unresolved one shows an error and leaves the dialog open.
 */
package com.jetbrains.javascript.debugger.actions;

import com.intellij.CommonBundle;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.ui.RecentsManager;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.Url;
import com.intellij.util.Urls;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

class OpenUrlDialog extends DialogWrapper {
  @NonNls
  private static final String RECENT_URLS_KEY = "OPEN_URL_DIALOG";

  private JComboBox myUrlComboBox;
  private JPanel myMainPanel;
  private final Project myProject;

  public OpenUrlDialog(Project project) {
    super(project, true);

    myProject = project;

    // Builds myMainPanel and myUrlComboBox, so it must run before the combo box is filled below
    // and before init(), which asks createCenterPanel for the panel.
    setupUi();
    setTitle("Open URL");

    List<String> urls = RecentsManager.getInstance(project).getRecentEntries(RECENT_URLS_KEY);
    // With no history the editable combo box just shows a starting scheme prefix. Otherwise each
    // stored URL becomes an item, and the default combo model selects the first item added.
    if (ContainerUtil.isEmpty(urls)) {
      myUrlComboBox.setSelectedItem("http://");
    }
    else {
      for (String url : urls) {
        //noinspection unchecked
        myUrlComboBox.addItem(url);
      }
    }

    init();
    // Makes the dialog call doValidate repeatedly while it is open, so the OK button follows the
    // text as it is typed.
    initValidation();
  }

  @Nullable
  @Override
  protected ValidationInfo doValidate() {
    // Validity is shown only through the OK button's enabled state. Returning null means no error
    // message is attached to the field.
    getOKAction().setEnabled(isUrlValid());
    // don't show validation error tip
    return null;
  }

  private boolean isUrlValid() {
    // Reads the editor's live text rather than the selected item, because typed text may not be
    // committed to the combo model yet.
    String url = ((JTextComponent)myUrlComboBox.getEditor().getEditorComponent()).getText();
    if (StringUtil.isEmpty(url)) {
      return false;
    }

    try {
      Url parsed = Urls.parseEncoded(url);
      if (parsed == null) {
        return false;
      }
      // validate only by toExternalForm call
      parsed.toExternalForm();
    }
    catch (Throwable ignored) {
      // Any failure from parsing or from building the external form counts as invalid; it is not
      // passed on to the user.
      return false;
    }
    return true;
  }

  @Override
  protected void doOKAction() {
    String url = getUrl();
    VirtualFile file = VirtualFileManager.getInstance().findFileByUrl(url);
    if (file == null) {
      Messages.showErrorDialog(myProject, "Cannot find file '" + url + "'", CommonBundle.getErrorTitle());
    }
    else {
      // Closes the dialog first. Only URLs that resolved to a file are added to the history before
      // the file is opened and focused.
      super.doOKAction();

      RecentsManager.getInstance(myProject).registerRecentEntry(RECENT_URLS_KEY, url);
      FileEditorManager.getInstance(myProject).openFile(file, true);
    }
  }

  private String getUrl() {
    return (String)myUrlComboBox.getSelectedItem();
  }

  @Override
  public JComponent getPreferredFocusedComponent() {
    return myUrlComboBox;
  }

  @Override
  protected JComponent createCenterPanel() {
    return myMainPanel;
  }

  private void setupUi() {
    myMainPanel = new JPanel();
    // Three rows in one column: the label in row 0, the combo box in row 1, and a spacer in row 2
    // that takes the spare vertical space.
    myMainPanel.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    final JLabel label1 = new JLabel();
    label1.setText("Specify URL:");
    label1.setDisplayedMnemonic('S');
    label1.setDisplayedMnemonicIndex(0);
    myMainPanel.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                                GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final Spacer spacer1 = new Spacer();
    myMainPanel.add(spacer1, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL,
                                                 GridConstraints.SIZEPOLICY_CAN_SHRINK,
                                                 GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
    myUrlComboBox = new JComboBox();
    myUrlComboBox.setEditable(true);
    myMainPanel.add(myUrlComboBox, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
                                                       GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED,
                                                       null, new Dimension(300, -1), null, 1));
    label1.setLabelFor(myUrlComboBox);
  }

  /** @noinspection ALL */
  public JComponent $$$getRootComponent$$$() {
    return myMainPanel;
  }
}
