/*
 * Sends a string key paired with a boolean flag over an rd protocol connection, and prints the
 * pair as indented text. The companion marshaller writes the key and then the flag. read consumes
 * them in that same order, so the two methods must change together. The pretty printer shows both
 * fields inside parentheses.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BooleanRegistryValueModel (
    val key: String,
    val value: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BooleanRegistryValueModel> {
        override val _type: KClass<BooleanRegistryValueModel> = BooleanRegistryValueModel::class
        override val id: RdId get() = RdId(-6913779971336022582)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BooleanRegistryValueModel  {
            val key = buffer.readString()
            // The flag is read only after the key string, in the same order that write uses. If
            // either side is reordered, every later byte in the buffer is misread.
            val value = buffer.readBool()
            return BooleanRegistryValueModel(key, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BooleanRegistryValueModel)  {
            buffer.writeString(value.key)
            buffer.writeBool(value.value)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BooleanRegistryValueModel (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
