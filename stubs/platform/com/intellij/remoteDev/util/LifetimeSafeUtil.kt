// Stand-in for the IDE platform: runs an action when a lifetime ends, or now if it has already ended.
package com.intellij.remoteDev.util

import com.jetbrains.rd.util.lifetime.Lifetime

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun Lifetime.onTerminationOrNowSafe(action: () -> Unit) = this.onTerminationOrNowSafe(action)
