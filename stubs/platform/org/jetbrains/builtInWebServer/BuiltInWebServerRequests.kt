// Stand-in for the IDE platform: the path a request to the built-in web server names.
@file:JvmName("BuiltInWebServerRequests")
package org.jetbrains.builtInWebServer

/** The path of the request: under "/project name" when the project is named in the URL. */
fun getRequestPath(canonicalPath: CharSequence, projectNameIfNotCustomHost: String?): String =
  if (projectNameIfNotCustomHost == null) "/$canonicalPath" else "/$projectNameIfNotCustomHost/$canonicalPath"
