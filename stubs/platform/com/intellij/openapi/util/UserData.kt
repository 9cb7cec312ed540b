// Stand-in for the IDE platform: helpers for user data held under typed keys.
@file:JvmName("UserDataKt")
package com.intellij.openapi.util

/** Clears the value under [key] and returns what was stored. */
fun <T> UserDataHolder.removeUserData(key: Key<T>): T? {
  val value = getUserData(key)
  putUserData(key, null)
  return value
}
