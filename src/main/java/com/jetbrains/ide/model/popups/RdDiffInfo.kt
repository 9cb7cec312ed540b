/*
 * Carries a text with a starting line, a length and a list of fragments, plus the marshaller that
 * serializes these field by field. write emits fileText, startLine, length and then the fragment
 * list, handing each fragment to RdFragment's marshaller with the same context. read consumes the
 * values in exactly that order, so reordering one side without the other would misread every value
 * that follows. equals and hashCode cover all four fields, and print produces an indented
 * multi-line dump.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdDiffInfo (
    val fileText: String,
    val startLine: Int,
    val length: Int,
    val fragments: List<RdFragment>
) : IPrintable {
    
    companion object : IMarshaller<RdDiffInfo> {
        override val id: RdId get() = RdId(17828242635856664)
        
        override val _type: KClass<RdDiffInfo> = RdDiffInfo::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiffInfo {
            val fileText = buffer.readString()
            val startLine = buffer.readInt()
            val length = buffer.readInt()
            // The element layout is set by RdFragment.read rather than here, and it gets the same
            // ctx, so nested fragments decode the way they were encoded.
            val fragments = buffer.readList { RdFragment.read(ctx, buffer) }
            return RdDiffInfo(fileText, startLine, length, fragments)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiffInfo) {
            buffer.writeString(value.fileText)
            buffer.writeInt(value.startLine)
            buffer.writeInt(value.length)
            // This mirrors the readList call in read, which expects the list in the last position
            // after the two ints.
            buffer.writeList(value.fragments) { v -> RdFragment.write(ctx, buffer, v) }
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so an instance of a subclass never equals an RdDiffInfo.
        if (other?.javaClass != javaClass) return false
        
        other as RdDiffInfo
        if (fileText != other.fileText) return false
        if (startLine != other.startLine) return false
        if (length != other.length) return false
        // List equality compares elements pairwise, so two diffs match only if their fragments are
        // equal in the same order.
        if (fragments != other.fragments) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The fields are folded with multiplier 31 in the order equals checks them. For example,
        // startLine is multiplied by 31 twice more afterwards, so raising it by 1 shifts the
        // result by 961. Int overflow wraps around silently.
        __r = __r*31 + fileText.hashCode()
        __r = __r*31 + startLine.hashCode()
        __r = __r*31 + length.hashCode()
        __r = __r*31 + fragments.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiffInfo (")
        // Each field line is written inside indent so it nests under the header, and each value
        // goes through the print extension so the fragment list formats its own elements.
        printer.indent {
            print("fileText = "); fileText.print(printer); println()
            print("startLine = "); startLine.print(printer); println()
            print("length = "); length.print(printer); println()
            print("fragments = "); fragments.print(printer); println()
        }
        printer.print(")")
    }
}
