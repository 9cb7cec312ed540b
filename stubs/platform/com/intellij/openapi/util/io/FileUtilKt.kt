// Stand-in for the IDE platform: Kotlin helpers for paths.
@file:JvmName("FileUtilKt")
package com.intellij.openapi.util.io

/** Whether the path ends with the name (a relative path), at a folder boundary. */
fun endsWithName(path: String, name: String): Boolean {
  val normalizedPath = path.replace('\\', '/')
  val normalizedName = name.replace('\\', '/').trimStart('/')
  return normalizedPath == normalizedName || normalizedPath.endsWith("/$normalizedName")
}
