/*
 * Describes a drag-and-drop request in the project view: a list of source ints, one target int, an
 * action type and an ordering type. The companion marshaller writes and reads these four fields in
 * that order. Both enums go over the wire as their ordinals, so both sides need the same constant
 * order in RdDndActionType and RdDndOrderType. The type carries no entity id. The hand-written
 * equals and hashCode compare all four fields, so two separately decoded actions with the same
 * data are equal.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdProjectViewDndAction (
    val source: List<Int>,
    val target: Int,
    val actionType: RdDndActionType,
    val orderType: RdDndOrderType
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdProjectViewDndAction> {
        override val _type: KClass<RdProjectViewDndAction> = RdProjectViewDndAction::class
        override val id: RdId get() = RdId(-3858347732827309705L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectViewDndAction  {
            // readList reads a count and then that many ints, so an empty source list round-trips
            // as an empty list.
            val source = buffer.readList { buffer.readInt() }
            val target = buffer.readInt()
            val actionType = buffer.readEnum<RdDndActionType>()
            val orderType = buffer.readEnum<RdDndOrderType>()
            return RdProjectViewDndAction(source, target, actionType, orderType)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectViewDndAction)  {
            buffer.writeList(value.source) { v -> buffer.writeInt(v) }
            buffer.writeInt(value.target)
            // Only the ordinal is sent, so reordering the enum's constants would silently change
            // which action the receiver decodes.
            buffer.writeInt(value.actionType.ordinal)
            buffer.writeInt(value.orderType.ordinal)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectViewDndAction
        
        if (source != other.source) return false
        if (target != other.target) return false
        if (actionType != other.actionType) return false
        if (orderType != other.orderType) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each field folds in as r*31+h starting from 0. For example, a source hash of 1 and a
        // target of 2 give 0*31+1 = 1, then 1*31+2 = 33 before the enums are added.
        __r = __r*31 + source.hashCode()
        __r = __r*31 + target.hashCode()
        __r = __r*31 + actionType.hashCode()
        __r = __r*31 + orderType.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectViewDndAction (")
        printer.indent {
            print("source = "); source.print(printer); println()
            print("target = "); target.print(printer); println()
            print("actionType = "); actionType.print(printer); println()
            print("orderType = "); orderType.print(printer); println()
        }
        printer.print(")")
    }
}
