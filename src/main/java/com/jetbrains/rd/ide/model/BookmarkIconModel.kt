/*
 * Carries one mnemonic character as an IconModel variant across the rd protocol. The companion
 * marshaller writes that char alone and reads it back from the same spot, so read and write must
 * stay in step. Printing, equality and hashing all rest on this one field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BookmarkIconModel (
    val mnemonic: Char
) : IconModel()
 {
    companion object : IMarshaller<BookmarkIconModel> {
        override val _type: KClass<BookmarkIconModel> = BookmarkIconModel::class
        
        /**
         * The getter builds a new RdId from the same constant on each access, so every call yields
         * an equal id.
         */
        override val id: RdId get() = RdId(-2535857064003391033)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BookmarkIconModel  {
            val mnemonic = buffer.readChar()
            return BookmarkIconModel(mnemonic)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BookmarkIconModel)  {
            buffer.writeChar(value.mnemonic)
        }
        
        
    }
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BookmarkIconModel (")
        printer.indent {
            print("mnemonic = "); mnemonic.print(printer); println()
        }
        printer.print(")")
    }
    
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means a subclass instance never equals a
        // BookmarkIconModel, even with the same mnemonic.
        if (other == null || other::class != this::class) return false
        
        if (mnemonic != (other as BookmarkIconModel).mnemonic) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from zero, the result is just the char's hash: for mnemonic 'A' it is 0*31 + 65
        // = 65.
        __r = __r*31 + mnemonic.hashCode()
        return __r
    }
    
}
