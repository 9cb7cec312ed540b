// Stand-in for the IDE platform: a build message about a place in a file.
package com.intellij.build.events;

import com.intellij.build.FilePosition;

public interface FileMessageEvent extends MessageEvent {
  FilePosition getFilePosition();
}
