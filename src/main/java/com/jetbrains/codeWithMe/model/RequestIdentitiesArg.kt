/*
 * Wraps optional information about the process that asks the SSH agent for identities as one
 * protocol value. The marshaller writes a presence marker through writeNullable and, only when a
 * value is present, passes the body to SshRequesterProcessInfo's own marshaller. Reading mirrors
 * this, so both ends must agree on the nested layout. Equality, hashing and printing all accept a
 * missing requester as an ordinary value.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Asks the forwarded SSH agent for its identities.
 */
data class RequestIdentitiesArg (
    val requesterProcessInfo: SshRequesterProcessInfo?
) : IPrintable {
    companion object : IMarshaller<RequestIdentitiesArg> {
        override val _type: KClass<RequestIdentitiesArg> = RequestIdentitiesArg::class
        /**
         * Protocol type id that matches incoming data to this marshaller.
         */
        override val id: RdId get() = RdId(-2801040062756944712L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RequestIdentitiesArg {
            // readNullable yields null when the writer recorded an absent value. Otherwise it
            // decodes the nested info with the same serialization context.
            val requesterProcessInfo = buffer.readNullable { SshRequesterProcessInfo.read(ctx, buffer) }
            return RequestIdentitiesArg(requesterProcessInfo)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RequestIdentitiesArg) {
            // The nested marshaller runs only for a non-null value, and writeNullable records the
            // presence marker that read checks.
            buffer.writeNullable(value.requesterProcessInfo) { SshRequesterProcessInfo.write(ctx, buffer, it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RequestIdentitiesArg

        // Data-class equality on the nested info, where two nulls count as equal.
        if (requesterProcessInfo != other.requesterProcessInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // A null requester adds 0, so an argument without requester info hashes to 0.
        __r = __r*31 + (requesterProcessInfo?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RequestIdentitiesArg (")
        printer.indent {
            print("requesterProcessInfo = "); requesterProcessInfo.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
