/*
 * An immutable value that holds a scheme name, a list of attribute entries and a list of color
 * entries. It can be written to and read from a buffer, and printed. The companion marshaller
 * writes the name string, then the attributes list, then the colors list. Each element is handed
 * to its entry type's own read or write. `read` must consume fields in exactly the order `write`
 * produces them, or later fields decode from the wrong bytes. `print` renders an indented, nested
 * dump of all three fields.
 */
package com.jetbrains.ide.model.highlighterRegistration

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

data class ColorsSchemeModel (
    val name: String,
    val attributes: List<ColorsSchemeEntry>,
    val colors: List<ColorsSchemeColorEntry>
) : IPrintable {
    
    companion object : IMarshaller<ColorsSchemeModel> {
        override val _type: KClass<ColorsSchemeModel> = ColorsSchemeModel::class
        /**
         * A fixed type id that the marshaller reports for this type. Both sides of the exchange
         * must use the same value.
         */
        override val id: RdId get() = RdId(-395659314260623071)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorsSchemeModel  {
            val _name = buffer.readString()
            // `readList` pairs with the `writeList` call in `write`. The attributes list must be
            // read before the colors list.
            val _attributes = buffer.readList { ColorsSchemeEntry.read(ctx, buffer) }
            val _colors = buffer.readList { ColorsSchemeColorEntry.read(ctx, buffer) }
            return ColorsSchemeModel(_name, _attributes, _colors)
        }
        
        /**
         * Mirrors `read` field for field. Reordering or adding a field here requires the same
         * change in `read`.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorsSchemeModel)  {
            buffer.writeString(value.name)
            buffer.writeList(value.attributes) { v -> ColorsSchemeEntry.write(ctx, buffer, v)  }
            buffer.writeList(value.colors) { v -> ColorsSchemeColorEntry.write(ctx, buffer, v)  }
        }
        
        
    }
    
    /**
     * Produces a multi-line, indented form, with each field on its own line, for debugging output.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ColorsSchemeModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("attributes = "); attributes.print(printer); println()
            print("colors = "); colors.print(printer); println()
        }
        printer.print(")")
    }
}
