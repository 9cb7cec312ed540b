/*
 * Bundles an action place string, an action registration model and a control id into one value,
 * which the companion marshaller writes to and reads from a buffer. The companion's read and write
 * must visit the fields in the same order: controlId, then actionPlace, then actionModel. That
 * order differs from the constructor's parameter order. equals, hashCode and print all use the
 * same three fields, so two values that are equal by equals also hash alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * controlId is not declared as a property here; it is passed to the superclass constructor, and
 * every later use of controlId reads it from there.
 */
class RdActionGroupStep (
    val actionPlace: kotlin.String,
    val actionModel: ActionRegistrationModel,
    controlId: com.jetbrains.ide.model.uiautomation.ComponentId
) : RdPatchUIChangeItem(controlId) {
    companion object : IMarshaller<RdActionGroupStep> {
        override val _type: KClass<RdActionGroupStep> = RdActionGroupStep::class
        /**
         * The getter builds a new RdId on each access, always from the same constant.
         */
        override val id: RdId get() = RdId(7434276603014914032)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActionGroupStep  {
            // controlId is read first to match the write order below; reading the string first
            // would take the bytes of the polymorphic value as text.
            val controlId = ctx.serializers.readPolymorphic(ctx, buffer, ComponentId)
            val actionPlace = buffer.readString()
            val actionModel = ctx.serializers.readPolymorphic(ctx, buffer, ActionRegistrationModel)
            // The constructor takes controlId last, even though it was read first.
            return RdActionGroupStep(actionPlace, actionModel, controlId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActionGroupStep)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.controlId)
            buffer.writeString(value.actionPlace)
            ctx.serializers.writePolymorphic(ctx, buffer, value.actionModel)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The check compares exact classes rather than using is, so an instance of a subclass
        // never equals an instance of this class.
        if (other == null || other::class != this::class) return false
        
        other as RdActionGroupStep
        
        if (actionPlace != other.actionPlace) return false
        if (actionModel != other.actionModel) return false
        if (controlId != other.controlId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With field hashes 1, 2 and 3, the result is ((0*31+1)*31+2)*31+3 = 1026.
        __r = __r*31 + actionPlace.hashCode()
        __r = __r*31 + actionModel.hashCode()
        __r = __r*31 + controlId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdActionGroupStep (")
        printer.indent {
            print("actionPlace = "); actionPlace.print(printer); println()
            print("actionModel = "); actionModel.print(printer); println()
            print("controlId = "); controlId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        // singleLine makes toString return the indented print layout on a single line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
