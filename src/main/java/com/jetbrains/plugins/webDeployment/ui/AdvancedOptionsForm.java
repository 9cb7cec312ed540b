/*
 * Edits a server's advanced connection options in a two-column Swing form and moves them between
 * the form and the server settings. reset fills the fields from the settings and hides the
 * FTP-only ones for other access types. getErrorMessage checks the typed numbers, and apply and
 * isModified both build their options through applyTo on a clone of the current ones. A number
 * that fails to parse or is out of range leaves the earlier value in place, so the error message
 * is what reports it.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.AdvancedOptionsConfig;
import com.jetbrains.plugins.webDeployment.ui.config.SettingsDeployable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.awt.GridLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The advanced connection options of a server: connection count, keep-alive, encoding, exact
 * timestamps, and for FTP the passive mode and hidden files. Options the access type has no use
 * for are hidden.
 */
public class AdvancedOptionsForm {
  /**
   * Zero rows means as many rows as needed with two components per row, so labels and fields are
   * added in pairs.
   */
  private final JPanel myContentPane = new JPanel(new GridLayout(0, 2, 4, 2));
  private final JTextField myMaxConnectionsField = new JTextField();
  private final JTextField myKeepAliveField = new JTextField();
  private final JTextField myEncodingField = new JTextField();
  private final JCheckBox myAccurateTimestampsCheckBox = new JCheckBox("Preserve exact file timestamps");
  private final JCheckBox myPassiveModeCheckBox = new JCheckBox("Passive mode");
  private final JCheckBox myShowHiddenFilesCheckBox = new JCheckBox("Show hidden files");
  private final JLabel myEncodingLabel = new JLabel("Control channel encoding:");

  public AdvancedOptionsForm() {
    myContentPane.add(new JLabel("Maximum connections:"));
    myContentPane.add(myMaxConnectionsField);
    myContentPane.add(new JLabel("Keep alive timeout (seconds, 0 for none):"));
    myContentPane.add(myKeepAliveField);
    myContentPane.add(myEncodingLabel);
    myContentPane.add(myEncodingField);
    myContentPane.add(myAccurateTimestampsCheckBox);
    // An empty cell fills out the timestamp row so the two FTP check boxes share the next row.
    myContentPane.add(new JLabel());
    myContentPane.add(myPassiveModeCheckBox);
    myContentPane.add(myShowHiddenFilesCheckBox);
  }

  public JComponent getContentPane() {
    return myContentPane;
  }

  /** Shows the FTP-only options for FTP and FTPS. */
  public void updateOnAccessTypeChange(@NotNull AccessType accessType) {
    boolean ftp = accessType == AccessType.FTP || accessType == AccessType.FTPS;
    myPassiveModeCheckBox.setVisible(ftp);
    myShowHiddenFilesCheckBox.setVisible(ftp);
    myEncodingLabel.setVisible(ftp);
    myEncodingField.setVisible(ftp);
  }

  /** Why the typed options can't be taken, or null. */
  @Nullable
  public String getErrorMessage() {
    Integer maxConnections = parse(myMaxConnectionsField.getText());
    // Text that is not an integer, including a number beyond int range, parses to null and is
    // reported the same as zero or a negative count.
    if (maxConnections == null || maxConnections < 1) return "Maximum connections must be a positive number";
    Integer keepAlive = parse(myKeepAliveField.getText());
    if (keepAlive == null || keepAlive < 0) return "Keep alive timeout must be zero or a positive number";
    return null;
  }

  @Nullable
  private static Integer parse(String text) {
    try {
      // Surrounding spaces are ignored: " 5 " gives 5, while null or empty text gives null.
      return Integer.parseInt(StringUtil.notNullize(text).trim());
    }
    catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Writes into the object it is given and returns it, so callers pass a clone to leave the item's
   * own options untouched.
   */
  private AdvancedOptionsConfig applyTo(@NotNull AdvancedOptionsConfig options) {
    Integer maxConnections = parse(myMaxConnectionsField.getText());
    if (maxConnections != null && maxConnections > 0) options.setMaxConnections(maxConnections);
    Integer keepAlive = parse(myKeepAliveField.getText());
    if (keepAlive != null && keepAlive >= 0) options.setKeepAliveTimeout(keepAlive);
    // A blank encoding is stored as null rather than an empty string.
    options.setControlEncoding(StringUtil.nullize(myEncodingField.getText().trim()));
    options.setAccurateTimestamps(myAccurateTimestampsCheckBox.isSelected()
                                  ? AdvancedOptionsConfig.AccurateTimestamps.ALWAYS : AdvancedOptionsConfig.AccurateTimestamps.NEVER);
    // The FTP options are written even while hidden for another access type, so they keep whatever
    // the check boxes show.
    options.setPassiveMode(myPassiveModeCheckBox.isSelected());
    options.setShowHiddenFiles(myShowHiddenFilesCheckBox.isSelected());
    return options;
  }

  public boolean isModified(@NotNull SettingsDeployable item) {
    AdvancedOptionsConfig current = item.getAdvancedOptions();
    // Modified when applying the form to a copy changes it; for example, a typed 0 for connections
    // keeps the old count and so adds no change by itself.
    return !applyTo(current.clone()).equals(current);
  }

  public void apply(@NotNull SettingsDeployable item) {
    item.setAdvancedOptions(applyTo(item.getAdvancedOptions().clone()));
  }

  public void reset(@NotNull SettingsDeployable item) {
    AdvancedOptionsConfig options = item.getAdvancedOptions();
    myMaxConnectionsField.setText(String.valueOf(options.getMaxConnections()));
    myKeepAliveField.setText(String.valueOf(options.getKeepAliveTimeout()));
    myEncodingField.setText(StringUtil.notNullize(options.getControlEncoding()));
    myAccurateTimestampsCheckBox.setSelected(options.getAccurateTimestamps() == AdvancedOptionsConfig.AccurateTimestamps.ALWAYS);
    myPassiveModeCheckBox.setSelected(options.isPassiveMode());
    myShowHiddenFilesCheckBox.setSelected(options.isShowHiddenFiles());
    // Visibility follows the item's access type after each reset.
    updateOnAccessTypeChange(item.getAccessType());
  }
}
