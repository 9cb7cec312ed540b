/*
 * Describes an inlay presentation that shows one icon with a small-or-normal flag, and carries it
 * over the rd protocol. The companion marshaller writes the icon through the polymorphic
 * serializers and then the flag as a boolean, and read takes them back in that same order.
 * Equality, hashing and printing all use these two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ScaledIconPresentationModel (
    val icon: IconModel,
    val isSmall: Boolean
) : InlayPresentationModel() {
    //companion
    
    companion object : IMarshaller<ScaledIconPresentationModel> {
        override val _type: KClass<ScaledIconPresentationModel> = ScaledIconPresentationModel::class
        /**
         * A getter, so a new RdId is built on each access; the serializers use this number to pick
         * this marshaller for the type.
         */
        override val id: RdId get() = RdId(-497148191055146903)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer):ScaledIconPresentationModel  {
            // The concrete IconModel subtype comes from the stream, and IconModel.Companion only
            // names the abstract base; this cast is what the suppression covers.
            val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel.Companion as IAbstractDeclaration<IconModel>) 
            val isSmall = buffer.readBool() 
            return ScaledIconPresentationModel(icon, isSmall)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScaledIconPresentationModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon) 
            buffer.writeBool(value.isSmall) 
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes rather than using is means an instance of a subclass never
        // equals an instance of this class.
        if (other == null || other::class != this::class) return false

        other as ScaledIconPresentationModel

        if (icon != other.icon) return false
        if (isSmall != other.isSmall) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Example: an icon hash of 5 with isSmall true gives (0*31+5)*31 + 1231 = 1386, since true
        // hashes to 1231 on the JVM.
        __r = __r*31 + icon.hashCode()
        __r = __r*31 + isSmall.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ScaledIconPresentationModel (")
        printer.indent {
            print("icon = "); icon.print(printer); println()
            print("isSmall = "); isSmall.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine collapses the indented output of print onto one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
