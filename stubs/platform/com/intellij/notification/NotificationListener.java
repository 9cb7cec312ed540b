// Stand-in for the IDE platform: told when a link in a notification is followed.
package com.intellij.notification;

import javax.swing.event.HyperlinkEvent;

public interface NotificationListener {
  void hyperlinkUpdate(Notification notification, HyperlinkEvent event);

  /** Passes on activated links; links that are not handled otherwise open in the browser. */
  class UrlOpeningListener extends Adapter {
    private final boolean expireNotification;

    public UrlOpeningListener(boolean expireNotification) {
      this.expireNotification = expireNotification;
    }

    @Override
    protected void hyperlinkActivated(Notification notification, HyperlinkEvent e) {
      if (expireNotification) notification.expire();
      System.err.println("open " + e.getURL());
    }
  }

  /** Passes on only activated links. */
  abstract class Adapter implements NotificationListener {
    @Override
    public final void hyperlinkUpdate(Notification notification, HyperlinkEvent event) {
      if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) hyperlinkActivated(notification, event);
    }

    protected abstract void hyperlinkActivated(Notification notification, HyperlinkEvent e);
  }
}
