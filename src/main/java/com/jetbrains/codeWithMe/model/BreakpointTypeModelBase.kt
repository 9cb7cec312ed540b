/*
 * Describes a kind of breakpoint for the rd protocol: an id, a title, seven optional icons and
 * whether it can suspend just a thread. A peer may send a subtype this side has no class for. The
 * companion then reads the base fields and keeps the rest as bytes in
 * BreakpointTypeModelBase_Unknown, whose write puts the base fields and then those bytes back out.
 * The field order in readUnknownInstance and in that write must match, since the kept bytes only
 * line up after the base fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Base of breakpoint type descriptions: id, title and the icons a breakpoint of the type is drawn with.
 */
abstract class BreakpointTypeModelBase (
    val id: String,
    val title: String,
    val enabledIcon: IconModel?,
    val disabledIcon: IconModel?,
    val suspendNoneIcon: IconModel?,
    val mutedEnabledIcon: IconModel?,
    val mutedDisabledIcon: IconModel?,
    val pendingIcon: IconModel?,
    val inactiveDependentIcon: IconModel?,
    val isSuspendThreadSupported: Boolean
) : RdBindableBase() {
    /**
     * Companion used when the type id read for a BreakpointTypeModelBase matches no subtype known
     * on this side.
     */
    companion object : IAbstractDeclaration<BreakpointTypeModelBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BreakpointTypeModelBase {
            // Remembering the start lets the leftover byte count be worked out from size, which
            // covers the whole object.
            val objectStartPosition = buffer.position
            val id = buffer.readString()
            val title = buffer.readString()
            // Each icon is a nullable polymorphic IconModel: a presence flag, then, if set, the
            // icon together with its concrete type.
            val enabledIcon = buffer.readNullable { AbstractPolymorphic(IconModel).read(ctx, buffer) }
            val disabledIcon = buffer.readNullable { AbstractPolymorphic(IconModel).read(ctx, buffer) }
            val suspendNoneIcon = buffer.readNullable { AbstractPolymorphic(IconModel).read(ctx, buffer) }
            val mutedEnabledIcon = buffer.readNullable { AbstractPolymorphic(IconModel).read(ctx, buffer) }
            val mutedDisabledIcon = buffer.readNullable { AbstractPolymorphic(IconModel).read(ctx, buffer) }
            val pendingIcon = buffer.readNullable { AbstractPolymorphic(IconModel).read(ctx, buffer) }
            val inactiveDependentIcon = buffer.readNullable { AbstractPolymorphic(IconModel).read(ctx, buffer) }
            val isSuspendThreadSupported = buffer.readBool()
            // Whatever the known fields did not use is the unknown part; for example, size 120
            // with 90 bytes already read gives a 30-byte array, and 0 if the known fields used
            // everything.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // Reading exactly that many bytes leaves the buffer at the end of this object, ready
            // for whatever follows.
            buffer.readByteArrayRaw(unknownBytes)
            return BreakpointTypeModelBase_Unknown(id, title, enabledIcon, disabledIcon, suspendNoneIcon, mutedEnabledIcon, mutedDisabledIcon, pendingIcon, inactiveDependentIcon, isSuspendThreadSupported, unknownId, unknownBytes)
        }
    }

    /**
     * Prints the known fields only; an Unknown instance does not override this, so its kept bytes
     * are not shown.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BreakpointTypeModelBase (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("enabledIcon = "); enabledIcon.print(printer); println()
            print("disabledIcon = "); disabledIcon.print(printer); println()
            print("suspendNoneIcon = "); suspendNoneIcon.print(printer); println()
            print("mutedEnabledIcon = "); mutedEnabledIcon.print(printer); println()
            print("mutedDisabledIcon = "); mutedDisabledIcon.print(printer); println()
            print("pendingIcon = "); pendingIcon.print(printer); println()
            print("inactiveDependentIcon = "); inactiveDependentIcon.print(printer); println()
            print("isSuspendThreadSupported = "); isSuspendThreadSupported.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A BreakpointTypeModelBase subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class BreakpointTypeModelBase_Unknown (
    id: String,
    title: String,
    enabledIcon: IconModel?,
    disabledIcon: IconModel?,
    suspendNoneIcon: IconModel?,
    mutedEnabledIcon: IconModel?,
    mutedDisabledIcon: IconModel?,
    pendingIcon: IconModel?,
    inactiveDependentIcon: IconModel?,
    isSuspendThreadSupported: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BreakpointTypeModelBase(id, title, enabledIcon, disabledIcon, suspendNoneIcon, mutedEnabledIcon, mutedDisabledIcon, pendingIcon, inactiveDependentIcon, isSuspendThreadSupported), IUnknownInstance {
    /**
     * Marshaller of the placeholder, used only for writing: its read always throws, because
     * unknown objects are made only by readUnknownInstance.
     */
    companion object : IMarshaller<BreakpointTypeModelBase_Unknown> {
        override val _type: KClass<BreakpointTypeModelBase_Unknown> = BreakpointTypeModelBase_Unknown::class
        override val id: RdId get() = RdId(-8100446891631270853L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointTypeModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writes the base fields in the order readUnknownInstance reads them, followed by the kept
         * bytes, so the object goes out with the same content it arrived with.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointTypeModelBase_Unknown) {
            buffer.writeString(value.id)
            buffer.writeString(value.title)
            buffer.writeNullable(value.enabledIcon) { AbstractPolymorphic(IconModel).write(ctx, buffer, it) }
            buffer.writeNullable(value.disabledIcon) { AbstractPolymorphic(IconModel).write(ctx, buffer, it) }
            buffer.writeNullable(value.suspendNoneIcon) { AbstractPolymorphic(IconModel).write(ctx, buffer, it) }
            buffer.writeNullable(value.mutedEnabledIcon) { AbstractPolymorphic(IconModel).write(ctx, buffer, it) }
            buffer.writeNullable(value.mutedDisabledIcon) { AbstractPolymorphic(IconModel).write(ctx, buffer, it) }
            buffer.writeNullable(value.pendingIcon) { AbstractPolymorphic(IconModel).write(ctx, buffer, it) }
            buffer.writeNullable(value.inactiveDependentIcon) { AbstractPolymorphic(IconModel).write(ctx, buffer, it) }
            // The flag is the last known field, directly before the raw bytes, as in
            // readUnknownInstance.
            buffer.writeBool(value.isSuspendThreadSupported)
            // Written without a length, matching readByteArrayRaw, whose length comes from size
            // instead.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
