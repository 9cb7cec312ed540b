/*
 * Gives the status handlers of a sharing session one shared set of collaborators: the client
 * session and reference, the action registry, the event dispatcher and the session context. They
 * are set once in the constructor and are final afterwards. Subclasses read them through the
 * protected fields. Only the session context has a public getter, and the key argument is not
 * kept.
 */
package com.intellij.ide.codewithme.status;

import com.intellij.ide.codewithme.ClientRef;
import com.intellij.ide.codewithme.ClientSession2;
import com.intellij.ide.consent.EventDispatcher;
import com.intellij.ide.remote.ActionRegistry;
import com.intellij.ide.remote.SessionContext;

/** Keeps what a handler of a sharing session's status works with. */
public abstract class AbstractRemoteHandler {
  protected final ClientSession2 clientSession;
  protected final ClientRef clientRef;
  protected final ActionRegistry actionRegistry;
  protected final EventDispatcher eventDispatcher;
  protected final SessionContext sessionContext;

  protected AbstractRemoteHandler(ClientSession2 clientSession, long key, ClientRef clientRef, ActionRegistry actionRegistry,
                                  EventDispatcher eventDispatcher, SessionContext sessionContext) {
    this.clientSession = clientSession;
    this.clientRef = clientRef;
    this.actionRegistry = actionRegistry;
    this.eventDispatcher = eventDispatcher;
    this.sessionContext = sessionContext;
  }

  public SessionContext getSessionContext() {
    return sessionContext;
  }
}
