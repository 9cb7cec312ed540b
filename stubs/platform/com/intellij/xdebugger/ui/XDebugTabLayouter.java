// Stand-in for the IDE platform: lays out the tabs of a debug session's view.
package com.intellij.xdebugger.ui;

public class XDebugTabLayouter {
}
