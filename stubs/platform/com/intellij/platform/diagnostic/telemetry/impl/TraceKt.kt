// Stand-in for the IDE platform: tracing spans around suspend code, with OpenTelemetry's spans.
@file:JvmName("TraceKt")
package com.intellij.platform.diagnostic.telemetry.impl

import io.opentelemetry.api.trace.Span
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs [action] as the span [name]; spans are not exported here. */
suspend fun <T> span(name: String, action: suspend CoroutineScope.(Span) -> T): T =
  coroutineScope { action(Span.getInvalid()) }
