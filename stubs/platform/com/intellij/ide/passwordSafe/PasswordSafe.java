// Stand-in for the IDE platform: the password store. Here passwords are kept in memory only.
package com.intellij.ide.passwordSafe;

import com.intellij.credentialStore.CredentialAttributes;
import com.intellij.credentialStore.Credentials;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PasswordSafe {
  private static final PasswordSafe INSTANCE = new PasswordSafe();
  private final Map<String, Credentials> myCredentials = new ConcurrentHashMap<>();

  public static PasswordSafe getInstance() {
    return INSTANCE;
  }

  /** True: nothing is written to disk. */
  public boolean isMemoryOnly() {
    return true;
  }

  public Credentials get(CredentialAttributes attributes) {
    return myCredentials.get(attributes.getServiceName());
  }

  /** Keeps the credentials under the attributes' service name; null credentials remove them. */
  public void set(CredentialAttributes attributes, Credentials credentials, boolean memoryOnly) {
    if (credentials == null) myCredentials.remove(attributes.getServiceName());
    else myCredentials.put(attributes.getServiceName(), credentials);
  }
}
