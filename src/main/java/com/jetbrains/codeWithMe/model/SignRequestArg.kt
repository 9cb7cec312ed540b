/*
 * Holds one SSH agent signing request for the rd protocol: a key blob, the bytes to sign, flags,
 * optional requester process info and an optional key comment. The companion marshaller writes
 * these fields in a fixed order, and read consumes them in that same order to rebuild the object.
 * equals and hashCode are overridden so that the two byte arrays are compared by content, not by
 * reference.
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

data class SignRequestArg (
    val keyBlob: ByteArray,
    val data: ByteArray,
    val flags: UInt,
    val requesterProcess: SshRequesterProcessInfo?,
    val keyComment: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SignRequestArg> {
        override val _type: KClass<SignRequestArg> = SignRequestArg::class
        /**
         * SshAgentProxyModel registers its lazy marshaller for this class under this same RdId
         * value, so the two must be changed together.
         */
        override val id: RdId get() = RdId(2615991923201339863)
        
        /**
         * This field order is the wire format, and read below must follow it exactly.
         * writeNullable handles the two optional fields, so either one may be null.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SignRequestArg)  {
            buffer.writeByteArray(value.keyBlob)
            buffer.writeByteArray(value.data)
            buffer.writeUInt(value.flags)
            buffer.writeNullable(value.requesterProcess) { SshRequesterProcessInfo.write(ctx, buffer, it) }
            buffer.writeNullable(value.keyComment) { buffer.writeString(it) }
        }
        
        /**
         * Mirrors write step by step, so inserting, removing or reordering a field must be done in
         * both methods.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SignRequestArg  {
            val keyBlob = buffer.readByteArray()
            val data = buffer.readByteArray()
            val flags = buffer.readUInt()
            val requesterProcess = buffer.readNullable { SshRequesterProcessInfo.read(ctx, buffer) }
            val keyComment = buffer.readNullable { buffer.readString() }
            return SignRequestArg(keyBlob, data, flags, requesterProcess, keyComment)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SignRequestArg
        
        // The default data class equality would compare the ByteArray fields by reference, so
        // contentEquals is used here. hashCode below uses contentHashCode so it stays consistent
        // with this check.
        if (!(keyBlob contentEquals other.keyBlob)) return false
        if (!(data contentEquals other.data)) return false
        if (flags != other.flags) return false
        if (requesterProcess != other.requesterProcess) return false
        if (keyComment != other.keyComment) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field into the result with a multiplier of 31, and a null field adds 0. For
        // example, if only keyComment differs, and it is null in one request and empty in the
        // other, the empty string's hash of 0 gives both requests the same hash, though equals
        // still tells them apart.
        var __r = 0
        __r = __r*31 + keyBlob.contentHashCode()
        __r = __r*31 + data.contentHashCode()
        __r = __r*31 + flags.hashCode()
        __r = __r*31 + (requesterProcess?.hashCode() ?: 0)
        __r = __r*31 + (keyComment?.hashCode() ?: 0)
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SignRequestArg (")
        printer.indent {
            // Byte arrays are printed through the rd print extension, not toString, which would
            // only show an array identity.
            print("keyBlob = "); keyBlob.print(printer); println()
            print("data = "); data.print(printer); println()
            print("flags = "); flags.print(printer); println()
            print("requesterProcess = "); requesterProcess.print(printer); println()
            print("keyComment = "); keyComment.print(printer); println()
        }
        printer.print(")")
    }
}
