// Stand-in for the IDE platform: one client's session on the host (the local user, the controller, a guest).
package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.UserDataHolder;

public interface ClientSession extends ComponentManager, UserDataHolder {
  ClientId getClientId();

  String getName();

  boolean isLocal();

  boolean isController();

  boolean isOwner();

  boolean isGuest();

  /** Whether the client is another program connected to the host (not the host's own user). */
  default boolean isRemote() { return !isLocal(); }
}
