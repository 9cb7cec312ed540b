/*
 * Carries a single Boolean flag as a TextControlExtension subtype. The companion marshaller writes
 * the object's RdId and then the flag, and read consumes them in that same order. Any field added
 * later must keep write and read in matching order. The class also renders itself for
 * pretty-printing and can copy itself with deepClone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class HasTemplateTraversalPolicyTextControlExtension (
    val hasTemplateTraversalPolicy: Boolean = false
) : TextControlExtension()
 {
    
    
    companion object : IMarshaller<HasTemplateTraversalPolicyTextControlExtension> {
        override val _type: KClass<HasTemplateTraversalPolicyTextControlExtension> = HasTemplateTraversalPolicyTextControlExtension::class
        /**
         * The getter builds a new RdId on each access, but always from the same constant, so every
         * call yields an equal id for this type.
         */
        override val id get() = RdId(-4161927675311533186)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HasTemplateTraversalPolicyTextControlExtension  {
            // The id is read first because write emits value.rdid before the flag. withId attaches
            // it to the rebuilt object, so the id survives the round trip.
            val _id = RdId.read(buffer)
            val hasTemplateTraversalPolicy = buffer.readBool()
            return HasTemplateTraversalPolicyTextControlExtension(hasTemplateTraversalPolicy).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HasTemplateTraversalPolicyTextControlExtension)  {
            value.rdid.write(buffer)
            buffer.writeBool(value.hasTemplateTraversalPolicy)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("HasTemplateTraversalPolicyTextControlExtension (")
        printer.indent {
            print("hasTemplateTraversalPolicy = "); hasTemplateTraversalPolicy.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): HasTemplateTraversalPolicyTextControlExtension   {
        // A Boolean needs no deeper copy, so the clone just passes the same flag value.
        return HasTemplateTraversalPolicyTextControlExtension(
            hasTemplateTraversalPolicy
        )
    }
}
