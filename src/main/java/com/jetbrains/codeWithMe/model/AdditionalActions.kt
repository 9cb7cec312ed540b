/*
 * Holds three lists of action registrations, for the left toolbar, the right toolbar and settings,
 * as one value that the rd protocol can serialize. The companion marshaller writes the lists in a
 * fixed order and reads them back in that same order. Each element goes through the polymorphic
 * serializers, so it keeps its concrete ActionRegistrationModel type across the wire. equals,
 * hashCode and print all cover the same three lists.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AdditionalActions (
    val leftToolbar: List<ActionRegistrationModel>,
    val rightToolbar: List<ActionRegistrationModel>,
    val settings: List<ActionRegistrationModel>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<AdditionalActions> {
        override val _type: KClass<AdditionalActions> = AdditionalActions::class
        /**
         * A constant type id, rebuilt on each access; the other side must register the same value
         * for this type to be matched when read.
         */
        override val id: RdId get() = RdId(-2472654682230175997)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AdditionalActions  {
            // The reads must follow the same order as write (left, right, settings); reading in
            // another order would fill the wrong fields from the stream.
            val leftToolbar = buffer.readList { ctx.serializers.readPolymorphic<ActionRegistrationModel>(ctx, buffer, ActionRegistrationModel.Companion) }
            val rightToolbar = buffer.readList { ctx.serializers.readPolymorphic<ActionRegistrationModel>(ctx, buffer, ActionRegistrationModel.Companion) }
            val settings = buffer.readList { ctx.serializers.readPolymorphic<ActionRegistrationModel>(ctx, buffer, ActionRegistrationModel.Companion) }
            return AdditionalActions(leftToolbar, rightToolbar, settings)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AdditionalActions)  {
            // Each element is written with its own type tag by writePolymorphic, which is what
            // lets read call readPolymorphic with the companion as fallback.
            buffer.writeList(value.leftToolbar) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v)}
            buffer.writeList(value.rightToolbar) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v)}
            buffer.writeList(value.settings) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v)}
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Classes must match exactly, so only another AdditionalActions can be equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as AdditionalActions
        
        if (leftToolbar != other.leftToolbar) return false
        if (rightToolbar != other.rightToolbar) return false
        if (settings != other.settings) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Example: with list hashes a, b and c, the result is (a*31 + b)*31 + c, and Int overflow
        // simply wraps.
        __r = __r*31 + leftToolbar.hashCode()
        __r = __r*31 + rightToolbar.hashCode()
        __r = __r*31 + settings.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AdditionalActions (")
        // Inside indent the print and println calls go to the printer, so each field lands on its
        // own indented line.
        printer.indent {
            print("leftToolbar = "); leftToolbar.print(printer); println()
            print("rightToolbar = "); rightToolbar.print(printer); println()
            print("settings = "); settings.print(printer); println()
        }
        printer.print(")")
    }
}
