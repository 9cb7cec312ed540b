// Stand-in for the IDE platform.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.messages.MessagesService;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Dialogs go through MessagesService.showMessageDialog with buttons made from the texts given, and
 * the index it returns is mapped to the constants here; input dialogs are answered first by the
 * test dialog from TestDialogManager when one is set.
 */
public class Messages {
  public static final int OK = 0;
  public static final int CANCEL = 2;

  public static Icon getWarningIcon() {
    return UIManager.getIcon("OptionPane.warningIcon");
  }

  public static Icon getErrorIcon() {
    return UIManager.getIcon("OptionPane.errorIcon");
  }

  /** OK when the first option is taken, CANCEL otherwise. */
  public static int showOkCancelDialog(String message, String title, String okText, String cancelText, Icon icon) {
    return showOkCancelDialog((Project)null, message, title, okText, cancelText, icon);
  }

  public static int showOkCancelDialog(Project project, String message, String title, String okText, String cancelText, Icon icon) {
    int choice = MessagesService.getInstance().showMessageDialog(project, null, message, title, new String[]{okText, cancelText}, 0, -1, icon, null, false, null);
    return choice == 0 ? OK : CANCEL;
  }

  public static int showOkCancelDialog(java.awt.Component parent, String message, String title, String okText, String cancelText, Icon icon) {
    // The parent component is dropped here, unlike the platform, which shows the dialog over it.
    return showOkCancelDialog(message, title, okText, cancelText, icon);
  }

  public static void showErrorDialog(java.awt.Component parent, String message, String title) {
    showErrorDialog((Project)null, message, title);
  }

  public static void showErrorDialog(java.awt.Component parent, String message) {
    showErrorDialog((Project)null, message, "Error");
  }

  public static void showErrorDialog(String message, String title) {
    showErrorDialog((Project)null, message, title);
  }

  public static void showErrorDialog(Project project, String message, String title) {
    MessagesService.getInstance().showMessageDialog(project, null, message, title, new String[]{"OK"}, 0, -1, getErrorIcon(), null, false, null);
  }

  public static void showWarningDialog(Project project, String message, String title) {
    MessagesService.getInstance().showMessageDialog(project, null, message, title, new String[]{"OK"}, 0, -1, getWarningIcon(), null, false, null);
  }

  public static Icon getQuestionIcon() {
    return UIManager.getIcon("OptionPane.questionIcon");
  }

  public static Icon getInformationIcon() {
    return UIManager.getIcon("OptionPane.informationIcon");
  }

  public static int showOkCancelDialog(String message, String title, Icon icon) {
    return showOkCancelDialog((Project)null, message, title, icon);
  }

  public static int showOkCancelDialog(Project project, String message, String title, Icon icon) {
    return showOkCancelDialog(project, message, title, "OK", "Cancel", icon);
  }

  /** The index of the option taken, or -1 when the dialog is closed. */
  public static int showDialog(Project project, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    return MessagesService.getInstance().showMessageDialog(project, null, message, title, options, defaultOptionIndex, -1, icon, null, false, null);
  }

  public static int showDialog(java.awt.Component parent, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    return MessagesService.getInstance().showMessageDialog(null, parent, message, title, options, defaultOptionIndex, -1, icon, null, false, null);
  }

  /** The index of the value chosen, or -1 when cancelled. */
  public static int showChooseDialog(Project project, String message, String title, Icon icon, String[] values, String initialValue) {
    int initial = java.util.Arrays.asList(values).indexOf(initialValue);
    String[] options = java.util.Arrays.copyOf(values, values.length + 1);
    options[values.length] = "Cancel";
    int choice = MessagesService.getInstance().showMessageDialog(project, null, message, title, options, Math.max(initial, 0), -1, icon, null, false, null);
    return choice >= 0 && choice < values.length ? choice : -1;
  }

