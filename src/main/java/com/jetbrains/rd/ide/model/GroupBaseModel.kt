/*
 * An action group's model is declared here, and a companion object moves it across an rd protocol
 * buffer. The group extends ActionBaseModel with child registrations, inline-action info, a kind
 * and per-action constraints. read and write walk one fixed field order. When a subtype is unknown
 * to this side, readUnknownInstance decodes the same fields and keeps the subtype's remaining
 * bytes in a GroupBaseModel_Unknown. equals, hashCode and print each cover all twelve fields: the
 * four declared here and the eight passed to the base class.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


/**
 * The class is open, so subtypes such as GroupBaseModel_Unknown can reuse the field set. Only the
 * first four parameters become properties here; the other eight are passed through to
 * ActionBaseModel.
 */
open class GroupBaseModel(
    val children: List<ActionRegistrationModel>,
    val inlinesInfo: InlineActionsInfo,
    val kind: GroupKind,
    val actionConstraints: List<ActionIdWithConstraint>,
    presentation: PresentationModel,
    keymapShortcutsList: List<KeymapShortcutsModel>,
    accessRequirements: AccessRequirementsModel,
    aesthetics: ActionAesthetics,
    remoteBehaviour: ActionBehaviourSpecificationModel?,
    isDuplicated: Boolean,
    isDumbAware: Boolean,
    actionId: String
) : ActionBaseModel (
    presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId
) {
    //companion
    
    companion object : IMarshaller<GroupBaseModel>, IAbstractDeclaration<GroupBaseModel> {
        override val _type: KClass<GroupBaseModel> = GroupBaseModel::class
        /**
         * This constant RdId tags GroupBaseModel in polymorphic serialization. Changing it changes
         * which declaration the serializers match on the wire.
         */
        override val id: RdId get() = RdId(-6394669377752377844)
                
        /**
         * The field order here is the wire contract. It must stay identical to write: first
         * actionId, then the other inherited fields in constructor order, then children,
         * inlinesInfo, kind and actionConstraints. Reordering either method alone corrupts every
         * later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupBaseModel {
            val actionId = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            val accessRequirements = ctx.serializers.readPolymorphic<AccessRequirementsModel>(ctx, buffer, AccessRequirementsModel)
            val aesthetics = ctx.readInterned(buffer, "Protocol") { _, _ -> ActionAesthetics.read(ctx, buffer) }
            // readNullable first reads a presence flag, so a null remoteBehaviour costs no enum
            // bytes.
            val remoteBehaviour = buffer.readNullable { buffer.readEnum<ActionBehaviourSpecificationModel>() }
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            // Each child is read polymorphically, so it carries its own type id. That lets any
            // ActionRegistrationModel subtype, including another group, sit in the list.
            val children = buffer.readList { ctx.serializers.readPolymorphic<ActionRegistrationModel>(ctx, buffer, ActionRegistrationModel) }
            val inlinesInfo = InlineActionsInfo.read(ctx, buffer)
            val kind = buffer.readEnum<GroupKind>()
            val actionConstraints = buffer.readList { ActionIdWithConstraint.read(ctx, buffer) }
            // The constructor takes the group's own fields first, which differs from the wire
            // order. Only the names tie each value to its argument.
            return GroupBaseModel(children, inlinesInfo, kind, actionConstraints, presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupBaseModel)  {
            buffer.writeString(value.actionId)
            PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeInt(value.keymapShortcutsList.size); for(_v in value.keymapShortcutsList) KeymapShortcutsModel.write(ctx, buffer, _v)
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            ctx.writeInterned(buffer, value.aesthetics, "Protocol") { _, _, internedValue -> ActionAesthetics.write(ctx, buffer, internedValue) }
            buffer.writeNullable(value.remoteBehaviour) { buffer.writeEnum(it) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
            buffer.writeInt(value.children.size); for(_v in value.children) ctx.serializers.writePolymorphic(ctx, buffer, _v)
            InlineActionsInfo.write(ctx, buffer, value.inlinesInfo)
            buffer.writeEnum(value.kind)
            buffer.writeInt(value.actionConstraints.size); for(_v in value.actionConstraints) ActionIdWithConstraint.write(ctx, buffer, _v)
        }
        
        
        /**
         * The same order as read and write: actionId, the other inherited fields, then the group's
         * own fields. This path serves a subtype this side does not know; the subtype's own
         * fields follow and are kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): GroupBaseModel {
            val objectStartPosition = buffer.position
            val actionId = buffer.readString()
            val presentation = PresentationModel.read(ctx, buffer)
            val keymapShortcutsList = buffer.readList { KeymapShortcutsModel.read(ctx, buffer) }
            val accessRequirements = ctx.serializers.readPolymorphic<AccessRequirementsModel>(ctx, buffer, AccessRequirementsModel)
            val aesthetics = ctx.readInterned(buffer, "Protocol") { _, _ -> ActionAesthetics.read(ctx, buffer) }
            val remoteBehaviour = buffer.readNullable { buffer.readEnum<ActionBehaviourSpecificationModel>() }
            val isDuplicated = buffer.readBool()
            val isDumbAware = buffer.readBool()
            val children = buffer.readList { ctx.serializers.readPolymorphic<ActionRegistrationModel>(ctx, buffer, ActionRegistrationModel) }
            val inlinesInfo = InlineActionsInfo.read(ctx, buffer)
            val kind = buffer.readEnum<GroupKind>()
            val actionConstraints = buffer.readList { ActionIdWithConstraint.read(ctx, buffer) }
            // whatever remains of the object is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The result pairs the decoded fields with unknownId and the raw tail, so the unknown
            // subtype's data is not discarded.
            return GroupBaseModel_Unknown(children, inlinesInfo, kind, actionConstraints, presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId, unknownId, unknownBytes)
        }
    }
    //hashCode
    override fun hashCode(): Int {
        // Every field folds in with the multiplier 31, the same fields equals compares, so equal
        // objects get equal hashes. A null remoteBehaviour hashes to 0 through Kotlin's nullable
        // hashCode.
        var __r = 0
        __r = __r * 31 + children.hashCode()
        __r = __r * 31 + inlinesInfo.hashCode()
        __r = __r * 31 + kind.hashCode()
        __r = __r * 31 + actionConstraints.hashCode()
        __r = __r * 31 + presentation.hashCode()
        __r = __r * 31 + keymapShortcutsList.hashCode()
        __r = __r * 31 + accessRequirements.hashCode()
        __r = __r * 31 + aesthetics.hashCode()
        __r = __r * 31 + remoteBehaviour.hashCode()
        __r = __r * 31 + isDuplicated.hashCode()
        __r = __r * 31 + isDumbAware.hashCode()
        __r = __r * 31 + actionId.hashCode()
        return __r
    }
    //equals
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check compares exact runtime classes, so a GroupBaseModel never equals a subclass
        // instance such as GroupBaseModel_Unknown, even when all fields match.
        if (other == null || other::class != this::class) return false
        
        // After the class check this cast cannot fail, and it gives access to the other object's
        // properties.
        other as GroupBaseModel
        
        if (children != other.children) return false
        if (inlinesInfo != other.inlinesInfo) return false
        if (kind != other.kind) return false
        if (actionConstraints != other.actionConstraints) return false
        if (presentation != other.presentation) return false
        if (keymapShortcutsList != other.keymapShortcutsList) return false
        if (accessRequirements != other.accessRequirements) return false
        if (aesthetics != other.aesthetics) return false
        // != here is Kotlin's null-aware equality, so two null remoteBehaviour values count as
        // equal.
        if (remoteBehaviour != other.remoteBehaviour) return false
        if (isDuplicated != other.isDuplicated) return false
        if (isDumbAware != other.isDumbAware) return false
        if (actionId != other.actionId) return false
        
        return true
    }
    //print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GroupBaseModel (")
        printer.indent {
            // print on a list uses rd's PrettyPrinter extension, which prints the list's elements
            // through the same printer.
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
}
