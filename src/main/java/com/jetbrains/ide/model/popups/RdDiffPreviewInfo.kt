/*
 * Describes an intention preview as a pair of texts, one before the change and one after it. The
 * marshaller moves it through an rd buffer as two consecutive strings. read must take originalText
 * first and modifiedText second, matching write. Because both are strings, swapping the order on
 * one side would silently exchange the texts instead of failing. Equality, hashing and printing
 * cover both fields, and toString reuses print in single-line form.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDiffPreviewInfo (
    val originalText: String,
    val modifiedText: String
) : RdIntentionPreviewInfo()  {
    
    companion object : IMarshaller<RdDiffPreviewInfo> {
        override val id: RdId get() = RdId(-2880895037009152276)
        
        override val _type: KClass<RdDiffPreviewInfo> = RdDiffPreviewInfo::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiffPreviewInfo {
            val originalText = buffer.readString()
            val modifiedText = buffer.readString()
            // The constructor order matches the order of the reads, so the first string read
            // becomes originalText.
            return RdDiffPreviewInfo(originalText, modifiedText)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiffPreviewInfo) {
            buffer.writeString(value.originalText)
            buffer.writeString(value.modifiedText)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a different RdIntentionPreviewInfo subclass with equal
        // texts is still unequal.
        if (other?.javaClass != javaClass) return false
        
        other as RdDiffPreviewInfo
        if (originalText != other.originalText) return false
        if (modifiedText != other.modifiedText) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With two fields the result is 31 times the hash of originalText plus the hash of
        // modifiedText, so swapping the texts usually gives a different hash.
        __r = __r*31 + originalText.hashCode()
        __r = __r*31 + modifiedText.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiffPreviewInfo (")
        printer.indent {
            print("originalText = "); originalText.print(printer); println()
            print("modifiedText = "); modifiedText.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Runs print on a single-line PrettyPrinter, so both texts appear in one string.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
