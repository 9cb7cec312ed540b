// Stand-in for the protocol library: interned reads/writes of strings in an intern scope of the context.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.SerializationCtx

fun <T : Any> SerializationCtx.readInterned(buffer: AbstractBuffer, internKey: String, readValueFn: (SerializationCtx, AbstractBuffer) -> T): T =
    this.readInterned(buffer, internKey, readValueFn)

fun <T : Any> SerializationCtx.writeInterned(buffer: AbstractBuffer, value: T, internKey: String, writeValueFn: (SerializationCtx, AbstractBuffer, T) -> Unit) =
    this.writeInterned(buffer, value, internKey, writeValueFn)
