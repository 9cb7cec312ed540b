/*
 * Describes a custom breakpoint type (an id, a title, seven optional icons and a thread-suspension
 * flag) and carries it over rd. The companion marshaller writes the rd identity first, then the
 * two strings, then the icons in a fixed order, then the flag. read takes the fields back in
 * exactly that order and reattaches the identity with withId, so any reordered or added field must
 * change on both sides. print renders every field for diagnostics, and deepClone builds a new
 * instance from the current values.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * All ten constructor values go straight to BreakpointTypeModelBase, which supplies the properties
 * that the marshaller, print and deepClone read back.
 */
class CustomBreakpointTypeModel (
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
) : BreakpointTypeModelBase (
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
) {
    companion object : IMarshaller<CustomBreakpointTypeModel> {
        override val _type: KClass<CustomBreakpointTypeModel> = CustomBreakpointTypeModel::class
        /**
         * The getter builds a new RdId from the same constant on each call, so the value never
         * changes at run time.
         */
        override val id: RdId get() = RdId(-2027140797536554214)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomBreakpointTypeModel  {
            // The identity is read first because write emits value.rdid before any field. It is
            // reattached at the end through withId, so the rebuilt object keeps the sender's
            // identity.
            val _id = RdId.read(buffer)
            val id = buffer.readString()
            val title = buffer.readString()
            // Any icon may be absent, and readNullable pairs with writeNullable so that a null
            // icon arrives as null. readPolymorphic lets an IconModel subtype be rebuilt instead
            // of only the declared base type.
            val enabledIcon = buffer.readNullable {ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val disabledIcon = buffer.readNullable {ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val suspendNoneIcon = buffer.readNullable {ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val mutedEnabledIcon = buffer.readNullable {ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val mutedDisabledIcon = buffer.readNullable {ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val pendingIcon = buffer.readNullable {ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val inactiveDependentIcon = buffer.readNullable {ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            // The flag is read last, which matches its position in write.
            val isSuspendThreadSupported = buffer.readBool()
            return CustomBreakpointTypeModel(id, title, enabledIcon, disabledIcon, suspendNoneIcon, mutedEnabledIcon, mutedDisabledIcon, pendingIcon, inactiveDependentIcon, isSuspendThreadSupported).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomBreakpointTypeModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.id)
            buffer.writeString(value.title)
            // The icons go out in the same seven-field order that read expects. Swapping two of
            // these lines without making the same swap in read would give one icon to the wrong
            // property.
            buffer.writeNullable(value.enabledIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.disabledIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.suspendNoneIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.mutedEnabledIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.mutedDisabledIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.pendingIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeNullable(value.inactiveDependentIcon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeBool(value.isSuspendThreadSupported)
        }
        
        
    }
    /**
     * Nested values such as icons print through their own print extension inside the indented
     * block. The closing parenthesis is written after the indent ends, so it lines up with the
     * header.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("CustomBreakpointTypeModel (")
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
    /**
     * The icons are passed along as they are, with no clone call on them here, so only the outer
     * object is new.
     */
    override fun deepClone(): CustomBreakpointTypeModel  {
        return CustomBreakpointTypeModel(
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
