// Stand-in for the protocol library: an abstract model type that can read subtypes this side does not know.
package com.jetbrains.rd.framework

interface IAbstractDeclaration<T> {
    /** Reads a value of an unregistered subtype [unknownId] whose data takes [size] bytes from here. */
    fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): T
}
