// Stand-in for the IDE platform: where a value is shown (tree or tooltip).
package com.intellij.xdebugger.frame;

public enum XValuePlace {
  TREE, TOOLTIP
}
