/*
 * Names each logger by T's class name, then '#', then the client session's name.
 */
package com.jetbrains.rd.platform.util

import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.diagnostic.Logger

inline fun <reified T> logger(session: ClientSession): Logger {
  return Logger.getInstance(T::class.java.name + "#" + session.name)
}

/**
 * The receiver only supplies T. Its value is never read.
 */
inline fun <reified T : Any> T.thisLogger(session: ClientSession): Logger = logger<T>(session)
