/*
 * Describes one code vision provider as a serializable, bindable Rd model: four plain values fixed
 * at construction, plus four reactive members (an optional Boolean property, two signals and an
 * optional popup property). The companion marshaller writes and reads these in one fixed order:
 * the RdId, displayName, the polymorphic orderingConstraints list, the anchor enum, groupId, and
 * then the four reactive members. The public constructor creates fresh reactive members, while
 * read and deepClone supply their own through the private constructor. Every path runs the init
 * block, which registers the reactive members as bindable children so they bind together with the
 * model.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private so that only read and deepClone can pass in reactive members
 * that already exist; other callers go through the public constructor.
 */
class CodeVisionProviderModel private constructor(
    val displayName: String,
    val orderingConstraints: List<CodeVisionRelativeOrdering>,
    val anchor: CodeVisionAnchorKind,
    val groupId: String,
    private val _isEnabled: RdOptionalProperty<Boolean>,
    private val _clicked: RdSignal<CodeVisionProviderClickedArguments>,
    private val _extraActionClicked: RdSignal<CodeVisionExtraActionClickedArguments>,
    private val _popup: RdOptionalProperty<CodeVisionPopupModel>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CodeVisionProviderModel> {
        override val _type: KClass<CodeVisionProviderModel> = CodeVisionProviderModel::class
        override val id: RdId get() = RdId(7914095079935599600)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionProviderModel  {
            // The id comes first because write emits rdid first; it is reattached with withId once
            // every field has been read.
            val _id = RdId.read(buffer)
            val displayName = buffer.readString()
            // Each element is read polymorphically against the CodeVisionRelativeOrdering
            // declaration, so every concrete ordering type sent by the other side must have a
            // marshaller this context can resolve.
            val orderingConstraints = buffer.readList { ctx.serializers.readPolymorphic<CodeVisionRelativeOrdering>(ctx, buffer, CodeVisionRelativeOrdering) }
            val anchor = buffer.readEnum<CodeVisionAnchorKind>()
            val groupId = buffer.readString()
            // The four reactive members must be read in the same order as write emits them;
            // reordering only one side would misread every later field.
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _clicked = RdSignal.read(ctx, buffer, CodeVisionProviderClickedArguments)
            val _extraActionClicked = RdSignal.read(ctx, buffer, CodeVisionExtraActionClickedArguments)
            val _popup = RdOptionalProperty.read(ctx, buffer, CodeVisionPopupModel)
            // The instance is built through the private constructor, so the reactive members read
            // from the buffer are used directly instead of fresh ones.
            return CodeVisionProviderModel(displayName, orderingConstraints, anchor, groupId, _isEnabled, _clicked, _extraActionClicked, _popup).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionProviderModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.displayName)
            buffer.writeList(value.orderingConstraints) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeEnum(value.anchor)
            buffer.writeString(value.groupId)
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            RdSignal.write(ctx, buffer, value._clicked)
            RdSignal.write(ctx, buffer, value._extraActionClicked)
            RdOptionalProperty.write(ctx, buffer, value._popup)
        }
        
        
    }
    //fields
    val isEnabled: IOptProperty<Boolean> get() = _isEnabled
    /**
     * The public getters expose only the IOptProperty and ISignal interfaces, so callers cannot
     * reach the Rd-specific private fields.
     */
    val clicked: ISignal<CodeVisionProviderClickedArguments> get() = _clicked
    val extraActionClicked: ISignal<CodeVisionExtraActionClickedArguments> get() = _extraActionClicked
    @Suppress("UNCHECKED_CAST") val popup: IOptProperty<CodeVisionPopupModel> get() = _popup
    
    /**
     * Builds new reactive members, an optional Boolean, two signals and an optional popup, each
     * tied to its own marshaller, so that their values can be serialized.
     */
    constructor(
    displayName: String,
    orderingConstraints: List<CodeVisionRelativeOrdering>,
    anchor: CodeVisionAnchorKind,
    groupId: String
        ) : this(
        displayName, orderingConstraints, anchor, groupId,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(CodeVisionProviderClickedArguments),
        RdSignal(CodeVisionExtraActionClickedArguments),
        RdOptionalProperty(CodeVisionPopupModel)
    )
    
    //initializer
    init {
        _isEnabled.optimizeNested = true
        // Only these four members become bindable children; anything left out of this list would
        // not be bound along with the model.
        bindableChildren.add("isEnabled" to _isEnabled)
        bindableChildren.add("clicked" to _clicked)
        bindableChildren.add("extraActionClicked" to _extraActionClicked)
        bindableChildren.add("popup" to _popup)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints every field, both plain and reactive, one per line inside an indented block, and
        // then closes with ")".
        printer.println("CodeVisionProviderModel (")
        printer.indent {
            print("displayName = "); displayName.print(printer); println()
            print("orderingConstraints = "); orderingConstraints.print(printer); println()
            print("anchor = "); anchor.print(printer); println()
            print("groupId = "); groupId.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("clicked = "); _clicked.print(printer); println()
            print("extraActionClicked = "); _extraActionClicked.print(printer); println()
            print("popup = "); _popup.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeVisionProviderModel   {
        // The plain values are passed on unchanged, so the list is shared with the copy, while
        // each reactive member is deep-cloned. No withId is applied, so the copy does not take
        // this model's id.
        return CodeVisionProviderModel(
            displayName,
            orderingConstraints,
            anchor,
            groupId,
            _isEnabled.deepClonePolymorphic(),
            _clicked.deepClonePolymorphic(),
            _extraActionClicked.deepClonePolymorphic(),
            _popup.deepClonePolymorphic()
        )
    }
}
