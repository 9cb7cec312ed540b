// Stand-in for the IDE platform: which server a message is about.
package com.intellij.ssh.common;

public interface ServerDescription {
  String getName();
}
