// Stand-in for the IDE platform.
package com.intellij.ssh;

import com.jcraft.jsch.UserInfo;

/** Asks the keyboard-interactive questions of an SSH login one by one through the user info. */
public final class SshConnectionUtil {
  private SshConnectionUtil() { }

  /** The timeout in milliseconds, as an int (0: none). */
  public static int toTimeoutInMillis(long timeout, java.util.concurrent.TimeUnit unit) {
    return (int) Math.min(Integer.MAX_VALUE, unit.toMillis(timeout));
  }

  /** The answers, or null when one of the questions is cancelled. */
  public static String[] promptKeyboardInteractive(String[] prompts, boolean[] echo, String destination, String name, String instruction,
                                                   UserInfo userInfo) {
    String[] answers = new String[prompts.length];
    for (int i = 0; i < prompts.length; i++) {
      if (!userInfo.promptPassword(prompts[i])) return null;
      answers[i] = userInfo.getPassword();
    }
    return answers;
  }
}
