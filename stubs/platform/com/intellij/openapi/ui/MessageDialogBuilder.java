// Stand-in for the IDE platform: builders of message dialogs, shown through MessagesService.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.messages.MessagesService;
import java.awt.Component;

/**
 * Builders whose ask or show passes the texts straight to MessagesService.showMessageDialog with
 * no icon, then map the index returned to a boolean, a Messages constant or the chosen button's
 * text.
 */
public abstract class MessageDialogBuilder<T extends MessageDialogBuilder<T>> {
  protected final String title;
  protected final String message;

  protected MessageDialogBuilder(String title, String message) {
    this.title = title;
    this.message = message;
  }

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  public static final class YesNo extends MessageDialogBuilder<YesNo> {
    private String yesText = "Yes";
    private String noText = "No";

    YesNo(String title, String message) {
      super(title, message);
    }

    public YesNo yesText(String text) {
      yesText = text;
      return this;
    }

    public YesNo noText(String text) {
      noText = text;
      return this;
    }

    public boolean ask(Project project) {
      return show(project, null) == 0;
    }

    public boolean ask(Component parent) {
      return show(null, parent) == 0;
    }

    private int show(Project project, Component parent) {
      return MessagesService.getInstance().showMessageDialog(project, parent, message, title, new String[]{yesText, noText},
                                                             0, -1, null, null, false, null);
    }
  }

  public static YesNoCancel yesNoCancel(String title, String message) {
    return new YesNoCancel(title, message);
  }

  /** Asks yes, no or cancel; show() gives Messages.YES, NO or CANCEL. */
  public static final class YesNoCancel extends MessageDialogBuilder<YesNoCancel> {
    private Project myProject;
    private DoNotAskOption myDoNotAskOption;

    YesNoCancel(String title, String message) {
      super(title, message);
    }

    public YesNoCancel project(Project project) {
      myProject = project;
      return this;
    }

    public YesNoCancel doNotAsk(DoNotAskOption doNotAskOption) {
      myDoNotAskOption = doNotAskOption;
      return this;
    }

    public int show() {
      int choice = MessagesService.getInstance().showMessageDialog(myProject, null, message, title, new String[]{"Yes", "No", "Cancel"},
                                                                   0, -1, null, myDoNotAskOption, false, null);
      return choice == 0 ? Messages.YES : choice == 1 ? Messages.NO : Messages.CANCEL;
    }
  }

  public static final class Message extends MessageDialogBuilder<Message> {
    private String[] buttons = {"OK"};
    private String defaultButton;

    public Message(String title, String message) {
      super(title, message);
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public Message defaultButton(String button) {
      defaultButton = button;
      return this;
    }

    /** The chosen button's text, or null when none was chosen. */
    public String show(Project project, Component parent) {
      int index = defaultButton == null ? 0 : java.util.Arrays.asList(buttons).indexOf(defaultButton);
      int choice = MessagesService.getInstance().showMessageDialog(project, parent, message, title, buttons, Math.max(index, 0),
                                                                   -1, null, null, false, null);
      return choice >= 0 && choice < buttons.length ? buttons[choice] : null;
    }
  }
}
