// Stand-in for the protocol library: something placed in a protocol tree (it knows its protocol and serialization context).
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.SerializationCtx

interface IRdDynamic {
    val protocol: IProtocol?
    val serializationContext: SerializationCtx
    val location: String get() = "<unknown>"
}
