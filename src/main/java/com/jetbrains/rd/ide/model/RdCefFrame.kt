package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Represents a frame in the browser window.
 * @property identifier The frame identifier.
 * @property name The name of the frame.
 * @property url The URL currently visible in the frame.
 * @property main `true` if this is the main (top-level) frame.
 * @property focused `true` if this frame currently has focus.
 * @property parent The parent frame or `null` if this is the main frame.
 */
data class RdCefFrame (
    val identifier: String,
    val name: String,
    val url: String,
    val main: Boolean,
    val focused: Boolean,
    val parent: RdCefFrame?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdCefFrame> {
        override val _type: KClass<RdCefFrame> = RdCefFrame::class
        override val id get() = RdId(17828211544884302)
        
        /**
         * Fields are read in the exact order write() emits them; reordering either side without
         * the other corrupts every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefFrame {
            val identifier = buffer.readString()
            val name = buffer.readString()
            val url = buffer.readString()
            val main = buffer.readBool()
            val focused = buffer.readBool()
            // The parent chain is read recursively, one nested frame per level, until a null
            // marker ends it; a main frame normally carries none.
            val parent = buffer.readNullable { RdCefFrame.read(ctx, buffer) }
            return RdCefFrame(identifier, name, url, main, focused, parent)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefFrame)  {
            buffer.writeString(value.identifier)
            buffer.writeString(value.name)
            buffer.writeString(value.url)
            buffer.writeBool(value.main)
            buffer.writeBool(value.focused)
            // Writes a presence flag and then the parent recursively, so the encoded size grows
            // with the depth of the frame chain.
            buffer.writeNullable(value.parent) { RdCefFrame.write(ctx, buffer, it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes keeps equality symmetric, so a subclass instance never
        // equals a base instance.
        if (other == null || other::class != this::class) return false
        
        other as RdCefFrame
        
        if (identifier != other.identifier) return false
        if (name != other.name) return false
        if (url != other.url) return false
        if (main != other.main) return false
        if (focused != other.focused) return false
        // Parents are compared recursively, so two frames are equal only if their whole ancestor
        // chains match.
        if (parent != other.parent) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + identifier.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + url.hashCode()
        __r = __r*31 + main.hashCode()
        __r = __r*31 + focused.hashCode()
        // A null parent contributes 0, so a main frame's hash depends only on its own five fields.
        __r = __r*31 + if (parent != null) parent.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCefFrame (")
        printer.indent {
            print("identifier = "); identifier.print(printer); println()
            print("name = "); name.print(printer); println()
            print("url = "); url.print(printer); println()
            print("main = "); main.print(printer); println()
            print("focused = "); focused.print(printer); println()
            print("parent = "); parent.print(printer); println()
        }
        printer.print(")")
    }
}
