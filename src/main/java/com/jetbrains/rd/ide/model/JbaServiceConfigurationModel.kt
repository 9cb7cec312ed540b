/*
 * Carries three URL strings as an immutable data class and serializes them through its companion
 * marshaller. The order is fixed: account URL, signup URL, then the optional payment methods URL.
 * read must consume them in the same sequence that write emits them. print lists the fields as an
 * indented block for debug output.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class JbaServiceConfigurationModel (
    val accountUrl: String,
    val signupUrl: String,
    val paymentMethodsUrl: String?
) : IPrintable {
    
    //companion
    
    companion object : IMarshaller<JbaServiceConfigurationModel> {
        override val _type: KClass<JbaServiceConfigurationModel> = JbaServiceConfigurationModel::class
        /**
         * The identifier is rebuilt from one constant on every access, so it never changes at
         * runtime.
         */
        override val id: RdId get() = RdId(-7495169121507033358)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): JbaServiceConfigurationModel  {
            val accountUrl = buffer.readString()
            val signupUrl = buffer.readString()
            // readNullable pairs with writeNullable in write, and its lambda runs only for a
            // present value, so an absent paymentMethodsUrl comes back as null.
            val paymentMethodsUrl = buffer.readNullable { buffer.readString() }
            return JbaServiceConfigurationModel(accountUrl, signupUrl, paymentMethodsUrl)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: JbaServiceConfigurationModel)  {
            buffer.writeString(value.accountUrl)
            buffer.writeString(value.signupUrl)
            // Only the last field is optional, and the order of the two non-null strings before it
            // must match read exactly.
            buffer.writeNullable(value.paymentMethodsUrl) { buffer.writeString(it) }
        }
    }
    
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("JbaServiceConfigurationModel (")
        printer.indent {
            print("accountUrl = "); accountUrl.print(printer); println()
            print("signupUrl = "); signupUrl.print(printer); println()
            print("paymentMethodsUrl = "); paymentMethodsUrl.print(printer); println()
        }
        printer.print(")")
    }
}
