// Stand-in for the debugger library: what a language adds to the debugger's views.
package org.jetbrains.debugger

interface DebuggerViewSupport
