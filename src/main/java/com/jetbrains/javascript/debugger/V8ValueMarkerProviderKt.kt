/*
 * Name of the global property that holds marked values.
 */
@file:JvmName("V8ValueMarkerProviderKt")

package com.jetbrains.javascript.debugger

const val MARKED_OBJECTS_PROPERTY = "__IDEA__MARKED__VALUES__"
