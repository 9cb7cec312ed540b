/*
 * Keeps a TextControlModel whose concrete subtype this side cannot decode, so it can still be held
 * and sent on. Every member the base TextControlModel knows is passed to its constructor as a live
 * object, while unknownId and unknownBytes carry the subtype's id and its undecoded tail. The
 * companion's write rebuilds the wire form: the RdId, every base member in a fixed order, then the
 * raw tail; read is never used. deepClone copies the decoded members and reuses the id and the
 * tail.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import kotlin.reflect.KClass

/**
 * A TextControlModel subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class TextControlModel_Unknown (
    focusOnCreation: Boolean?,
    creationSide: CreationSide,
    _visibleRange: RdOptionalProperty<VisibleRange>,
    _scrolling: RdSignal<ScrollingInfo>,
    _requestFocusFromBackend: RdSignal<RdOpenFileDescriptor>,
    _focusChangedFromFrontend: RdSignal<Boolean>,
    _requestVisibleFromBackend: RdSignal<Unit>,
    _visibleChangedFromFrontend: RdSignal<Boolean>,
    _selectedEditorChangedFromFrontend: RdSignal<Boolean>,
    _isReadonly: RdOptionalProperty<Boolean>,
    _tabSize: RdOptionalProperty<Int>,
    _rightMargin: RdOptionalProperty<Int>,
    _useTab: RdOptionalProperty<Boolean>,
    _indentSize: RdOptionalProperty<Int>,
    _continuousIndentSize: RdOptionalProperty<Int>,
    _smartTabs: RdOptionalProperty<Boolean>,
    _spaceWidth: RdOptionalProperty<Int>,
    _backendReadyForEvents: RdOptionalProperty<Boolean>,
    _doNotSyncState: RdOptionalProperty<Boolean>,
    editorSettings: EditorSettingsModel,
    _editorStateProperties: RdMap<String, String>,
    _specificEditorStateProperties: RdMap<String, SpecificPropertyValueModel>,
    extensions: Array<TextControlExtension>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : TextControlModel(focusOnCreation, creationSide, _visibleRange, _scrolling, _requestFocusFromBackend, _focusChangedFromFrontend, _requestVisibleFromBackend, _visibleChangedFromFrontend, _selectedEditorChangedFromFrontend, _isReadonly, _tabSize, _rightMargin, _useTab, _indentSize, _continuousIndentSize, _smartTabs, _spaceWidth, _backendReadyForEvents, _doNotSyncState, editorSettings, _editorStateProperties, _specificEditorStateProperties, extensions), IUnknownInstance {
    // id is this marshaller's own fixed RdId and is separate from unknownId, which holds the id of
    // the subtype that could not be decoded.
    companion object : IMarshaller<TextControlModel_Unknown> {
        override val _type: KClass<TextControlModel_Unknown> = TextControlModel_Unknown::class
        override val id: RdId get() = RdId(-7321520243914779977L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlModel_Unknown {
            // Always throws, so this marshaller only writes; an instance has to be constructed
            // directly from already-decoded members and the leftover bytes.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlModel_Unknown) {
            // Fields are written without names or tags, so a reader decodes them purely by
            // position; the sequence from here down to extensions must stay the same as the one
            // the base TextControlModel members are read in, or every later field shifts.
            value.rdid.write(buffer)
            // focusOnCreation is a Boolean?, so writeNullable handles the null case and the lambda
            // writes the Boolean only when a value is present.
            buffer.writeNullable(value.focusOnCreation) { buffer.writeBool(it) }
            buffer.writeEnum(value.creationSide)
            RdOptionalProperty.write(ctx, buffer, value._visibleRange)
            RdSignal.write(ctx, buffer, value._scrolling)
            RdSignal.write(ctx, buffer, value._requestFocusFromBackend)
            RdSignal.write(ctx, buffer, value._focusChangedFromFrontend)
            RdSignal.write(ctx, buffer, value._requestVisibleFromBackend)
            RdSignal.write(ctx, buffer, value._visibleChangedFromFrontend)
            RdSignal.write(ctx, buffer, value._selectedEditorChangedFromFrontend)
            RdOptionalProperty.write(ctx, buffer, value._isReadonly)
            RdOptionalProperty.write(ctx, buffer, value._tabSize)
            RdOptionalProperty.write(ctx, buffer, value._rightMargin)
            RdOptionalProperty.write(ctx, buffer, value._useTab)
            RdOptionalProperty.write(ctx, buffer, value._indentSize)
            RdOptionalProperty.write(ctx, buffer, value._continuousIndentSize)
            RdOptionalProperty.write(ctx, buffer, value._smartTabs)
            RdOptionalProperty.write(ctx, buffer, value._spaceWidth)
            RdOptionalProperty.write(ctx, buffer, value._backendReadyForEvents)
            RdOptionalProperty.write(ctx, buffer, value._doNotSyncState)
            // editorSettings is written with EditorSettingsModel's own write called directly,
            // unlike the extensions below, which go through the polymorphic serializers.
            EditorSettingsModel.write(ctx, buffer, value.editorSettings)
            RdMap.write(ctx, buffer, value._editorStateProperties)
            RdMap.write(ctx, buffer, value._specificEditorStateProperties)
            // Each extension goes through ctx.serializers.writePolymorphic, so an element may be
            // any TextControlExtension subtype, including TextControlExtension_Unknown, whose own
            // write then emits its RdId and raw bytes.
            buffer.writeArray(value.extensions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            // The undecoded tail is appended last, after all base members, as raw bytes with no
            // length prefix.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    // Every decoded member, the properties, signals and maps included, is deep-cloned, while
    // unknownId and unknownBytes are passed as they are, so the clone shares the same byte array
    // with the original.
    override fun deepClone(): TextControlModel_Unknown {
        return TextControlModel_Unknown(
            focusOnCreation.deepClonePolymorphic(),
            creationSide.deepClonePolymorphic(),
            _visibleRange.deepClonePolymorphic(),
            _scrolling.deepClonePolymorphic(),
            _requestFocusFromBackend.deepClonePolymorphic(),
            _focusChangedFromFrontend.deepClonePolymorphic(),
            _requestVisibleFromBackend.deepClonePolymorphic(),
            _visibleChangedFromFrontend.deepClonePolymorphic(),
            _selectedEditorChangedFromFrontend.deepClonePolymorphic(),
            _isReadonly.deepClonePolymorphic(),
            _tabSize.deepClonePolymorphic(),
            _rightMargin.deepClonePolymorphic(),
            _useTab.deepClonePolymorphic(),
            _indentSize.deepClonePolymorphic(),
            _continuousIndentSize.deepClonePolymorphic(),
            _smartTabs.deepClonePolymorphic(),
            _spaceWidth.deepClonePolymorphic(),
            _backendReadyForEvents.deepClonePolymorphic(),
            _doNotSyncState.deepClonePolymorphic(),
            editorSettings.deepClonePolymorphic(),
            _editorStateProperties.deepClonePolymorphic(),
            _specificEditorStateProperties.deepClonePolymorphic(),
            extensions.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
