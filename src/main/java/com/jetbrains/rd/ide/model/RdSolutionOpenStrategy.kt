/*
 * Defines a bindable base for ways of opening a solution, each holding a polymorphic
 * RdSolutionDescription and a restorePackages flag. The description is registered as a bindable
 * child, so binding a strategy binds its description with it. For subtypes this side has no class
 * for, the companion reads the entity id, the description and the flag, then stores the remaining
 * bytes. The _Unknown class writes these back in the same order, so the object round-trips
 * unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * How a solution is opened.
 */
abstract class RdSolutionOpenStrategy(
    val description: RdSolutionDescription,
    val restorePackages: Boolean
) : RdBindableBase() {
    companion object : IAbstractDeclaration<RdSolutionOpenStrategy> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdSolutionOpenStrategy {
            val objectStartPosition = buffer.position
            // The entity id comes first on the wire and is reattached with withId, so the rebuilt
            // object keeps the identity the other side gave it.
            val _id = RdId.read(buffer)
            val description = ctx.serializers.readPolymorphic<RdSolutionDescription>(ctx, buffer, RdSolutionDescription)
            val restorePackages = buffer.readBool()
            // Whatever follows restorePackages, up to objectStartPosition + size, is kept raw. If
            // the description and flag used all of size, the array is empty.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdSolutionOpenStrategy_Unknown(description, restorePackages, unknownId, unknownBytes).withId(_id)
        }
    }


    init {
        // Registering the description here lets RdBindableBase bind and unbind it together with
        // this strategy.
        bindableChildren.add("description" to description)
    }

}

/**
 * A RdSolutionOpenStrategy subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class RdSolutionOpenStrategy_Unknown (
    description: RdSolutionDescription,
    restorePackages: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdSolutionOpenStrategy(description, restorePackages), IUnknownInstance {
    companion object : IMarshaller<RdSolutionOpenStrategy_Unknown> {
        override val _type: KClass<RdSolutionOpenStrategy_Unknown> = RdSolutionOpenStrategy_Unknown::class
        override val id: RdId get() = RdId(5698895014495993448L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSolutionOpenStrategy_Unknown {
            // Instances of this class are built by readUnknownInstance, which receives the object
            // size, so this plain read path refuses.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSolutionOpenStrategy_Unknown) {
            // Writes rdid, description, flag and raw bytes in the exact order that
            // readUnknownInstance consumes them.
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.description)
            buffer.writeBool(value.restorePackages)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): RdSolutionOpenStrategy_Unknown {
        // Deep-clones the description through its polymorphic deepClone and passes unknownBytes on
        // as the same array reference.
        return RdSolutionOpenStrategy_Unknown(
            description.deepClonePolymorphic(),
            restorePackages,
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdSolutionOpenStrategy_Unknown (")
        printer.indent {
            print("description = "); description.print(printer); println()
            print("restorePackages = "); restorePackages.print(printer); println()
        }
        printer.print(")")
    }
}
