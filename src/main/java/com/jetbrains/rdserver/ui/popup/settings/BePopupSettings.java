/*
 * Collects, for one client session, the options a popup builder sets before its popup is shown on
 * the client: title, footer, toolbars, size and location keys, focus, moving, modality, the ways
 * it may be cancelled, and its pin, cancel and OK handlers. Each option is a plain field with no
 * checks, so the last setter call wins. Handlers can be chained through composeRunnables instead
 * of replaced, as the list popup content provider does to add choosing the selected items after an
 * OK handler already set.
 */
package com.jetbrains.rdserver.ui.popup.settings;

import com.intellij.openapi.client.ClientAppSession;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.util.Processor;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/**
 * Settings of a popup shown on the client for a session, collected by a popup builder: its title and decorations,
 * how it may be moved, resized and closed, its handlers and whether it was closed with OK.
 */
public final class BePopupSettings {
  private final ClientAppSession session;
  /**
   * getPopupListeners returns this list itself, so callers register listeners by adding to it; it
   * starts empty and is never replaced.
   */
  private final List<JBPopupListener> popupListeners = new ArrayList<>();
  private Processor<? super JBPopup> pinCallback;
  private Computable<Boolean> cancelCallback;
  private Runnable okHandler;
  private boolean ok;
  private String title;
  private String adText;
  private JComponent footer;
  private ActiveComponent rightToolbarComponent;
  private Component leftToolbarComponent;
  private Dimension minimumSize;
  private String dimensionServiceKey;
  private boolean useKeyForXYLocation;
  /**
   * Requesting focus, moving, modality and cancelling by key, by a click outside or on window
   * deactivation start on; resizing, cancelling when another window opens and using the dimension
   * key for location start off.
   */
  private boolean requestFocus = true;
  private boolean resizable;
  private boolean movable = true;
  private boolean modal = true;
  private boolean cancelKeyEnabled = true;
  private boolean cancelOnClickOutside = true;
  private boolean cancelOnWindowDeactivation = true;
  private boolean cancelOnOtherWindowOpen;

  public BePopupSettings(ClientAppSession session) {
    this.session = session;
  }

  public ClientAppSession getSession() { return session; }

  /** Told when the popup is shown and closed. */
  public List<JBPopupListener> getPopupListeners() { return popupListeners; }

  public Processor<? super JBPopup> getPinCallback() { return pinCallback; }

  public void setPinCallback(Processor<? super JBPopup> pinCallback) { this.pinCallback = pinCallback; }

  /** Asked when the client closes the popup; false keeps it open. */
  public Computable<Boolean> getCancelCallback() { return cancelCallback; }

  public void setCancelCallback(Computable<Boolean> cancelCallback) { this.cancelCallback = cancelCallback; }

  /** Runs once the popup is closed with OK. */
  public Runnable getOkHandler() { return okHandler; }

  /**
   * Replaces any handler already set; to keep it, pass composeRunnables(getOkHandler(),
   * newHandler).
   */
  public void setOkHandler(Runnable okHandler) { this.okHandler = okHandler; }

  public boolean getOk() { return ok; }

  /**
   * Only stored here: getOk returns what was last set, false until then.
   */
  public void setOk(boolean ok) { this.ok = ok; }

  public String getTitle() { return title; }

  public void setTitle(String title) { this.title = title; }

  public void setAdText(String adText) { this.adText = adText; }

  public void setFooter(JComponent footer) { this.footer = footer; }

  public void setRightToolbarComponent(ActiveComponent component) { rightToolbarComponent = component; }

  public void setLeftToolbarComponent(Component component) { leftToolbarComponent = component; }

  public void setMinimumSize(Dimension minimumSize) { this.minimumSize = minimumSize; }

  public void setDimensionServiceKey(String key) { dimensionServiceKey = key; }

  public void setUseKeyForXYLocation(boolean use) { useKeyForXYLocation = use; }

  public void setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; }

  public void setResizable(boolean resizable) { this.resizable = resizable; }

  public void setMovable(boolean movable) { this.movable = movable; }

  public void setModal(boolean modal) { this.modal = modal; }

  public void setCancelKeyEnabled(boolean enabled) { cancelKeyEnabled = enabled; }

  public void setCancelOnClickOutside(boolean cancel) { cancelOnClickOutside = cancel; }

  public void setCancelOnWindowDeactivation(boolean cancel) { cancelOnWindowDeactivation = cancel; }

  public void setCancelOnOtherWindowOpen(boolean cancel) { cancelOnOtherWindowOpen = cancel; }

  /** Runs [first] then [second]; either may be absent. */
  public Runnable composeRunnables(Runnable first, Runnable second) {
    // A missing side returns the other one unwrapped, e.g. (null, r) gives r itself; (null, null)
    // gives null.
    if (first == null) return second;
    if (second == null) return first;
    // If first throws, second does not run.
    return () -> { first.run(); second.run(); };
  }
}
