// Stand-in for the IDE platform: how a tool window shows its contents (as tabs or in a combo box).
package com.intellij.openapi.wm;

public enum ToolWindowContentUiType { TABBED, COMBO }
