// Stand-in for the IDE platform: a change of one property (name, writability...) of a virtual file.
package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

public class VFilePropertyChangeEvent extends VFileEvent {
  private final VirtualFile file;
  private final String propertyName;
  private final Object oldValue;
  private final Object newValue;

  public VFilePropertyChangeEvent(Object requestor, VirtualFile file, String propertyName, Object oldValue, Object newValue) {
    // The platform's constructor rejects equal old and new values; this stub checks none of them.
    super(requestor);
    this.file = file;
    this.propertyName = propertyName;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  @Override
  public VirtualFile getFile() { return file; }

  @Override
  public String getPath() { return file.getPath(); }

  public String getPropertyName() { return propertyName; }

  public Object getOldValue() { return oldValue; }

  public Object getNewValue() { return newValue; }

  @Override
  public String toString() {
    return "VfsEvent[property(" + propertyName + ") changed for '" + file + "': oldValue = " + oldValue + ", newValue = " + newValue + "]";
  }
}
