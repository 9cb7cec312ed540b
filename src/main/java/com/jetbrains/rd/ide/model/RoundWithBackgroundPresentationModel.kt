/*
 * Pairs a delegated inlay presentation with a background alpha value and carries the pair across
 * the rd protocol. The companion marshaller writes the nested presentation polymorphically and
 * then the float, and reads them back in that same order. equals, hashCode and print all cover the
 * same two fields, so a value read back compares equal to the one that was written.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RoundWithBackgroundPresentationModel (
    val backgroundAlpha: Float,
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation)  {
    //companion
    
    companion object : IMarshaller<RoundWithBackgroundPresentationModel> {
        override val _type: KClass<RoundWithBackgroundPresentationModel> = RoundWithBackgroundPresentationModel::class
        /**
         * Identifier that this marshaller reports for the type; the getter constructs a new RdId
         * on each access.
         */
        override val id: RdId get() = RdId(-3307497947156070592)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RoundWithBackgroundPresentationModel  {
            // The wire order is presentation then alpha, even though the constructor takes alpha
            // first; read must follow the order that write uses, or the float would be taken from
            // the presentation's bytes.
            val _presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel)
            val _backgroundAlpha = buffer.readFloat()
            return RoundWithBackgroundPresentationModel(_backgroundAlpha, _presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RoundWithBackgroundPresentationModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer,value.presentation)
            buffer.writeFloat(value.backgroundAlpha)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of any subclass is never equal to this
        // one.
        if (javaClass != other?.javaClass) return false
        
        other as RoundWithBackgroundPresentationModel
        
        if (backgroundAlpha != other.backgroundAlpha) return false
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + backgroundAlpha.hashCode()
        // With alpha hash a and presentation hash p, the result is a*31 + p, because the first
        // step multiplies zero.
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RoundWithBackgroundPresentationModel (")
        printer.indent {
            print("backgroundAlpha = "); backgroundAlpha.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
