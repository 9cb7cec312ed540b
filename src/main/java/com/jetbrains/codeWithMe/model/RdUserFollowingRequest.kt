/*
 * Represents a request as a protocol value with no fields. Its marshaller writes nothing and read
 * returns a new instance, so the message has no payload of its own. All instances are equal, hash
 * to 0 and print as the type name.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * One user asks to follow another.
 */
class RdUserFollowingRequest (

) : IPrintable {
    companion object : IMarshaller<RdUserFollowingRequest> {
        override val _type: KClass<RdUserFollowingRequest> = RdUserFollowingRequest::class
        override val id: RdId get() = RdId(-4387555844194550290L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUserFollowingRequest {

            // No bytes are consumed, so the buffer stays where the caller left it.
            return RdUserFollowingRequest()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUserFollowingRequest) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // With nothing else to compare, matching this exact class makes two instances equal.
        if (other == null || other::class != this::class) return false

        other as RdUserFollowingRequest


        return true
    }

    override fun hashCode(): Int {
        // Always 0, which matches an equals that treats every instance as the same value.
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUserFollowingRequest (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
