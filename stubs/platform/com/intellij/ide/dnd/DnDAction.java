// Stand-in for the IDE platform: what a drag does.
package com.intellij.ide.dnd;

public enum DnDAction {
  ADD, COPY, MOVE, LINK
}
