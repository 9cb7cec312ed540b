package com.jetbrains.javascript.debugger

import com.intellij.util.Url
import org.jetbrains.ide.BuiltInServerManager

/**
 * Checks on URLs of scripts the debugger sees: whether the IDE's built-in web server serves them.
 */
object JsFileUtil {
  @JvmStatic
  fun isOnBuiltInWebServer(url: Url): Boolean = BuiltInServerManager.getInstance().isOnBuiltInWebServer(url)

  /** The authority is "host:port", as in a URL. */
  @JvmStatic
  fun isOnBuiltInWebServerByAuthority(authority: String): Boolean = BuiltInServerManager.getInstance().isOnBuiltInWebServerByAuthority(authority)
}
