/*
 * Defines a concrete ordering constraint that carries one string id, marshalled as that single
 * string with no other fields. Equality, hashing and printing all depend only on that id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The String property id exists alongside the companion's RdId id; inside the companion, id means
 * the RdId.
 */
class CodeVisionRelativeOrderingAfter (
    val id: String
) : CodeVisionRelativeOrdering()  {
    //companion
    
    companion object : IMarshaller<CodeVisionRelativeOrderingAfter> {
        override val _type: KClass<CodeVisionRelativeOrderingAfter> = CodeVisionRelativeOrderingAfter::class
        override val id: RdId get() = RdId(-2210004204237542092)
        
        /**
         * The local id shadows the companion's RdId, so the string just read is what goes into the
         * constructor.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionRelativeOrderingAfter  {
            val id = buffer.readString()
            return CodeVisionRelativeOrderingAfter(id)
        }
        
        /**
         * Writes only the string; no RdId or length is added, so read must consume exactly one
         * string.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionRelativeOrderingAfter)  {
            buffer.writeString(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact runtime classes are compared, so a subclass instance never equals a plain
        // CodeVisionRelativeOrderingAfter, even when the ids match.
        if (other == null || other::class != this::class) return false
        
        other as CodeVisionRelativeOrderingAfter
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is just id.hashCode(), because 0 * 31 + h equals h, which
        // keeps it consistent with equals.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeVisionRelativeOrderingAfter (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * toString reuses print with a single-line printer, so its text matches the pretty-printed
     * form without line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
