/*
 * Holds source text as an in-memory UTF-8 file named after the URL's last path segment, with its
 * type taken from getFileType. getPath returns the decoded URL without parameters, and the file
 * counts as loaded once its content is non-empty.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.openapi.vfs.CharsetToolkit
import com.intellij.testFramework.LightVirtualFile
import com.intellij.util.LocalTimeCounter
import com.intellij.util.PathUtilRt
import com.intellij.util.Url

open class SourceContentFile(url: Url, source: String) : LightVirtualFile(PathUtilRt.getFileName(url.path), getFileType(url), source, CharsetToolkit.UTF8_CHARSET, LocalTimeCounter.currentTime()) {
  private val _path = url.trimParameters().toDecodedForm()

  override fun getPath(): String {
    return _path
  }

  fun isLoaded(): Boolean {
    return !content.isEmpty()
  }
}
