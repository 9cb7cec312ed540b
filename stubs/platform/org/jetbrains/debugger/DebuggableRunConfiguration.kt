// Stand-in for the debugger library: a run configuration whose program can be debugged.
package org.jetbrains.debugger

import com.intellij.execution.configurations.RunConfiguration

interface DebuggableRunConfiguration : RunConfiguration
