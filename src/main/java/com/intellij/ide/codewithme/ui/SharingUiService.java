package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.ClientRef;
import com.intellij.ide.codewithme.ClientSession2;
import com.intellij.ide.codewithme.status.Callback;
import com.intellij.ide.codewithme.status.ComponentFactory;
import com.intellij.ide.codewithme.status.ConnectionModel;
import com.intellij.ide.codewithme.status.SharingWelcomeActions;
import com.intellij.ide.remote.ActionRegistry;
import com.intellij.ide.remote.ExitHandler;
import com.intellij.ide.remote.SessionContext;
import com.intellij.ide.stats.EventLogger;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;

import java.util.List;
import javax.swing.JComponent;

/**
 * The application service through which the plug-in descriptor joins the sharing UI: the status
 * widget's model, the welcome actions, the connection form and the exit dialogs. Each is the first
 * commit's own class, which keeps its own licence checks.
 */
public final class SharingUiService {
  public static SharingUiService getInstance() {
    return ApplicationManager.getApplication().getService(SharingUiService.class);
  }

  /** The model behind the sharing status widget of a client's session. */
  public Callback createStatusWidget(ClientSession2 session, ClientRef clientRef, ActionRegistry registry, List<?> handlers, long key)
    throws IllegalAccessException {
    return new ComponentFactory(session, key, clientRef, registry, handlers);
  }

  /** The actions of the sharing welcome screen. */
  public List<?> createWelcomeActions(ActionRegistry host, EventLogger errorReporter, Runnable onFinished, long key) {
    return new SharingWelcomeActions(key, host, errorReporter, onFinished).createActions(key);
  }

  /** The form that joins a shared session. */
  public JComponent createConnectionForm(SessionContext context, ConnectionModel model, Disposable parent, long key) {
    return new ConnectionFormPanel(context, model, key, parent);
  }

  /** Leaving a shared session: the exit dialogs registered as the exit handler. */
  public void handleExit(ActionRegistry registry, long key) {
    ApplicationManager.getApplication().getService(ExitHandler.class).handleExit(key, registry);
  }
}
