/*
 * Holds an RdProjectAware value whose only decoded field is projectId, alongside an unknownId and
 * opaque unknownBytes. The companion marshaller can only write such values: it emits the project
 * id and then the stored bytes as they are, while read always throws. Equality, hashing and
 * printing all use projectId alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdProjectAware_Unknown(
    projectId: RdProjectId,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdProjectAware(projectId), IUnknownInstance {
    //companion

    companion object : IMarshaller<RdProjectAware_Unknown> {
        override val _type: KClass<RdProjectAware_Unknown> = RdProjectAware_Unknown::class

        /**
         * Fixed marshaller id; a call to get returns a fresh RdId built from the same constant
         * each time.
         */
        override val id: RdId get() = RdId(-1600186432688366091)

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectAware_Unknown  {
            // Reading always fails, so instances of this class must be built through the
            // constructor, never through this marshaller.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }


        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectAware_Unknown)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            // The opaque bytes follow the project id on the wire, unchanged.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means a subclass instance never equals this one, even with the
        // same projectId.
        if (other == null || other::class != this::class) return false

        other as RdProjectAware_Unknown

        // unknownId and unknownBytes are ignored, so two instances with different bytes but the
        // same projectId are equal.
        if (projectId != other.projectId) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Hash uses only projectId, which keeps it consistent with equals.
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectAware_Unknown (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    //other
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
