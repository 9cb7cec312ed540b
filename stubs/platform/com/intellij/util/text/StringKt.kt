// Stand-in for the IDE platform: Kotlin string helpers.
@file:JvmName("StringKt")
package com.intellij.util.text

/** Null for null or empty strings (or blank ones, when asked), the string otherwise. */
fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this
