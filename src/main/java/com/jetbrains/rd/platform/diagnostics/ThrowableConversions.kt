/*
 * Converts throwables and stack frames to Rd model objects and back, so exceptions can cross the
 * protocol. The reverse direction builds a RemoteSerializedThrowable that carries the class name
 * as text.
 */
package com.jetbrains.rd.platform.diagnostics

import com.jetbrains.ide.model.loggers.RdStackTraceElement
import com.jetbrains.ide.model.loggers.RdThrowable

/**
 * A cause that is this same throwable is dropped, which stops the simplest self-referencing
 * recursion.
 */
fun Throwable.toRd(): RdThrowable {
  return RdThrowable(
    message,
    localizedMessage,
    this::class.java.name,
    stackTrace.map { it.toRd() }.toList(),
    cause?.let { if (it != this) it.toRd() else null }
  )
}

fun StackTraceElement.toRd(): RdStackTraceElement {
  return RdStackTraceElement(
    classLoaderName,
    moduleName,
    moduleVersion,
    className,
    methodName,
    fileName,
    lineNumber
  )
}

/**
 * headerPrefix is passed unchanged to every cause in the chain.
 */
fun RdThrowable.toThrowable(headerPrefix: String? = null): RemoteSerializedThrowable =
  RemoteSerializedThrowable(
    message,
    localizedMessage,
    classFqn,
    stackTrace.map { it.toElement() }.toTypedArray(),
    cause?.toThrowable(headerPrefix),
    headerPrefix
  )

fun RdStackTraceElement.toElement() = StackTraceElement(
  classLoaderName,
  moduleName,
  moduleVersion,
  declaringClass,
  methodName,
  fileName,
  lineNumber
)
