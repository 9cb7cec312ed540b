/*
 * Carries two lists of strings, added and removed, as a plain value with no reactive members. The
 * companion object is its marshaller, and read consumes the fields in the same order that write
 * emits them. Equality, hashing and pretty printing all cover the same two lists.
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

data class ActionRegistrationUpdate(
    val added: List<String>,
    val removed: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ActionRegistrationUpdate> {
        override val _type: KClass<ActionRegistrationUpdate> = ActionRegistrationUpdate::class
        /**
         * A new RdId is built on each access, always with the same constant, so every call yields
         * an equal id for this type.
         */
        override val id: RdId get() = RdId(7141339705007674091)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionRegistrationUpdate {
            // Added is read before removed because write emits them in that order; swapping either
            // side alone would put each list into the wrong field.
            val added = buffer.readList { buffer.readString() }
            val removed = buffer.readList { buffer.readString() }
            return ActionRegistrationUpdate(added, removed)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionRegistrationUpdate) {
            buffer.writeList(value.added) { v -> buffer.writeString(v) }
            buffer.writeList(value.removed) { v -> buffer.writeString(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class is compared, so an instance of any other class is never equal
        // even if it has the same lists.
        if (other == null || other::class != this::class) return false
        
        other as ActionRegistrationUpdate
        
        if (added != other.added) return false
        if (removed != other.removed) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Each field folds in as r*31 + hash, starting from 0; for example, with both list hashes
        // equal to 1 the result is (0*31+1)*31+1 = 32.
        var __r = 0
        __r = __r*31 + added.hashCode()
        __r = __r*31 + removed.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ActionRegistrationUpdate (")
        printer.indent {
            print("added = "); added.print(printer); println()
            print("removed = "); removed.print(printer); println()
        }
        printer.print(")")
    }
}
