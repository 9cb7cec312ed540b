/*
 * Holds five lists that together make up one patch: changes, features, extensions, the item
 * versions expected beforehand and the versions after the update. The companion marshaller writes
 * each list with polymorphic elements, so every item keeps its concrete subtype across the wire,
 * and read restores the lists in the same order. The type overrides equality and hashing by
 * comparing all five lists element by element and in order. print gives an indented dump of each
 * list.
 */
package com.jetbrains.rd.ide.model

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

data class RdPatch (
    val changes: List<RdPatchItem>,
    val features: List<RdPatchItem>,
    val extensions: List<RdPatchExtension>,
    val expectedItemVersions: List<RdPatchItemVersion>,
    val updatedItemVersions: List<RdPatchItemVersion>
) : IPrintable {
    
    companion object : IMarshaller<RdPatch> {
        override val id : RdId get() = RdId(598454771107)
        
        override val _type: KClass<RdPatch> = RdPatch::class
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatch  {
            // Each element goes through readPolymorphic, which picks the subtype marshaller from
            // the stream. A plain RdPatchItem.read would lose that subtype.
            val changes = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdPatchItem) }
            val features = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdPatchItem) }
            val extensions = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdPatchExtension) }
            val expectedItemVersions = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdPatchItemVersion) }
            val updatedItemVersions = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdPatchItemVersion) }
            return RdPatch(changes, features, extensions, expectedItemVersions, updatedItemVersions)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatch)  {
            // The order must match read. changes and features share an element type, so swapping
            // them would not fail; the items would just land in the wrong list.
            buffer.writeList(value.changes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.features) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.extensions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.expectedItemVersions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.updatedItemVersions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass makes an object of any other runtime class unequal, even if its
        // fields match.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdPatch
        
        // List equality depends on order, so the same items in a different order make two patches
        // unequal.
        if (changes != other.changes) return false
        if (features != other.features) return false
        if (extensions != other.extensions) return false
        if (expectedItemVersions != other.expectedItemVersions) return false
        if (updatedItemVersions != other.updatedItemVersions) return false
        
        return true
    }
    //hash code
    override fun hashCode(): Int  {
        // With all five lists empty (each hashing to 1), the hash is 0→1→32→993→30784→954305.
        var __r = 0
        __r = __r*31 + changes.hashCode()
        __r = __r*31 + features.hashCode()
        __r = __r*31 + extensions.hashCode()
        __r = __r*31 + expectedItemVersions.hashCode()
        __r = __r*31 + updatedItemVersions.hashCode()
        return __r
    }
    //pretty print

    override fun print(printer: PrettyPrinter)  {
        // The output is the name, then one indented line per field in declaration order, then a
        // closing parenthesis on its own line.
        printer.println("RdPatch (")
        printer.indent {
            print("changes = "); changes.print(printer); println()
            print("features = "); features.print(printer); println()
            print("extensions = "); extensions.print(printer); println()
            print("expectedItemVersions = "); expectedItemVersions.print(printer); println()
            print("updatedItemVersions = "); updatedItemVersions.print(printer); println()
        }
        printer.print(")")
    }
}
