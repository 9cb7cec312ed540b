// Stand-in for the protocol library: a scheduler on a background thread of its own.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.threading.SingleThreadScheduler

fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler = SingleThreadScheduler(lifetime, name)
