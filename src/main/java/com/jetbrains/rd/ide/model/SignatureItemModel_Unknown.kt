/*
 * Holds a SignatureItemModel whose exact subtype this side has no class for, keeping its id and
 * the rest of its payload as raw bytes so it can still be sent on. The companion marshaller can
 * only write. It emits the three inherited fields and then the saved bytes unchanged, and reading
 * through it throws. Equality, hashing and printing look only at the three inherited fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SignatureItemModel_Unknown(
    currentArgumentIdx: Int,
    isDeprecated: Boolean,
    isDisabled: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SignatureItemModel(currentArgumentIdx, isDeprecated, isDisabled), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<SignatureItemModel_Unknown> {
        override val _type: KClass<SignatureItemModel_Unknown> = SignatureItemModel_Unknown::class
        override val id: RdId get() = RdId(36045349379260764)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : SignatureItemModel_Unknown {
            // Any attempt to decode through this marshaller fails at once with
            // NotImplementedError, so an instance can only come from the constructor.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SignatureItemModel_Unknown) {
            buffer.writeInt(value.currentArgumentIdx)
            buffer.writeBool(value.isDeprecated)
            buffer.writeBool(value.isDisabled)
            // The order is an int, two booleans, then the saved payload. A peer reads the
            // inherited fields first, so this order must not change.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    
    
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means a known SignatureItemModel subtype with the same
        // three values is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as SignatureItemModel_Unknown
        
        // unknownId and unknownBytes are not compared, so two instances whose payloads differ are
        // equal when these three fields match.
        if (currentArgumentIdx != other.currentArgumentIdx) return false
        if (isDeprecated != other.isDeprecated) return false
        if (isDisabled != other.isDisabled) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // This folds the same three fields that equals checks. For example, index 2, false and
        // false gives ((0*31+2)*31+1237)*31+1237 = 41506.
        __r = __r*31 + currentArgumentIdx.hashCode()
        __r = __r*31 + isDeprecated.hashCode()
        __r = __r*31 + isDisabled.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("SignatureItemModel_Unknown (")
        printer.indent {
            print("currentArgumentIdx = "); currentArgumentIdx.print(printer); println()
            print("isDeprecated = "); isDeprecated.print(printer); println()
            print("isDisabled = "); isDisabled.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * This gives the same text as print, laid out on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
