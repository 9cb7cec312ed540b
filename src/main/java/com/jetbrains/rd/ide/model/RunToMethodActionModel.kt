/*
 * Describes a debugger request to run until a method, named by a type string and a method string,
 * and moves it over the rd protocol. The companion writes typeName and then methodName as two
 * strings, and reads them back in that same order. Equality and hashing use both fields, and print
 * renders them as an indented block that toString flattens.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RunToMethodActionModel (
    val typeName: String,
    val methodName: String
) : DebuggerActionModelBase() {
    
    companion object : IMarshaller<RunToMethodActionModel> {
        @Suppress("unused")
        override val _type: KClass<RunToMethodActionModel> = RunToMethodActionModel::class
        override val id: RdId get() = RdId(4677378155274437919)
        
        /**
         * The read order must match write: both fields are plain strings, so swapping these reads
         * would silently exchange the type and method names.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunToMethodActionModel {
            val typeName = buffer.readString()
            val methodName = buffer.readString()
            return RunToMethodActionModel(typeName, methodName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunToMethodActionModel) {
            buffer.writeString(value.typeName)
            buffer.writeString(value.methodName)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so subclass instances are never equal.
        if (other == null || other::class != this::class) return false
        
        other as RunToMethodActionModel
        
        if (typeName != other.typeName) return false
        if (methodName != other.methodName) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + typeName.hashCode()
        // The result is typeName.hashCode()*31 + methodName.hashCode(), with Int overflow
        // wrapping; for "A" and "B" it is 65*31 + 66 = 2081.
        __r = __r*31 + methodName.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RunToMethodActionModel (")
        printer.indent {
            print("typeName = "); typeName.print(printer); println()
            print("methodName = "); methodName.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
