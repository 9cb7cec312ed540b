/*
 * Describes an action known only by its actionId, plus an optional debugInfo string. Its
 * marshaller writes actionId and then debugInfo as a nullable string, and read takes them back in
 * that order. Equality and hashing cover both fields, and toString renders the same output as
 * print on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionStubModel(
    val debugInfo: String?,
    actionId: String
) : ActionModelWithId(actionId) {
    //companion
    
    companion object : IMarshaller<ActionStubModel> {
        override val _type: KClass<ActionStubModel> = ActionStubModel::class
        override val id: RdId get() = RdId(7220295933850791154)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionStubModel {
            // ActionId is read before debugInfo to match write, even though the constructor takes
            // debugInfo first; the values are passed to the constructor by position in its own
            // order.
            val actionId = buffer.readString()
            // readNullable pairs with writeNullable, so a null debugInfo read back is null again.
            val debugInfo = buffer.readNullable { buffer.readString() }
            return ActionStubModel(debugInfo, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionStubModel) {
            buffer.writeString(value.actionId)
            buffer.writeNullable(value.debugInfo) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared, so an instance of any other class with the same actionId is
        // never equal.
        if (other == null || other::class != this::class) return false
        
        other as ActionStubModel
        
        if (debugInfo != other.debugInfo) return false
        if (actionId != other.actionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // A null debugInfo adds 0, so with a null debugInfo the result is just
        // actionId.hashCode().
        __r = __r*31 + (debugInfo?.hashCode() ?: 0)
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ActionStubModel (")
        printer.indent {
            print("debugInfo = "); debugInfo.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine keeps the multi-line layout of print on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
