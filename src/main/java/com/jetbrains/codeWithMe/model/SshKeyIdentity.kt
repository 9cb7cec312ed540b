/*
 * Carries an SSH public key blob and its comment as raw bytes through rd serialization via the
 * companion marshaller. read and write handle the two arrays in the same order, keyBlob then
 * comment, and the wire layout depends on that order matching. equals, hashCode and toString are
 * overridden to work on array contents rather than array references.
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
 * An SSH key identity.
 *
 * @property keyBlob Public key blob.
 * @property comment Comment of the key.
 */
data class SshKeyIdentity (
    val keyBlob: ByteArray,
    val comment: ByteArray
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SshKeyIdentity> {
        override val id: RdId get() = RdId(-7956884530725541880)
        override val _type: KClass<SshKeyIdentity> = SshKeyIdentity::class
        
        /**
         * Reads keyBlob before comment, mirroring write; swapping one side would put the key bytes
         * into comment.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SshKeyIdentity {
            val keyBlob_ = buffer.readByteArray()
            val comment_ = buffer.readByteArray()
            return SshKeyIdentity(keyBlob_, comment_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SshKeyIdentity)  {
            buffer.writeByteArray(value.keyBlob)
            buffer.writeByteArray(value.comment)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as SshKeyIdentity
        
        // contentEquals compares element by element, so identical keys held in separate arrays
        // still count as equal.
        if (!(keyBlob contentEquals other.keyBlob)) return false
        if (!(comment contentEquals other.comment)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds both content hashes as r*31 + h, which keeps hashes consistent with equals; for
        // content hashes 5 and 7 the result is (0*31+5)*31+7 = 162.
        var __r = 0
        __r = __r*31 + keyBlob.contentHashCode()
        __r = __r*31 + comment.contentHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SshKeyIdentity (")
        printer.indent {
            print("keyBlob = "); keyBlob.print(printer); println()
            print("comment = "); comment.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * contentToString prints the bytes as a list such as [1, 2] instead of the array identity.
     */
    override fun toString(): String =
        "SshKeyIdentity(keyBlob=" + keyBlob.contentToString() + ", comment=" + comment.contentToString() + ")"
}
