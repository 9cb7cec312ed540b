/*
 * Defines an immutable pair of strings, parentTag and memberName, that can be sent over an rd
 * protocol connection. The companion marshaller writes both fields as strings in declaration order
 * and reads them back in the same order. print renders the value as an indented block for
 * diagnostics.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class PinToTopInfo (
    val parentTag: String,
    val memberName: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<PinToTopInfo> {
        override val _type: KClass<PinToTopInfo> = PinToTopInfo::class
        /**
         * The id is a fixed constant returned on every access rather than a value computed from
         * the class.
         */
        override val id: RdId get() = RdId(-1359428926862887354)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PinToTopInfo  {
            // read must take the strings in exactly the order write emits them; reading memberName
            // first would swap the two fields on the receiving side, because nothing else in the
            // stream marks which string is which.
            val parentTag = buffer.readString()
            val memberName = buffer.readString()
            return PinToTopInfo(parentTag, memberName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PinToTopInfo)  {
            buffer.writeString(value.parentTag)
            buffer.writeString(value.memberName)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("PinToTopInfo (")
        printer.indent {
            print("parentTag = "); parentTag.print(printer); println()
            print("memberName = "); memberName.print(printer); println()
        }
        printer.print(")")
    }
}
