// Stand-in for the IDE platform: a tool window tab holding its name, icon and user data.
package com.intellij.ui.content.impl;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.ui.content.Content;
import javax.swing.Icon;

/**
 * Keeps a tab's name and icon, and only a name change notifies listeners; setIcon fires no
 * property change here, unlike the platform's ContentImpl, which fires one for the icon.
 */
public class ContentImpl extends UserDataHolderBase implements Content {
  private String myDisplayName;
  private Icon myIcon;
  private final java.beans.PropertyChangeSupport myChangeSupport = new java.beans.PropertyChangeSupport(this);

  public ContentImpl(String displayName) {
    myDisplayName = displayName;
  }

  @Override
  public String getDisplayName() {
    return myDisplayName;
  }

  @Override
  public void setDisplayName(String displayName) {
    String old = myDisplayName;
    myDisplayName = displayName;
    myChangeSupport.firePropertyChange(PROP_DISPLAY_NAME, old, displayName);
  }

  @Override
  public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
    myChangeSupport.addPropertyChangeListener(l);
  }

  @Override
  public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
    myChangeSupport.removePropertyChangeListener(l);
  }

  @Override
  public Icon getIcon() {
    return myIcon;
  }

  @Override
  public void setIcon(Icon icon) {
    myIcon = icon;
  }
}
