// Stand-in for the IDE platform: tells its listeners when the user edits text fields, check boxes or
// combo boxes inside the registered components.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class UserActivityWatcher {
  private final List<UserActivityListener> myListeners = new CopyOnWriteArrayList<>();

  public void addUserActivityListener(UserActivityListener listener) {
    myListeners.add(listener);
  }

  private void fireChanged() {
    for (UserActivityListener listener : myListeners) listener.stateChanged();
  }

  /** Watches the component and everything inside it (as it is now). */
  public void register(Component component) {
    if (component instanceof JTextComponent) {
      ((JTextComponent)component).getDocument().addDocumentListener(new DocumentListener() {
        @Override
        public void insertUpdate(DocumentEvent e) { fireChanged(); }

        @Override
        public void removeUpdate(DocumentEvent e) { fireChanged(); }

        @Override
        public void changedUpdate(DocumentEvent e) { fireChanged(); }
      });
    }
    else if (component instanceof AbstractButton) {
      ((AbstractButton)component).addItemListener(e -> fireChanged());
    }
    else if (component instanceof JComboBox) {
      ((JComboBox<?>)component).addItemListener(e -> fireChanged());
    }
    if (component instanceof Container) {
      for (Component child : ((Container)component).getComponents()) register(child);
    }
  }
}
