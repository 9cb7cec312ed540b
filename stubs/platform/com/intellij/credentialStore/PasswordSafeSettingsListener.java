// Stand-in for the IDE platform: told when the password store's kind changes or it is cleared.
package com.intellij.credentialStore;

public interface PasswordSafeSettingsListener {
  default void typeChanged(ProviderType oldValue, ProviderType newValue) {
  }

  default void credentialStoreCleared() {
  }
}
