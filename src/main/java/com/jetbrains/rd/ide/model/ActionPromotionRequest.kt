/*
 * Carries a request made of a place, a list of data constants, a list of call policies, a list of
 * action ids and a control id, as an immutable value that can be sent over the rd protocol. The
 * companion marshaller writes the five fields in declaration order, and read takes them back in
 * the same order. The data constants, the call policies and the control id go through polymorphic
 * serializers, so each one is written and read with its concrete type. Equality and hashing use
 * the same five fields, and print puts each field on its own indented line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class ActionPromotionRequest (
    val place: String,
    val dataContext: List<RdDataConstant>,
    val areDelegating: List<ActionCallPolicyBase>,
    val actionIds: List<String>,
    val controlId: ComponentId
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ActionPromotionRequest> {
        override val _type: KClass<ActionPromotionRequest> = ActionPromotionRequest::class
        override val id: RdId get() = RdId(-4952095431288274251L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionPromotionRequest  {
            val place = buffer.readString()
            // readList rebuilds the list from the buffer and reads each element with the
            // polymorphic reader, so subclasses of RdDataConstant come back as their own types.
            val dataContext = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdDataConstant) }
            val areDelegating = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, ActionCallPolicyBase) }
            val actionIds = buffer.readList { buffer.readString() }
            val controlId = ctx.serializers.readPolymorphic(ctx, buffer, ComponentId)
            return ActionPromotionRequest(place, dataContext, areDelegating, actionIds, controlId)
        }
        
        /**
         * The field order here must match read exactly, because the buffer holds no field names;
         * reordering one side alone would corrupt every field after the change.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionPromotionRequest)  {
            buffer.writeString(value.place)
            buffer.writeList(value.dataContext) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.areDelegating) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.actionIds) { v -> buffer.writeString(v) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.controlId)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The classes must match exactly; an is-check is not used here.
        if (other == null || other.javaClass != this.javaClass) return false
        other as ActionPromotionRequest
        if (place != other.place) return false
        if (dataContext != other.dataContext) return false
        if (areDelegating != other.areDelegating) return false
        if (actionIds != other.actionIds) return false
        if (controlId != other.controlId) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field is folded into __r with a multiplier of 31, in the same order that equals
        // uses. If two requests differ only in place, their results differ by that hash difference
        // times 31 to the fourth power, with Int overflow.
        var __r = 0
        __r = __r*31 + place.hashCode()
        __r = __r*31 + dataContext.hashCode()
        __r = __r*31 + areDelegating.hashCode()
        __r = __r*31 + actionIds.hashCode()
        __r = __r*31 + controlId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionPromotionRequest (")
        printer.indent {
            print("place = "); place.print(printer); println()
            print("dataContext = "); dataContext.print(printer); println()
            print("areDelegating = "); areDelegating.print(printer); println()
            print("actionIds = "); actionIds.print(printer); println()
            print("controlId = "); controlId.print(printer); println()
        }
        printer.print(")")
    }
}
