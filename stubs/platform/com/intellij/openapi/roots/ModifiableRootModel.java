// Stand-in for the IDE platform: a changeable copy of a module's content roots.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

public class ModifiableRootModel {
  private final List<ContentEntry> myContentEntries = new ArrayList<>();

  public ContentEntry[] getContentEntries() {
    return myContentEntries.toArray(new ContentEntry[0]);
  }

  public ContentEntry addContentEntry(VirtualFile file) {
    ContentEntry entry = new ContentEntry(file);
    myContentEntries.add(entry);
    return entry;
  }

  /** Makes the changes (nothing more to do in the stand-in). */
  public void commit() {
  }
}
