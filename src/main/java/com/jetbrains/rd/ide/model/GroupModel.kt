/*
 * Carries a group of actions, with its children, inline info, kind, constraints and presentation
 * data, as an immutable value that is sent across an rd protocol connection. The fields are held
 * by GroupBaseModel, and this class adds the wire format, value equality and printing. The
 * companion marshaller writes the fields in one fixed order and reads them back in exactly that
 * order. It then hands them to the constructor, whose parameter order differs. equals and hashCode
 * use all twelve fields, and toString is built from print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.*
import com.jetbrains.rd.util.string.*
import kotlin.reflect.KClass

class GroupModel (
    children: List<com.jetbrains.rd.ide.model.ActionRegistrationModel>,
    inlinesInfo: com.jetbrains.rd.ide.model.InlineActionsInfo,
    kind: com.jetbrains.rd.ide.model.GroupKind,
    actionConstraints: List<com.jetbrains.rd.ide.model.ActionIdWithConstraint>,
    presentation: com.jetbrains.rd.ide.model.PresentationModel,
    keymapShortcutsList: List<com.jetbrains.rd.ide.model.KeymapShortcutsModel>,
    accessRequirements: com.jetbrains.rd.ide.model.AccessRequirementsModel,
    aesthetics: com.jetbrains.rd.ide.model.ActionAesthetics,
    remoteBehaviour: com.jetbrains.rd.ide.model.ActionBehaviourSpecificationModel?,
    isDuplicated: Boolean,
    isDumbAware: Boolean,
    actionId: String
) : GroupBaseModel (
    children,
    inlinesInfo,
    kind,
    actionConstraints,
    presentation,
    keymapShortcutsList,
    accessRequirements,
    aesthetics,
    remoteBehaviour,
    isDuplicated,
    isDumbAware,
    actionId
) {
    /**
     * Serializer registered for this type; read and write must stay mirror images, since the
     * stream has no field names or tags and any change in order or encoding on one side breaks
     * decoding.
     */
    companion object : IMarshaller<GroupModel> {
        override val _type: KClass<GroupModel> = GroupModel::class
        /**
         * Fixed type id that identifies this model on the wire; both peers must agree on it.
         */
        override val id: RdId get() = RdId(17550541223390301)
        
        /**
         * Reads fields in the wire order, which starts with the base fields such as actionId and
         * presentation and ends with the group-specific ones, not in constructor order; the final
         * call reorders them.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupModel {
            val actionId = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.readList { com.jetbrains.rd.ide.model.KeymapShortcutsModel.read(ctx, buffer) }
            // accessRequirements and each child are read polymorphically, so the concrete subtype
            // comes from the stream rather than from the declared type.
            val accessRequirements = ctx.serializers.readPolymorphic<com.jetbrains.rd.ide.model.AccessRequirementsModel>(ctx, buffer, com.jetbrains.rd.ide.model.AccessRequirementsModel)
            // aesthetics goes through the context's interning under the "Protocol" key, and the
            // lambda decodes the full value only when the stream carries one.
            val aesthetics = ctx.readInterned(buffer, "Protocol") { _, _ -> com.jetbrains.rd.ide.model.ActionAesthetics.read(ctx, buffer) }
            // A null remoteBehaviour is allowed; readNullable decodes the presence marker written
            // by writeNullable before reading the enum.
            val remoteBehaviour = buffer.readNullable { buffer.readEnum<com.jetbrains.rd.ide.model.ActionBehaviourSpecificationModel>() }
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            val children = buffer.readList { ctx.serializers.readPolymorphic<com.jetbrains.rd.ide.model.ActionRegistrationModel>(ctx, buffer, com.jetbrains.rd.ide.model.ActionRegistrationModel) }
            val inlinesInfo = com.jetbrains.rd.ide.model.InlineActionsInfo.read(ctx, buffer)
            val kind = buffer.readEnum<com.jetbrains.rd.ide.model.GroupKind>()
            val actionConstraints = buffer.readList { com.jetbrains.rd.ide.model.ActionIdWithConstraint.read(ctx, buffer) }
            // Arguments are rearranged here into constructor order: children first, actionId last.
            return GroupModel(children, inlinesInfo, kind, actionConstraints, presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId)
        }
        
        /**
         * Mirrors read field for field; adding a field means inserting it at the same position in
         * both methods.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupModel)  {
            buffer.writeString(value.actionId)
            PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeList(value.keymapShortcutsList) { v -> com.jetbrains.rd.ide.model.KeymapShortcutsModel.write(ctx, buffer, v) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            // Must use the same "Protocol" key as read so both sides resolve interned aesthetics
            // consistently.
            ctx.writeInterned(buffer, value.aesthetics, "Protocol") { _, _, internedValue -> com.jetbrains.rd.ide.model.ActionAesthetics.write(ctx, buffer, internedValue) }
            buffer.writeNullable(value.remoteBehaviour) { buffer.writeEnum(it) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
            // Each child is written with its runtime type so read can rebuild subclasses of
            // ActionRegistrationModel.
            buffer.writeList(value.children) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            com.jetbrains.rd.ide.model.InlineActionsInfo.write(ctx, buffer, value.inlinesInfo)
            buffer.writeEnum(value.kind)
            buffer.writeList(value.actionConstraints) { v -> com.jetbrains.rd.ide.model.ActionIdWithConstraint.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so an instance of another GroupBaseModel subclass with equal fields
        // is still unequal.
        if (other?.javaClass != javaClass) return false
        
        other as GroupModel
        
        if (children != other.children) return false
        if (inlinesInfo != other.inlinesInfo) return false
        if (kind != other.kind) return false
        if (actionConstraints != other.actionConstraints) return false
        if (presentation != other.presentation) return false
        if (keymapShortcutsList != other.keymapShortcutsList) return false
        if (accessRequirements != other.accessRequirements) return false
        if (aesthetics != other.aesthetics) return false
        if (remoteBehaviour != other.remoteBehaviour) return false
        if (isDuplicated != other.isDuplicated) return false
        if (isDumbAware != other.isDumbAware) return false
        if (actionId != other.actionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Standard 31-multiplier fold over the same fields equals compares, in the same order, so
        // equal objects hash equally.
        var __r = 0
        __r = __r*31 + children.hashCode()
        __r = __r*31 + inlinesInfo.hashCode()
        __r = __r*31 + kind.hashCode()
        __r = __r*31 + actionConstraints.hashCode()
        __r = __r*31 + presentation.hashCode()
        __r = __r*31 + keymapShortcutsList.hashCode()
        __r = __r*31 + accessRequirements.hashCode()
        __r = __r*31 + aesthetics.hashCode()
        // A null remoteBehaviour contributes 0.
        __r = __r*31 + (remoteBehaviour?.hashCode() ?: 0)
        __r = __r*31 + isDuplicated.hashCode()
        __r = __r*31 + isDumbAware.hashCode()
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GroupModel (")
        printer.indent {
            print("children = "); children.print(printer); println()
            print("inlinesInfo = "); inlinesInfo.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("actionConstraints = "); actionConstraints.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
            print("keymapShortcutsList = "); keymapShortcutsList.print(printer); println()
            print("accessRequirements = "); accessRequirements.print(printer); println()
            print("aesthetics = "); aesthetics.print(printer); println()
            print("remoteBehaviour = "); remoteBehaviour.print(printer); println()
            print("isDuplicated = "); isDuplicated.print(printer); println()
            print("isDumbAware = "); isDumbAware.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Uses a single-line printer, so the output of print is flattened onto one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
