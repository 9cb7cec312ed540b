/*
 * Defines an rd protocol model for one notification, made of fixed values set at construction plus
 * two reactive members: a signal carrying hyperlink activations and a boolean expired property.
 * The companion marshaller writes the id, then each plain field in declaration order, then the
 * signal and the property. Its read method consumes them in exactly that order, so any field
 * change must be made in both methods together. The init block registers the two reactive members
 * as bindable children, so binding this model also binds them. print and deepClone walk the same
 * field list.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.notifications.RdNotificationEntryType
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Takes already-built reactive members, so read can pass deserialized ones and deepClone can pass
 * cloned ones, instead of new ones being created.
 */
class NewNotificationModel private constructor(
    val projectId: RdProjectId?,
    val title: String,
    val message: String,
    val type: RdNotificationEntryType,
    val notificationGroupId: String,
    val isImportant: Boolean,
    val isSuggestionType: Boolean,
    val isImportantSuggestion: Boolean,
    val suppressShowingPopup: Boolean,
    val icon: IconModel?,
    val actions: List<ActionRegistrationModel>,
    val toolwindowId: String?,
    private val _messageHyperlinkActivated: RdSignal<HyperLinkEvent>,
    private val _isExpired: RdProperty<Boolean>
) : RdBindableBase() {
    /**
     * Creates a fresh signal using the HyperLinkEvent marshaller, and an expired property that
     * starts at false with the Bool marshaller, so a newly built notification is not expired.
     */
    constructor(
        projectId: RdProjectId?,
        title: String,
        message: String,
        type: RdNotificationEntryType,
        notificationGroupId: String,
        isImportant: Boolean,
        isSuggestionType: Boolean,
        isImportantSuggestion: Boolean,
        suppressShowingPopup: Boolean,
        icon: IconModel?,
        actions: List<ActionRegistrationModel>,
        toolwindowId: String?
    ) : this(
        projectId,
        title,
        message,
        type,
        notificationGroupId,
        isImportant,
        isSuggestionType,
        isImportantSuggestion,
        suppressShowingPopup,
        icon,
        actions,
        toolwindowId,
        RdSignal(HyperLinkEvent), RdProperty(false, FrameworkMarshallers.Bool)
    )

    //companion
    
    companion object : IMarshaller<NewNotificationModel> {
        override val _type: KClass<NewNotificationModel> = NewNotificationModel::class
        // Fixed type id that serializers use to pick this marshaller; both sides of the protocol
        // must agree on it.
        override val id: RdId get() = RdId(-4168720320464366607)
        
        // The stored id is read first and reattached with withId, so the rebuilt model keeps the
        // identity the writer gave it rather than getting a new one.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NewNotificationModel  {
            val _id = RdId.read(buffer)
            // readNullable consumes the presence marker that writeNullable emits, and reads a
            // project id only when one was written.
            val projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            val title_ = buffer.readString()
            val message_ = buffer.readString()
            val type_ = buffer.readEnum<RdNotificationEntryType>()
            val notificationGroupId_ = buffer.readString()
            val isImportant_ = buffer.readBool() 
            val isSuggestionType_ = buffer.readBool() 
            val isImportantSuggestion_ = buffer.readBool() 
            val suppressShowingPopup_ = buffer.readBool() 
            // icon and actions are read polymorphically through the serializers registry, so
            // concrete subtypes written by the peer are restored as those subtypes.
            val icon_ = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel.Companion) }
            val actions_ = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, ActionRegistrationModel.Companion) }
            val toolwindowId_ = buffer.readNullable { buffer.readString() }
            // The marshallers passed here must match those used in the public constructor, or
            // signal payloads and property values will not round-trip.
            val messageHyperlinkActivated_ = RdSignal.read(ctx, buffer, HyperLinkEvent.Companion) 
            val isExpired_ = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool) 
            return NewNotificationModel(projectId, title_, message_, type_, notificationGroupId_, isImportant_, isSuggestionType_, isImportantSuggestion_, suppressShowingPopup_, icon_, actions_, toolwindowId_, messageHyperlinkActivated_, isExpired_).withId(_id)
        }
        
        // Field order here is the wire format and must stay in step with read above.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NewNotificationModel) {
            // The id goes first because read consumes it before any field.
            value.rdid.write(buffer)
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
            buffer.writeString(value.title)
            buffer.writeString(value.message)
            buffer.writeEnum(value.type)
            buffer.writeString(value.notificationGroupId)
            buffer.writeBool(value.isImportant) 
            buffer.writeBool(value.isSuggestionType) 
            buffer.writeBool(value.isImportantSuggestion) 
            buffer.writeBool(value.suppressShowingPopup) 
            buffer.writeNullable(value.icon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeList(value.actions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.toolwindowId) { buffer.writeString(it) }
            // Writing the reactive members last matches read, which builds them after all plain
            // fields.
            RdSignal.write(ctx, buffer, value._messageHyperlinkActivated)
            RdProperty.write(ctx, buffer, value._isExpired)
        }
        
        
    }
    //fields
    val messageHyperlinkActivated: ISignal<HyperLinkEvent> get() = _messageHyperlinkActivated
    /**
     * Exposed as IProperty rather than as the concrete RdProperty, so callers can both observe the
     * expired state and set it.
     */
    val isExpired: IProperty<Boolean> get() = _isExpired
    //initializer
    init {
        // Set in init, which runs before the property is registered as a child and before the
        // model can be bound.
        _isExpired.optimizeNested = true
        
        // The name strings label each child within this model, and registering the members here
        // makes binding or unbinding the model reach them too.
        bindableChildren.add("messageHyperlinkActivated" to _messageHyperlinkActivated)
        bindableChildren.add("isExpired" to _isExpired)
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints one "name = value" line per field inside an indented block, then closes with ")"
        // on the outer level.
        printer.println("NewNotificationModel (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("title = "); title.print(printer); println()
            print("message = "); message.print(printer); println()
            print("type = "); type.print(printer); println()
            print("notificationGroupId = "); notificationGroupId.print(printer); println()
            print("isImportant = "); isImportant.print(printer); println()
            print("isSuggestionType = "); isSuggestionType.print(printer); println()
            print("isImportantSuggestion = "); isImportantSuggestion.print(printer); println()
            print("suppressShowingPopup = "); suppressShowingPopup.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("actions = "); actions.print(printer); println()
            print("toolwindowId = "); toolwindowId.print(printer); println()
            print("messageHyperlinkActivated = "); _messageHyperlinkActivated.print(printer); println()
            print("isExpired = "); _isExpired.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): NewNotificationModel   {
        // Plain values, the icon and the actions list are passed as the same references. Only the
        // signal and the property are deep-cloned, and withId is not called, so the clone does not
        // carry this model's id.
        return NewNotificationModel(
            projectId,
            title,
            message,
            type,
            notificationGroupId,
            isImportant,
            isSuggestionType,
            isImportantSuggestion,
            suppressShowingPopup,
            icon,
            actions,
            toolwindowId,
            _messageHyperlinkActivated.deepClonePolymorphic(),
            _isExpired.deepClonePolymorphic()
        )
    }
}
