// Stand-in for the IDE platform: Kotlin helpers for collections.
@file:JvmName("CollectionsKt")
package com.intellij.util.containers

/** Null for an empty list. */
fun <T> List<T>?.nullize(): List<T>? = if (this.isNullOrEmpty()) null else this

fun <T> Collection<T>?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()
