/*
 * Marshals a solution-open strategy that has only the base description and restore flag. On the
 * wire it writes its own RdId, then the polymorphic description, then the Boolean, and it reads
 * them back in that order. The instance keeps its identity by re-attaching the read id. deepClone
 * copies the fields but not the id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Solution-open strategy that opens the described solution as it is; it carries only the base
 * fields.
 */
class RdOpenSolution (
    description: RdSolutionDescription,
    restorePackages: Boolean
) : RdSolutionOpenStrategy(
    description,
    restorePackages
) {
    
    companion object : IMarshaller<RdOpenSolution> {
        /**
         * The constant type tag for this strategy in the serializers.
         */
        override val id : RdId get() = RdId(-7900779210077420504)
        
        override val _type: KClass<RdOpenSolution> = RdOpenSolution::class
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdOpenSolution  {
            // The entity id comes first because write emits rdid before any field. Reading it
            // later would shift every following value.
            val _id = RdId.read(buffer)
            // readPolymorphic reads the description's type tag and dispatches to the matching
            // subtype's marshaller, so any RdSolutionDescription subtype works here.
            val description =   ctx.serializers.readPolymorphic(ctx, buffer, RdSolutionDescription)
            val restorePackages = buffer.readBool()
            // withId attaches the id read above to the new object, so it matches the sender's
            // entity.
            return RdOpenSolution(description, restorePackages).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdOpenSolution)  {
            value.rdid.write(buffer)
            // writePolymorphic records the description's concrete type so that readPolymorphic can
            // rebuild the same subtype.
            ctx.serializers.writePolymorphic(ctx, buffer, value.description)
            buffer.writeBool(value.restorePackages)
        }
        
        
    }
    //pretty print

    override fun print(printer: PrettyPrinter)  {
        printer.println("RdOpenSolution (")
        printer.indent {
            print("description = "); description.print(printer); println()
            print("restorePackages = "); restorePackages.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdOpenSolution   {
        // The description is cloned through deepClonePolymorphic, which keeps its concrete
        // subtype. The Boolean is copied by value.
        return RdOpenSolution(description.deepClonePolymorphic(), restorePackages)
    }
}
