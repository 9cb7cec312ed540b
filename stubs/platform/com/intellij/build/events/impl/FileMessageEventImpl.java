// Stand-in for the IDE platform: a build message about a place in a file.
package com.intellij.build.events.impl;

import com.intellij.build.FilePosition;
import com.intellij.build.events.FileMessageEvent;

public class FileMessageEventImpl extends AbstractBuildEvent implements FileMessageEvent {
  private final Kind myKind;
  private final String myGroup;
  private final FilePosition myFilePosition;

  /**
   * This stub drops detailedMessage; the platform keeps it as the event's description.
   */
  public FileMessageEventImpl(Object parentId, Kind kind, String group, String message, String detailedMessage, FilePosition filePosition) {
    super(new Object(), parentId, System.currentTimeMillis(), message);
    myKind = kind;
    myGroup = group;
    myFilePosition = filePosition;
  }

  @Override public Kind getKind() { return myKind; }

  @Override public String getGroup() { return myGroup; }

  @Override public FilePosition getFilePosition() { return myFilePosition; }
}
