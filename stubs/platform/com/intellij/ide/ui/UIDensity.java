// Stand-in for the IDE platform: how tightly the UI is laid out.
package com.intellij.ide.ui;

public enum UIDensity {
  DEFAULT,
  COMPACT
}
