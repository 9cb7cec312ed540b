/*
 * Carries an action id string with an optional ActionConstraintModel across the rd protocol. The
 * marshaller writes the id, then a presence flag, and then the constraints only when they are
 * non-null. read mirrors this layout by checking the boolean before it decides whether to read a
 * constraint model. Equality, hashing and printing cover both fields and accept a null constraint.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ActionIdWithConstraint (
    val actionId: String,
    val constraints: ActionConstraintModel?
) : IPrintable {
    companion object : IMarshaller<ActionIdWithConstraint> {
        override val id: RdId get() = RdId(-1073806488414530681L)
        
        override val _type: KClass<ActionIdWithConstraint> = ActionIdWithConstraint::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionIdWithConstraint  {
            val actionId = buffer.readString()
            // A false flag yields null and reads nothing further. A true flag means an
            // ActionConstraintModel encoding follows directly in the buffer.
            val constraints = if (buffer.readBoolean()) ActionConstraintModel.read(ctx, buffer) else null
            return ActionIdWithConstraint(actionId, constraints)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionIdWithConstraint)  {
            buffer.writeString(value.actionId)
            // This pairs with the readBoolean check in read. Both sides must keep the same
            // flag-then-value layout, or every field after this one would be misread.
            buffer.writeNullable(value.constraints) { ActionConstraintModel.write(ctx, buffer, it) }
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ActionIdWithConstraint
        
        if (actionId != other.actionId) return false
        if (constraints != other.constraints) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        // A null constraint contributes 0 to the hash. For example, an instance whose constraints
        // are null hashes to exactly 31 * actionId.hashCode().
        __r = __r*31 + (constraints?.hashCode() ?: 0)
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionIdWithConstraint (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("constraints = "); constraints.print(printer); println()
        }
        printer.print(")")
    }
}