  /** The text entered, or null when cancelled; with nobody to ask, the initial value is taken. */
  public static String showInputDialog(Project project, String message, String title, Icon icon, String initialValue, Object validator) {
    TestInputDialog test = TestDialogManager.getTestInputDialog();
    if (test != null) return test.show(message, validator instanceof InputValidator ? (InputValidator)validator : null);
    int choice = MessagesService.getInstance().showMessageDialog(project, null, message, title, new String[]{"OK", "Cancel"}, 0, -1, icon, null, false, null);
    // OK returns the initial value unchanged and the validator is not asked, unlike the platform,
    // which returns the typed text once the validator accepts it.
    return choice == 0 ? initialValue : null;
  }

  /** The password entered, or null when cancelled; with nobody to ask, nothing is entered. */
  public static String showPasswordDialog(Project project, String message, String title, Icon icon) {
    // Only a Cancel button is offered and null always comes back, unlike the platform, which lets
    // a password be typed and returns it.
    MessagesService.getInstance().showMessageDialog(project, null, message, title, new String[]{"Cancel"}, 0, -1, icon, null, false, null);
    return null;
  }

  public static void showInfoMessage(String message, String title) {
    MessagesService.getInstance().showMessageDialog(null, null, message, title, new String[]{"OK"}, 0, -1, null, null, false, null);
  }

  public static String showInputDialog(java.awt.Component parent, String message, String title, Icon icon, String initialValue, InputValidator validator) {
    TestInputDialog test = TestDialogManager.getTestInputDialog();
    if (test != null) return test.show(message, validator);
    int choice = MessagesService.getInstance().showMessageDialog(null, parent, message, title, new String[]{"OK", "Cancel"}, 0, -1, icon, null, false, null);
    return choice == 0 && (validator == null || validator.canClose(initialValue)) ? initialValue : null;
  }

  public static void showInfoMessage(Project project, String message, String title) {
    MessagesService.getInstance().showMessageDialog(project, null, message, title, new String[]{"OK"}, 0, -1, getInformationIcon(), null, false, null);
  }

  public static void showInfoMessage(java.awt.Component parent, String message, String title) {
    MessagesService.getInstance().showMessageDialog(null, parent, message, title, new String[]{"OK"}, 0, -1, getInformationIcon(), null, false, null);
  }

  public static String showInputDialog(String message, String title, Icon icon, String initialValue, InputValidator validator) {
    return showInputDialog((java.awt.Component)null, message, title, icon, initialValue, validator);
  }

  /** YES or NO; the do-not-ask choice is left as it is. */
  public static int showYesNoDialog(String message, String title, String yesText, String noText, Icon icon,
                                    com.intellij.openapi.ui.DoNotAskOption doNotAskOption) {
    // The do-not-ask option is never passed on, unlike the platform, which shows its check box.
    return showDialog((Project)null, message, title, new String[]{yesText, noText}, 0, icon) == 0 ? YES : NO;
  }

  /** OK or CANCEL; the dialog offers the "do not ask again" choice and reports it to the option. */
  public static int showOkCancelDialog(Project project, String message, String title, String okText, String cancelText, Icon icon,
                                       com.intellij.openapi.ui.DoNotAskOption doNotAskOption) {
    int choice = MessagesService.getInstance().showMessageDialog(project, null, message, title, new String[]{okText, cancelText}, 0, -1, icon, doNotAskOption, false, null);
    return choice == 0 ? OK : CANCEL;
  }

  public static int showOkCancelDialog(String message, String title, String okText, String cancelText, Icon icon,
                                       com.intellij.openapi.ui.DoNotAskOption doNotAskOption) {
    return showOkCancelDialog(message, title, okText, cancelText, icon);
  }

  public static final int YES = 0;
  public static final int NO = 1;
  public static final String OK_BUTTON = "OK";
  public static final String CANCEL_BUTTON = "Cancel";
  public static final String YES_BUTTON = "Yes";
  public static final String NO_BUTTON = "No";

  /** YES or NO. */
  public static int showYesNoDialog(String message, String title, Icon icon) {
    return showYesNoDialog((Project)null, message, title, icon);
  }

  /** YES or NO. */
  public static int showYesNoDialog(Project project, String message, String title, Icon icon) {
    return showDialog(project, message, title, new String[]{YES_BUTTON, NO_BUTTON}, 0, icon) == 0 ? YES : NO;
  }
}
