package com.jetbrains.plugins.webDeployment.config;

import com.intellij.credentialStore.CredentialAttributes;
import com.intellij.credentialStore.CredentialAttributesKt;
import com.intellij.credentialStore.Credentials;
import com.intellij.ide.passwordSafe.PasswordSafe;
import com.intellij.openapi.util.text.StringUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the login and password of each deployment server, keyed by the server id, apart from the
 * stored server settings, so that settings files never carry secrets.
 */
public final class WebDeploymentCredentialHelper {
  private WebDeploymentCredentialHelper() {
  }

  @Nullable
  public static Credentials getCredentials(@NotNull WebServerConfig server) {
    String id = server.getId();
    return StringUtil.isEmpty(id) ? null : PasswordSafe.getInstance().get(attributes(id));
  }

  @NotNull
  private static CredentialAttributes attributes(@NotNull String id) {
    return new CredentialAttributes(CredentialAttributesKt.generateServiceName("WebDeployment", id));
  }

  @Nullable
  public static Credentials getRemoteCredentials(@NotNull WebServerConfig server) {
    return getCredentials(server);
  }

  /** Stores the credentials of the server; null credentials remove what is stored. */
  public static void saveCredentials(@NotNull WebServerConfig server, boolean memoryOnly, @Nullable Credentials credentials) {
    String id = server.getId();
    if (StringUtil.isEmpty(id)) return;
    PasswordSafe.getInstance().set(attributes(id), credentials, memoryOnly);
  }

  public static void saveCredentials(@NotNull WebServerConfig server, @Nullable String userName, @Nullable String password, boolean memoryOnly) {
    saveCredentials(server, memoryOnly, userName == null && password == null ? null : new Credentials(userName, password));
  }

  /** Gives the copy of a server (with its own id) the credentials of the original. */
  public static void copyServerCredentials(@NotNull WebServerConfig from, @NotNull WebServerConfig to) {
    Credentials credentials = getCredentials(from);
    if (credentials != null) saveCredentials(to, false, credentials);
  }
}
