// Stand-in for the IDE platform: the password store's settings, and the topic telling about changes of them.
package com.intellij.credentialStore;

import com.intellij.util.messages.Topic;

public final class PasswordSafeSettings {
  public static final Topic<PasswordSafeSettingsListener> TOPIC = Topic.create("PasswordSafeSettingsListener", PasswordSafeSettingsListener.class);

  private PasswordSafeSettings() {
  }
}
