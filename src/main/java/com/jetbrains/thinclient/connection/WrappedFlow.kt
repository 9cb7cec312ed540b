package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow that passes on each value of [upstream] to its collector. */
class WrappedFlow<T>(private val upstream: Flow<T>) : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(collector)
  }
}
