// Stand-in for the IDE platform: which client sessions a lookup wants.
package com.intellij.openapi.client;

public enum ClientKind {
  LOCAL, CONTROLLER, GUEST, OWNER, REMOTE, FRONTEND, ALL;

  /** Whether a session of the given kind of client is one this kind asks for. */
  public boolean matches(ClientSession session) {
    return switch (this) {
      case LOCAL -> session.isLocal();
      case CONTROLLER -> session.isController();
      case GUEST -> session.isGuest();
      case OWNER -> session.isOwner();
      case REMOTE, FRONTEND -> !session.isLocal();
      case ALL -> true;
    };
  }
}
