/*
 * Carries a registration request, made of an optional product code, a message and a plugins flag,
 * as an immutable value with a companion marshaller for rd buffers. The read method must consume
 * the fields in exactly the order write emits them. The product code is nullable on the wire as
 * well as in Kotlin. Printing, equality and hashing each use all three fields, and each handles
 * the null product code explicitly.
 */
package com.jetbrains.codeWithMe.model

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

data class RemoteRegisterData (
    val productCode: String?,
    val registrationMessage: String,
    val plugins: Boolean,
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RemoteRegisterData> {
        override val _type: KClass<RemoteRegisterData> = RemoteRegisterData::class
        override val id: RdId get() = RdId(-4232214833890747962)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteRegisterData  {
            // The nullable reader consumes a presence marker before the string, so a null product
            // code round-trips as null rather than as a string.
            val productCode = buffer.readNullable { buffer.readString() }
            val registrationMessage = buffer.readString()
            val plugins = buffer.readBool()
            return RemoteRegisterData(productCode, registrationMessage, plugins)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteRegisterData)  {
            // The write uses the same nullable framing that read expects. The lambda runs only
            // when the code is non-null.
            buffer.writeNullable(value.productCode) { buffer.writeString(it) }
            buffer.writeString(value.registrationMessage)
            // The flag is written last to match read's order.
            buffer.writeBool(value.plugins)
        }
    }
    
    
    //other methods
    override fun print(printer: PrettyPrinter) {
        printer.println("RemoteRegisterData (")
        printer.indent {
            print("productCode = "); productCode.print(printer); println()
            print("registrationMessage = "); registrationMessage.print(printer); println()
            print("plugins = "); plugins.print(printer); println()
        }
        printer.print(")")
    }
    //custom equals/hashCode
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required before the cast below.
        if (other == null || other::class != this::class) return false
        
        other as RemoteRegisterData
        
        // The != comparison on String? treats two nulls as equal and null versus a string as
        // unequal.
        if (productCode != other.productCode) return false
        if (registrationMessage != other.registrationMessage) return false
        if (plugins != other.plugins) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        // A null product code contributes 0, so a null code and a code whose hash is 0 mix
        // identically.
        __r = __r*31 + if (productCode != null) productCode.hashCode() else 0
        __r = __r*31 + registrationMessage.hashCode()
        // A Boolean hashes to 1231 for true and 1237 for false on the JVM, so the flag always
        // changes the result.
        __r = __r*31 + plugins.hashCode()
        return __r
    }
    
}
