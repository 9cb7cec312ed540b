/*
 * Carries a named keymap and its shortcuts across an rd protocol connection, with the companion
 * marshaller defining the wire layout and print producing a readable dump. read and write must
 * mirror each other: the interned keymap name comes first, then a length-prefixed list of
 * polymorphically serialized shortcuts.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class KeymapShortcutsModel (
    val keymapName: String,
    val shortcuts: List<ShortcutModel>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<KeymapShortcutsModel> {
        override val _type: KClass<KeymapShortcutsModel> = KeymapShortcutsModel::class
        /**
         * Fixed type id under which this marshaller is known; both ends of the protocol must agree
         * on it.
         */
        override val id: RdId get() = RdId(-451587103609732372)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KeymapShortcutsModel {
            // the keymap name is interned under the "Protocol" root when one is present
            val keymapName = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            // Each element is read polymorphically, so ShortcutModel subtypes keep their concrete
            // type after the round trip.
            val shortcuts = buffer.readList { ctx.serializers.readPolymorphic<ShortcutModel>(ctx, buffer, ShortcutModel) }
            return KeymapShortcutsModel(keymapName, shortcuts)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KeymapShortcutsModel)  {
            // Uses the same "Protocol" interning key as read, so the two sides stay in step.
            ctx.writeInterned(buffer, value.keymapName, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
            buffer.writeList(value.shortcuts) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("KeymapShortcutsModel (")
        // The indented block prints one field per line.
        printer.indent {
            print("keymapName = "); keymapName.print(printer); println()
            print("shortcuts = "); shortcuts.print(printer); println()
        }
        printer.print(")")
    }
}
