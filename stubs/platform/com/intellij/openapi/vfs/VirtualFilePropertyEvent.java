// Stand-in for the IDE platform.
package com.intellij.openapi.vfs;

public class VirtualFilePropertyEvent extends VirtualFileEvent {
  private final String myPropertyName;
  private final Object myOldValue;
  private final Object myNewValue;
  public VirtualFilePropertyEvent(Object requestor, VirtualFile file, String propertyName, Object oldValue, Object newValue) {
    // Unlike the platform, no check of the values and never from refresh.
    super(requestor, file, file.getParent(), false);
    myPropertyName = propertyName;
    myOldValue = oldValue;
    myNewValue = newValue;
  }
  public String getPropertyName() { return myPropertyName; }
  public Object getOldValue() { return myOldValue; }
  public Object getNewValue() { return myNewValue; }
}
