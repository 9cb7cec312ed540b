// Stand-in for the IDE platform: makes the contents of a tool window registered in plugin.xml.
package com.intellij.openapi.wm;

public interface ToolWindowFactory {
}
