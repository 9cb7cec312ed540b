/*
 * Describes a line breakpoint type for the rd protocol: the base type's id, title, seven optional
 * state icons and suspend-thread flag, plus an optional temporaryIcon. The companion marshaller
 * reads and writes these fields in one fixed order, so read must mirror write exactly. The
 * constructor takes temporaryIcon first, but the wire carries it last. print renders every field
 * for debugging, and deepClone builds a new instance from the same field values.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only temporaryIcon is declared here; the other ten constructor arguments are forwarded unchanged
 * to BreakpointTypeModelBase.
 */
class LineBreakpointTypeModel(
        val temporaryIcon: IconModel?,
        id: String,
        title: String,
        enabledIcon: IconModel?,
        disabledIcon: IconModel?,
        suspendNoneIcon: IconModel?,
        mutedEnabledIcon: IconModel?,
        mutedDisabledIcon: IconModel?,
        pendingIcon: IconModel?,
        inactiveDependentIcon: IconModel?,
        isSuspendThreadSupported: Boolean
) : BreakpointTypeModelBase(id, title, enabledIcon, disabledIcon, suspendNoneIcon, mutedEnabledIcon, mutedDisabledIcon, pendingIcon, inactiveDependentIcon, isSuspendThreadSupported) {
    /**
     * Prints temporaryIcon first, following the constructor order rather than the serialized
     * order.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("LineBreakpointTypeModel (")
        printer.indent {
            print("temporaryIcon = "); temporaryIcon.print(printer); println()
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

    /**
     * Each serialized value starts with the instance's RdId, then id and title as strings, the
     * seven base icons, the suspend flag and finally temporaryIcon.
     */
    companion object : IMarshaller<LineBreakpointTypeModel> {
        override val _type: KClass<LineBreakpointTypeModel> = LineBreakpointTypeModel::class
        /**
         * A fixed type identifier, built as a new RdId on each access; both sides must agree on it
         * for a payload to reach this marshaller.
         */
        override val id: RdId get() = RdId(-1162693106004481801L)

        /**
         * The cast lets the IconModel companion serve as the abstract declaration passed to
         * readPolymorphic.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineBreakpointTypeModel {
            val _id = RdId.read(buffer)
            val id = buffer.readString()
            val title = buffer.readString()
            // Each icon is prefixed by a presence flag: false yields null and no payload is read,
            // true is followed by a polymorphic IconModel. For example, a null enabledIcon costs
            // one boolean, and the next read starts at disabledIcon's flag.
            val enabledIcon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel as IAbstractDeclaration<IconModel>) else null
            val disabledIcon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel as IAbstractDeclaration<IconModel>) else null
            val suspendNoneIcon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel as IAbstractDeclaration<IconModel>) else null
            val mutedEnabledIcon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel as IAbstractDeclaration<IconModel>) else null
            val mutedDisabledIcon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel as IAbstractDeclaration<IconModel>) else null
            val pendingIcon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel as IAbstractDeclaration<IconModel>) else null
            val inactiveDependentIcon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel as IAbstractDeclaration<IconModel>) else null
            // This is a plain boolean with no presence flag, since isSuspendThreadSupported is
            // non-null.
            val isSuspendThreadSupported = buffer.readBool()
            // temporaryIcon is read last because write emits it after the base fields; reordering
            // only one side would shift every later read.
            val temporaryIcon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel as IAbstractDeclaration<IconModel>) else null
            // withId attaches the RdId read first, so the rebuilt instance carries the identity
            // that was written.
            return LineBreakpointTypeModel(temporaryIcon, id, title, enabledIcon, disabledIcon, suspendNoneIcon, mutedEnabledIcon, mutedDisabledIcon, pendingIcon, inactiveDependentIcon, isSuspendThreadSupported).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineBreakpointTypeModel) {
            value.rdid.write(buffer)
            buffer.writeString(value.id)
            buffer.writeString(value.title)
            // writeNullable emits the presence flag that read checks, then writes the polymorphic
            // payload only for a non-null icon.
            buffer.writeNullable(value.enabledIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.disabledIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.suspendNoneIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.mutedEnabledIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.mutedDisabledIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.pendingIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.inactiveDependentIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeBool(value.isSuspendThreadSupported)
            buffer.writeNullable(value.temporaryIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
        }
    }

    /**
     * The copy receives the same icon and string references as this instance, and unlike the
     * result of read it gets no rdid through withId.
     */
    override fun deepClone(): LineBreakpointTypeModel {
        return LineBreakpointTypeModel(
            temporaryIcon,
            id,
            title,
            enabledIcon,
            disabledIcon,
            suspendNoneIcon,
            mutedEnabledIcon,
            mutedDisabledIcon,
            pendingIcon,
            inactiveDependentIcon,
            isSuspendThreadSupported
        )
    }
}
