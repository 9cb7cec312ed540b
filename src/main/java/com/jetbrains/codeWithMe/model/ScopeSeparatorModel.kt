/*
 * Wraps a single non-null name as a ScopeDescriptorModelBase value, with equality and hashing on
 * that name, a printed form and a marshaller that carries only the name as a string.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ScopeSeparatorModel (
    val name: String
) : ScopeDescriptorModelBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a ScopeDescriptorModel with the same name is
        // never equal to this.
        if (other == null || other::class != this::class) return false

        if (name != (other as ScopeSeparatorModel).name) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, 0 * 31 + h leaves h, so the hash is just the name's hash.
        __r = __r * 31 + name.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("ScopeSeparatorModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }


    companion object : IMarshaller< ScopeSeparatorModel> {
        override val _type: KClass< ScopeSeparatorModel> = ScopeSeparatorModel::class
        override val id: RdId = RdId(-1485084998734821467)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer):  ScopeSeparatorModel  {
            // Reads the string with no presence flag, unlike ScopeDescriptorModel's nullable name,
            // because name can never be null here.
            val name = buffer.readString()
             return ScopeSeparatorModel(name)
       }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value:  ScopeSeparatorModel)  {
            // Must match read exactly: one string and nothing else.
            buffer.writeString(value.name)
        }


}
}
