package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.Flow

/** Something that offers a flow of values to be forwarded. */
interface FlowSource {
  val values: Flow<Any?>

  companion object {
    fun flow(source: FlowSource): Flow<Any?> = source.values
  }
}
