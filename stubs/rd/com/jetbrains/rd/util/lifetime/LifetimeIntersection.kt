// Stand-in for the protocol library: the lifetime that ends when either of two ends, as a top-level function.
@file:JvmName("LifetimeIntersection")
package com.jetbrains.rd.util.lifetime

/** A lifetime that ends as soon as either [lifetime1] or [lifetime2] ends. */
fun intersect(lifetime1: Lifetime, lifetime2: Lifetime): LifetimeDefinition = Lifetime.intersect(lifetime1, lifetime2)
