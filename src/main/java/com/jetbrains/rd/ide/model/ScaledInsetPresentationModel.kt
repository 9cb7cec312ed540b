/*
 * Wraps another inlay presentation with four integer insets and carries the pair over the rd
 * protocol. The wrapped model goes to BaseStaticDelegatePresentationModel and is read back as
 * presentation by the marshaller, equals, hashCode and print. On the wire the wrapped presentation
 * comes first, written polymorphically, then left, right, top and down as ints, and read must take
 * them in exactly that order. The wrapped model can be any InlayPresentationModel subtype, so
 * serialization, equality and printing each call into that model's own implementation.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ScaledInsetPresentationModel (
    val left: Int,
    val right: Int,
    val top: Int,
    val down: Int,
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel( presentation ) {
    //companion
    
    companion object : IMarshaller<ScaledInsetPresentationModel> {
        override val _type: KClass<ScaledInsetPresentationModel> = ScaledInsetPresentationModel::class
        override val id: RdId get() = RdId(5128267422053482303)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer):ScaledInsetPresentationModel  {
            // The presentation is read first but passed to the constructor last, which matches the
            // order used in write.
            val presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel.Companion as IAbstractDeclaration<InlayPresentationModel>) 
            val left = buffer.readInt() 
            val right = buffer.readInt() 
            val top = buffer.readInt() 
            val down = buffer.readInt() 
            // Renaming or reordering these arguments without matching write would put the inset
            // values into the wrong fields.
            return ScaledInsetPresentationModel(left, right, top, down, presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScaledInsetPresentationModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation) 
            buffer.writeInt(value.left) 
            buffer.writeInt(value.right) 
            buffer.writeInt(value.top) 
            buffer.writeInt(value.down) 
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison keeps a subclass instance from ever equalling a base instance.
        if (other == null || other::class != this::class) return false

        other as ScaledInsetPresentationModel

        if (left != other.left) return false
        if (right != other.right) return false
        if (top != other.top) return false
        if (down != other.down) return false
        // The wrapped model is checked last, after the four int comparisons, and uses its own
        // equals.
        if (presentation != other.presentation) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + left.hashCode()
        __r = __r*31 + right.hashCode()
        __r = __r*31 + top.hashCode()
        __r = __r*31 + down.hashCode()
        // Example: insets 1, 2, 3, 4 with a presentation hash of 0 give
        // ((((1)*31+2)*31+3)*31+4)*31 = 986110.
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ScaledInsetPresentationModel (")
        printer.indent {
            print("left = "); left.print(printer); println()
            print("right = "); right.print(printer); println()
            print("top = "); top.print(printer); println()
            print("down = "); down.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
