// Stand-in for the IDE platform: how a tool window is placed (docked, floating...).
package com.intellij.openapi.wm;

public enum ToolWindowType { DOCKED, FLOATING, SLIDING, WINDOWED }
