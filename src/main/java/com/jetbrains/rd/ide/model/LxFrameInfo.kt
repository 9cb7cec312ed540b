/*
 * Describes a frame component by adding an isMainWindow flag to the creation stack and class name
 * passed to LxAbstractComponentInfo, and sends it over the rd protocol. The marshaller writes the
 * two inherited strings first and the flag last, which differs from constructor order, so read
 * must repeat exactly that wire order. equals, hashCode and print cover all three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**#[Id(548288493616136572L)]*/
class LxFrameInfo (
    val isMainWindow: Boolean,
    creationStack: String,
    className: String
): LxAbstractComponentInfo(creationStack, className)
{
    companion object : IMarshaller<LxFrameInfo> {
        override val _type: KClass<LxFrameInfo> = LxFrameInfo::class
        override val id: RdId get() = RdId(548288493616136572L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxFrameInfo  {
            // Fields come off the buffer in write order (creationStack, className, isMainWindow)
            // and are then rearranged into constructor order. Swapping the two readString calls
            // would silently exchange the strings.
            val creationStack = buffer.readString()
            val className = buffer.readString()
            val isMainWindow = buffer.readBool()
            return LxFrameInfo(isMainWindow, creationStack, className)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxFrameInfo)  {
            buffer.writeString(value.creationStack)
            buffer.writeString(value.className)
            // The flag goes last, so inserting a new field before it would change the byte layout
            // that read expects.
            buffer.writeBool(value.isMainWindow)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxFrameInfo
        
        if (isMainWindow != other.isMainWindow) return false
        if (creationStack != other.creationStack) return false
        if (className != other.className) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Folding each field as __r*31 + h gives (h1*31 + h2)*31 + h3. For a main window, h1 is
        // true.hashCode(), which is 1231 on the JVM.
        __r = __r*31 + isMainWindow.hashCode()
        __r = __r*31 + creationStack.hashCode()
        __r = __r*31 + className.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxFrameInfo (")
        printer.indent {
            print("isMainWindow = "); isMainWindow.print(printer); println()
            print("creationStack = "); creationStack.print(printer); println()
            print("className = "); className.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
