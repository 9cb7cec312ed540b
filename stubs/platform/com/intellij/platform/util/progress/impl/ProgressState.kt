// Stand-in for the IDE platform: the state a running task reports: its text, details and done fraction (negative while unknown).
package com.intellij.platform.util.progress.impl

data class ProgressState(val text: String?, val details: String?, val fraction: Double)
