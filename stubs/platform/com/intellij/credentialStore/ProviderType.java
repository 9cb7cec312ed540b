// Stand-in for the IDE platform: where saved passwords are kept.
package com.intellij.credentialStore;

public enum ProviderType {
  MEMORY_ONLY, KEYCHAIN, KEEPASS
}
