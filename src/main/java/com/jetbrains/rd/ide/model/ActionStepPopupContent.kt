/*
 * Describes a step popup tied to a place string, adding that string to the title, item list and
 * reactive settings held by StepPopupContent. The companion marshaller writes the rd id, then the
 * base fields, and puts place last; read takes them back in exactly that order and reattaches the
 * id with withId. The public constructor builds fresh reactive members, and deepClone copies the
 * reactive members but passes the two strings through unchanged. Printing lists place first, then
 * the inherited members.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only the marshaller and deepClone pass in existing reactive members. The public constructor
 * starts with an empty item list, a visibleRowsCount of -1 and all four flags false.
 */
class ActionStepPopupContent private constructor(
    val place: String,
    title: String,
    _items: RdList<BeTreeGridLine>,
    _visibleRowsCount: RdProperty<Int>,
    _isMnemonicEnabled: RdProperty<Boolean>,
    _isSearchEnabled: RdProperty<Boolean>,
    _loaded: RdProperty<Boolean>,
    _infiniteCycleScroll: RdProperty<Boolean>
) : StepPopupContent(
    title,
    _items,
    _visibleRowsCount,
    _isMnemonicEnabled,
    _isSearchEnabled,
    _loaded,
    _infiniteCycleScroll
) {
    //companion
    
    companion object : IMarshaller<ActionStepPopupContent> {
        override val _type: KClass<ActionStepPopupContent> = ActionStepPopupContent::class
        override val id: RdId get() = RdId(-3483021128856588958)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionStepPopupContent {
            // The id comes first in the stream because write emits value.rdid before any field;
            // every later read must stay in step with write.
            val _id = RdId.read(buffer)
            val title = buffer.readString()
            // Items are read through AbstractPolymorphic(BeTreeGridLine), matching the serializer
            // the public constructor gives the list.
            val _items = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _visibleRowsCount = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _isMnemonicEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isSearchEnabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _loaded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _infiniteCycleScroll = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Place is the last field in the stream even though it is the first constructor
            // parameter, because write puts the subclass's own field after the inherited ones.
            val place = buffer.readString()
            // withId gives the rebuilt object the id read from the buffer, so it carries the same
            // id that was written.
            return ActionStepPopupContent(place, title, _items, _visibleRowsCount, _isMnemonicEnabled, _isSearchEnabled, _loaded, _infiniteCycleScroll).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionStepPopupContent) {
            // The id goes first so that read can pick it up before any field.
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            RdList.write(ctx, buffer, value._items)
            RdProperty.write(ctx, buffer, value._visibleRowsCount)
            RdProperty.write(ctx, buffer, value._isMnemonicEnabled)
            RdProperty.write(ctx, buffer, value._isSearchEnabled)
            RdProperty.write(ctx, buffer, value._loaded)
            RdProperty.write(ctx, buffer, value._infiniteCycleScroll)
            // Writing place last keeps the stream in the same order as read.
            buffer.writeString(value.place)
        }
        
        
    }
    //secondary constructor
    constructor(
        place: String,
        title: String
    ) : this(
        place,
        title,
        RdList<BeTreeGridLine>(AbstractPolymorphic(BeTreeGridLine)),
        RdProperty(-1, FrameworkMarshallers.Int),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdProperty(false, FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Printing shows the reactive properties and the list themselves, not unwrapped values.
        printer.println("ActionStepPopupContent (")
        printer.indent {
            print("place = "); place.print(printer); println()
            print("title = "); title.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("visibleRowsCount = "); _visibleRowsCount.print(printer); println()
            print("isMnemonicEnabled = "); _isMnemonicEnabled.print(printer); println()
            print("isSearchEnabled = "); _isSearchEnabled.print(printer); println()
            print("loaded = "); _loaded.print(printer); println()
            print("infiniteCycleScroll = "); _infiniteCycleScroll.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ActionStepPopupContent {
        // Each reactive member is cloned with deepClonePolymorphic so the copy does not share them
        // with this instance. The strings are reused, and withId is not called, so the copy does
        // not receive this object's id.
        return ActionStepPopupContent(
            place,
            title,
            _items.deepClonePolymorphic(),
            _visibleRowsCount.deepClonePolymorphic(),
            _isMnemonicEnabled.deepClonePolymorphic(),
            _isSearchEnabled.deepClonePolymorphic(),
            _loaded.deepClonePolymorphic(),
            _infiniteCycleScroll.deepClonePolymorphic()
        )
    }
}
