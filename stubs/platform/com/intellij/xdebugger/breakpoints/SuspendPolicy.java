// Stand-in for the IDE platform: what a breakpoint stops when hit: nothing, all threads, or its own thread.
package com.intellij.xdebugger.breakpoints;

public enum SuspendPolicy {
  ALL, THREAD, NONE
}
