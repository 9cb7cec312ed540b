/*
 * Carries six display properties of a highlighter (two strings and four flags) between the two
 * ends of an rd protocol connection. The companion object is the marshaller: write emits the
 * fields in a fixed order and read rebuilds a new instance by consuming them in exactly that
 * order. Both strings pass through the context's interning under the "Protocol" key before the raw
 * string, so repeated values can be sent as references. The class also supplies field-by-field
 * equality, a matching hash and an indented pretty-printed form.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.*
import com.jetbrains.rd.framework.impl.*
import com.jetbrains.rd.util.string.*
import kotlin.reflect.KClass

data class HighlighterProperties (
    val attributeId: String,
    val demoTextTag: String,
    val isRecyclable: Boolean,
    val isVerifiable: Boolean,
    val isBulkUpdatable: Boolean,
    val isVisibleIfFolded: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HighlighterProperties> {
        override val _type: KClass<HighlighterProperties> = HighlighterProperties::class
        /**
         * Fixed identifier for this type on the wire; both sides must agree on it or values cannot
         * be matched to this marshaller.
         */
        override val id: RdId get() = RdId(4478098006770420257)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterProperties  {
            // Strings go through the "Protocol" intern root when one is registered
            val attributeId = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            val demoTextTag = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            // The four flags are read only after both interned strings, one bool each, mirroring
            // the order in write.
            val isRecyclable = buffer.readBool()
            val isVerifiable = buffer.readBool()
            val isBulkUpdatable = buffer.readBool()
            val isVisibleIfFolded = buffer.readBool()
            return HighlighterProperties(attributeId, demoTextTag, isRecyclable, isVerifiable, isBulkUpdatable, isVisibleIfFolded)
        }
        
        /**
         * Any change to this field order must be made in read too, or every following field is
         * decoded from the wrong bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterProperties)  {
            ctx.writeInterned(buffer, value.attributeId, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
            ctx.writeInterned(buffer, value.demoTextTag, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
            buffer.writeBool(value.isRecyclable)
            buffer.writeBool(value.isVerifiable)
            buffer.writeBool(value.isBulkUpdatable)
            buffer.writeBool(value.isVisibleIfFolded)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, not just an instance of this type.
        if (other == null || other::class != this::class) return false
        
        other as HighlighterProperties
        
        if (attributeId != other.attributeId) return false
        if (demoTextTag != other.demoTextTag) return false
        if (isRecyclable != other.isRecyclable) return false
        if (isVerifiable != other.isVerifiable) return false
        if (isBulkUpdatable != other.isBulkUpdatable) return false
        if (isVisibleIfFolded != other.isVisibleIfFolded) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields in declaration order, multiplying the running value by 31 before each
        // add, so the first field's hash ends up scaled by 31 to the fifth power and two equal
        // instances always get the same result.
        var __r = 0
        __r = __r*31 + attributeId.hashCode()
        __r = __r*31 + demoTextTag.hashCode()
        __r = __r*31 + isRecyclable.hashCode()
        __r = __r*31 + isVerifiable.hashCode()
        __r = __r*31 + isBulkUpdatable.hashCode()
        __r = __r*31 + isVisibleIfFolded.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HighlighterProperties (")
        // Each field goes on its own indented line between the opening line and the closing
        // parenthesis.
        printer.indent {
            print("attributeId = "); attributeId.print(printer); println()
            print("demoTextTag = "); demoTextTag.print(printer); println()
            print("isRecyclable = "); isRecyclable.print(printer); println()
            print("isVerifiable = "); isVerifiable.print(printer); println()
            print("isBulkUpdatable = "); isBulkUpdatable.print(printer); println()
            print("isVisibleIfFolded = "); isVisibleIfFolded.print(printer); println()
        }
        printer.print(")")
    }
}
