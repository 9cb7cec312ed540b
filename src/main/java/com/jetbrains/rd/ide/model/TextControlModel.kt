/*
 * Defines the abstract text-control model that the rd framework keeps in sync between backend and
 * frontend, built from reactive properties, signals, maps, editor settings and an array of
 * extensions passed in through the constructor. The two init blocks run in order: the first sets
 * optimizeNested on the value properties and both maps, and the second registers every reactive
 * member as a named bindable child. Public getters expose the protected fields through read-only
 * or viewable interfaces. The companion decodes an instance from a buffer in constructor order and
 * hands any trailing bytes to TextControlModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal

/**
 * The constructor parameter order is the same order in which readUnknownInstance decodes fields
 * from the buffer, so adding or reordering a parameter means changing that reader in step.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused", "DataClassPrivateConstructor", "PublicApiImplicitType")
/**
 * Backend and frontend model for textControl.
 */
abstract class TextControlModel(
  val focusOnCreation: Boolean?,
  val creationSide: CreationSide,
  protected val _visibleRange: RdOptionalProperty<VisibleRange>,
  protected val _scrolling: RdSignal<ScrollingInfo>,
  protected val _requestFocusFromBackend: RdSignal<RdOpenFileDescriptor>,
  protected val _focusChangedFromFrontend: RdSignal<Boolean>,
  protected val _requestVisibleFromBackend: RdSignal<Unit>,
  protected val _visibleChangedFromFrontend: RdSignal<Boolean>,
  protected val _selectedEditorChangedFromFrontend: RdSignal<Boolean>,
  protected val _isReadonly: RdOptionalProperty<Boolean>,
  protected val _tabSize: RdOptionalProperty<Int>,
  protected val _rightMargin: RdOptionalProperty<Int>,
  protected val _useTab: RdOptionalProperty<Boolean>,
  protected val _indentSize: RdOptionalProperty<Int>,
  protected val _continuousIndentSize: RdOptionalProperty<Int>,
  protected val _smartTabs: RdOptionalProperty<Boolean>,
  protected val _spaceWidth: RdOptionalProperty<Int>,
  protected val _backendReadyForEvents: RdOptionalProperty<Boolean>,
  protected val _doNotSyncState: RdOptionalProperty<Boolean>,
  val editorSettings: EditorSettingsModel,
  protected val _editorStateProperties: RdMap<String, String>,
  protected val _specificEditorStateProperties: RdMap<String, SpecificPropertyValueModel>,
  val extensions: Array<TextControlExtension>
) : RdBindableBase() {
    /**
     * The companion serves as the abstract declaration, so a TextControlModel can still be
     * materialized from the wire when only the unknownId and byte size of a concrete type are
     * known.
     */
    companion object : IAbstractDeclaration<TextControlModel> {
        /**
         * Fields are read strictly in constructor order, and whatever the known fields do not
         * consume within size is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): TextControlModel  {
            // The start offset is remembered because size counts bytes from here, which is needed
            // to work out how many trailing bytes remain after the known fields.
            val objectStartPosition = buffer.position
            // The id comes first on the wire and is applied only at the end through withId, after
            // the whole object has been built.
            val _id = RdId.read(buffer)
            // readNullable decides whether a Boolean follows, so focusOnCreation may come back as
            // null rather than true or false.
            val focusOnCreation = buffer.readNullable { buffer.readBool() }
            val creationSide = buffer.readEnum<CreationSide>()
            val _visibleRange = RdOptionalProperty.read(ctx, buffer, VisibleRange)
            val _scrolling = RdSignal.read(ctx, buffer, ScrollingInfo)
            val _requestFocusFromBackend = RdSignal.read(ctx, buffer, RdOpenFileDescriptor)
            val _focusChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _requestVisibleFromBackend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visibleChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _selectedEditorChangedFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isReadonly = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tabSize = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _rightMargin = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _useTab = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _indentSize = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _continuousIndentSize = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _smartTabs = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _spaceWidth = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _backendReadyForEvents = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _doNotSyncState = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val editorSettings = EditorSettingsModel.read(ctx, buffer)
            val _editorStateProperties = RdMap.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.String)
            // Map values are declared as the abstract SpecificPropertyValueModel, so they are read
            // through AbstractPolymorphic instead of a concrete marshaller.
            val _specificEditorStateProperties = RdMap.read(ctx, buffer, FrameworkMarshallers.String, AbstractPolymorphic(com.jetbrains.rd.ide.model.SpecificPropertyValueModel))
            // Each array element is read polymorphically through the context's serializers, so
            // different extension subtypes can appear in one array.
            val extensions = buffer.readArray { ctx.serializers.readPolymorphic(ctx, buffer, com.jetbrains.rd.ide.model.TextControlExtension) }
            // The leftover length is the start plus size minus the current position. For example,
            // with a start of 100, a size of 60 and a position of 140, 20 bytes remain. If the
            // known fields used exactly size bytes, the array is empty.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId attaches the id read at the start, and the result is cast back to the
            // abstract type that callers expect.
            return TextControlModel_Unknown(focusOnCreation, creationSide, _visibleRange, _scrolling, _requestFocusFromBackend, _focusChangedFromFrontend, _requestVisibleFromBackend, _visibleChangedFromFrontend, _selectedEditorChangedFromFrontend, _isReadonly, _tabSize, _rightMargin, _useTab, _indentSize, _continuousIndentSize, _smartTabs, _spaceWidth, _backendReadyForEvents, _doNotSyncState, editorSettings, _editorStateProperties, _specificEditorStateProperties, extensions, unknownId, unknownBytes).withId(_id) as TextControlModel
        }


    }
    
    /**
     * Twelve members get optimizeNested: the ten optional value properties and both maps. The
     * signals, visibleRange, editorSettings and extensions are left unchanged.
     */
    init {
        _isReadonly.optimizeNested = true
        _tabSize.optimizeNested = true
        _rightMargin.optimizeNested = true
        _useTab.optimizeNested = true
        _indentSize.optimizeNested = true
        _continuousIndentSize.optimizeNested = true
        _smartTabs.optimizeNested = true
        _spaceWidth.optimizeNested = true
        _backendReadyForEvents.optimizeNested = true
        _doNotSyncState.optimizeNested = true
        _editorStateProperties.optimizeNested = true
        _specificEditorStateProperties.optimizeNested = true
    }
    
    /**
     * Each child is registered under a string name that drops the leading underscore, for example
     * "isReadonly" for _isReadonly. All twenty-one reactive members are added, including
     * editorSettings and the extensions array. Renaming one of these strings changes the name
     * under which that child is bound.
     */
    init {
        bindableChildren.add("visibleRange" to _visibleRange)
        bindableChildren.add("scrolling" to _scrolling)
        bindableChildren.add("requestFocusFromBackend" to _requestFocusFromBackend)
        bindableChildren.add("focusChangedFromFrontend" to _focusChangedFromFrontend)
        bindableChildren.add("requestVisibleFromBackend" to _requestVisibleFromBackend)
        bindableChildren.add("visibleChangedFromFrontend" to _visibleChangedFromFrontend)
        bindableChildren.add("selectedEditorChangedFromFrontend" to _selectedEditorChangedFromFrontend)
        bindableChildren.add("isReadonly" to _isReadonly)
        bindableChildren.add("tabSize" to _tabSize)
        bindableChildren.add("rightMargin" to _rightMargin)
        bindableChildren.add("useTab" to _useTab)
        bindableChildren.add("indentSize" to _indentSize)
        bindableChildren.add("continuousIndentSize" to _continuousIndentSize)
        bindableChildren.add("smartTabs" to _smartTabs)
        bindableChildren.add("spaceWidth" to _spaceWidth)
        bindableChildren.add("backendReadyForEvents" to _backendReadyForEvents)
        bindableChildren.add("doNotSyncState" to _doNotSyncState)
        bindableChildren.add("editorSettings" to editorSettings)
        bindableChildren.add("editorStateProperties" to _editorStateProperties)
        bindableChildren.add("specificEditorStateProperties" to _specificEditorStateProperties)
        bindableChildren.add("extensions" to extensions)
    }
    
    /**
     * Each getter returns the same object as its protected field, typed as a read-only property or
     * signal interface, so outside code observes it while subclasses keep the Rd-typed field.
     */
    val visibleRange: IOptProperty<VisibleRange> get() = _visibleRange
    val scrolling: ISignal<ScrollingInfo> get() = _scrolling
    val requestFocusFromBackend: ISignal<RdOpenFileDescriptor> get() = _requestFocusFromBackend
    val focusChangedFromFrontend: ISignal<Boolean> get() = _focusChangedFromFrontend
    val requestVisibleFromBackend: ISignal<Unit> get() = _requestVisibleFromBackend
    val visibleChangedFromFrontend: ISignal<Boolean> get() = _visibleChangedFromFrontend
    val selectedEditorChangedFromFrontend: ISignal<Boolean> get() = _selectedEditorChangedFromFrontend
    val isReadonly: IOptProperty<Boolean> get() = _isReadonly
    val tabSize: IOptProperty<Int> get() = _tabSize
    val rightMargin: IOptProperty<Int> get() = _rightMargin
    val useTab: IOptProperty<Boolean> get() = _useTab
    val indentSize: IOptProperty<Int> get() = _indentSize
    val continuousIndentSize: IOptProperty<Int> get() = _continuousIndentSize
    val smartTabs: IOptProperty<Boolean> get() = _smartTabs
    val spaceWidth: IOptProperty<Int> get() = _spaceWidth
    val backendReadyForEvents: IOptProperty<Boolean> get() = _backendReadyForEvents
    val doNotSyncState: IOptProperty<Boolean> get() = _doNotSyncState
    //State properties for EditorState
    val editorStateProperties: IMutableViewableMap<String, String> get() = _editorStateProperties
    /**
     * Like editorStateProperties, this map is exposed as a mutable viewable map rather than a
     * read-only view. Its values are polymorphic SpecificPropertyValueModel instances.
     */
    val specificEditorStateProperties: IMutableViewableMap<String, SpecificPropertyValueModel> get() = _specificEditorStateProperties

}
