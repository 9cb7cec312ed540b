/*
 * Wraps a source position as a debugger request to run to that position, for the rd protocol. The
 * field is typed by the base class SourcePositionBase, so the companion serializes it
 * polymorphically through ctx.serializers, which keeps the concrete position subclass across the
 * round trip. Equality, hashing and printing all defer to that position object.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RunToPositionActionModel (
    val sourcePosition: SourcePositionBase
) : DebuggerActionModelBase() {
    
    companion object : IMarshaller<RunToPositionActionModel> {
        override val _type: KClass<RunToPositionActionModel> = RunToPositionActionModel::class
        override val id: RdId get() = RdId(-6881680508006307689)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunToPositionActionModel {
            // The polymorphic read lets ctx.serializers pick the concrete SourcePositionBase
            // subtype, so that subtype must be known to those serializers.
            val sourcePosition = ctx.serializers.readPolymorphic(ctx, buffer, SourcePositionBase)
            return RunToPositionActionModel(sourcePosition)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunToPositionActionModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.sourcePosition)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RunToPositionActionModel
        
        if (sourcePosition != other.sourcePosition) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // Equals the position's own hash, since 0*31 adds nothing.
        __r = __r*31 + sourcePosition.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RunToPositionActionModel (")
        printer.indent {
            // The position prints itself through the same printer, so its output nests inside this
            // indent.
            print("sourcePosition = "); sourcePosition.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
