// Stand-in for the IDE platform: the progress of a running task.
package com.intellij.platform.util.progress

/** Progress of a task of [size] work units. */
class ProgressReporter(val size: Int)
