// Stand-in for the IDE platform: told when a link in a notification is followed.
package com.intellij.notification;

import javax.swing.event.HyperlinkEvent;

public interface NotificationListener {
  void hyperlinkUpdate(Notification notification, HyperlinkEvent event);

  /** Passes on only activated links. */
  abstract class Adapter implements NotificationListener {
    @Override
    public final void hyperlinkUpdate(Notification notification, HyperlinkEvent event) {
      if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) hyperlinkActivated(notification, event);
    }

    protected abstract void hyperlinkActivated(Notification notification, HyperlinkEvent e);
  }
}
