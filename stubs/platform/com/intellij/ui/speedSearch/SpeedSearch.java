// Stand-in for the IDE platform: a speed search fed by key presses; listeners hear each change of the typed text.
package com.intellij.ui.speedSearch;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class SpeedSearch extends SpeedSearchSupply implements KeyListener {
  public static final String ENTERED_PREFIX_PROPERTY_NAME = "enteredPrefix";

  private final PropertyChangeSupport myChangeSupport = new PropertyChangeSupport(this);
  private String myString = "";

  public void addChangeListener(PropertyChangeListener listener) {
    myChangeSupport.addPropertyChangeListener(listener);
  }

  public String getFilter() {
    return myString;
  }

  /** Sets the typed text; listeners hear the old and the new text. */
  public void updatePattern(String string) {
    String old = myString;
    myString = string;
    myChangeSupport.firePropertyChange(ENTERED_PREFIX_PROPERTY_NAME, old, string);
  }

  @Override
  public void keyTyped(KeyEvent e) {
    char c = e.getKeyChar();
    if (c == KeyEvent.VK_ESCAPE) {
      if (!myString.isEmpty()) { updatePattern(""); e.consume(); }
    }
    else if (c == KeyEvent.VK_BACK_SPACE) {
      if (!myString.isEmpty()) { updatePattern(myString.substring(0, myString.length() - 1)); e.consume(); }
    }
    else if (!Character.isISOControl(c) && c != KeyEvent.CHAR_UNDEFINED && !(myString.isEmpty() && c == ' ')) {
      updatePattern(myString + c);
      e.consume();
    }
  }

  @Override
  public void keyPressed(KeyEvent e) {}

  @Override
  public void keyReleased(KeyEvent e) {}
}
