/*
 * Represents a mouse click in a debug inlay as a click area plus the event id held by the
 * InlayMouseEvent base, and gives it a wire form, value equality and printing. The companion
 * marshaller writes the id first and the area second, and read takes them in that same order, so
 * both sides must keep that order. equals, hashCode and print each cover the same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("unused", "EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "UnnecessaryOptInAnnotation", "SpellCheckingInspection", "COMPATIBILITY_WARNING")
class DebugMouseClickedEventModel (
    val clickArea: DebugClickArea,
    id: Long
) : InlayMouseEvent(id) {
    //companion
    
    companion object : IMarshaller<DebugMouseClickedEventModel> {
        override val _type: KClass<DebugMouseClickedEventModel> = DebugMouseClickedEventModel::class
        override val id: RdId get() = RdId(665024452143937585L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebugMouseClickedEventModel  {
            val id = buffer.readLong()
            val clickArea = buffer.readEnum<DebugClickArea>()
            return DebugMouseClickedEventModel(clickArea, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebugMouseClickedEventModel)  {
            buffer.writeLong(value.id)
            buffer.writeEnum(value.clickArea)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as DebugMouseClickedEventModel
        
        if (clickArea != other.clickArea) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Example: with a clickArea hash of h and an id of 5, the result is (0*31 + h)*31 + 5 =
        // 31h + 5. A Long hashes as its two 32-bit halves XORed, so a small id hashes to itself.
        __r = __r*31 + clickArea.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DebugMouseClickedEventModel (")
        printer.indent {
            print("clickArea = "); clickArea.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * singleLine keeps print's nested output on one line, so toString shows the class name, both
     * fields and the closing parenthesis together.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
