/*
 * An abstract bindable component keeps its state in reactive rd members: a map of local
 * components, optional properties for size, visibility, position, cursor and graphics
 * configuration, two event signals and a repaint call. Subclasses pass these members in. The init
 * block flags the optional properties and registers graphics and every member as named bindable
 * children. When a serialized component has an id that no known subclass matches, the companion
 * reads the shared fields and keeps the remaining bytes in an LxAbstractComponent_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal

abstract class LxAbstractComponent (
    val graphics: LxGraphics,
    val info: LxAbstractComponentInfo,
    protected val _localComponents: RdMap<LxLocalComponentId, LxLocalComponent>,
    protected val _size: RdOptionalProperty<LxSize>,
    protected val _visible: RdOptionalProperty<Boolean>,
    protected val _position: RdOptionalProperty<LxPoint>,
    protected val _cursor: RdOptionalProperty<LxCursor>,
    protected val _graphicsConfiguration: RdOptionalProperty<RemoteGraphicsConfigurationModel>,
    protected val _events: RdSignal<LxEvent>,
    protected val _unprocessedKeyEvents: RdSignal<LxKeyEvent>,
    protected val _forceRepaint: RdCall<Unit, Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<LxAbstractComponent> {
        /**
         * Fields must be read in the order they were written, or every later read is misaligned.
         * size is the byte length of the whole object counted from objectStartPosition, which is
         * what lets the trailing unknown bytes be measured.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LxAbstractComponent  {
            val objectStartPosition = buffer.position
            val id = RdId.read(buffer)
            val graphics = LxGraphics.read(ctx, buffer)
            // info and the values of localComponents, cursor and events are read polymorphically,
            // so their concrete subtypes are resolved from the stream.
            val info = ctx.serializers.readPolymorphic(ctx, buffer, LxAbstractComponentInfo)
            val localComponents = RdMap.read(ctx, buffer, LxLocalComponentId, AbstractPolymorphic(LxLocalComponent))
            val _size = RdOptionalProperty.read(ctx, buffer, LxSize)
            val visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val position = RdOptionalProperty.read(ctx, buffer, LxPoint)
            val cursor = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(LxCursor))
            val graphicsConfiguration = RdOptionalProperty.read(ctx, buffer, RemoteGraphicsConfigurationModel)
            val events = RdSignal.read(ctx, buffer, AbstractPolymorphic(LxEvent))
            val unprocessedKeyEvents = RdSignal.read(ctx, buffer, LxKeyEvent)
            val forceRepaint = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // Keep the bytes of fields this version does not know about
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            val unknown = LxAbstractComponent_Unknown(graphics,info,localComponents,_size,visible,position,cursor,graphicsConfiguration,events,unprocessedKeyEvents,forceRepaint,unknownId,unknownBytes)
            // The id read first is attached to the result, so the unknown instance keeps the
            // identity it was sent with.
            return unknown.withId(id)
        }
        
    }
    
    //fields
    val localComponents: IMutableViewableMap<LxLocalComponentId, LxLocalComponent> get() = _localComponents
    /**
     * These accessors expose the members through rd interfaces, while subclasses keep the concrete
     * RdOptionalProperty, RdSignal and RdMap types through the protected fields.
     */
    val size: IOptProperty<LxSize> get() = _size
    val visible: IOptProperty<Boolean> get() = _visible
    val position: IOptProperty<LxPoint> get() = _position
    val cursor: IOptProperty<LxCursor> get() = _cursor
    val graphicsConfiguration: IOptProperty<RemoteGraphicsConfigurationModel> get() = _graphicsConfiguration
    val events: ISignal<LxEvent> get() = _events
    val unprocessedKeyEvents: ISignal<LxKeyEvent> get() = _unprocessedKeyEvents
    val forceRepaint: RdCall<Unit, Unit> get() = _forceRepaint
    //initializer
    init {
        // Only the five optional properties get optimizeNested; the map, the signals and the call
        // keep their defaults.
        _size.optimizeNested = true
        _visible.optimizeNested = true
        _position.optimizeNested = true
        _cursor.optimizeNested = true
        _graphicsConfiguration.optimizeNested = true
        
        // graphics is registered first and info not at all, so binding this component binds
        // graphics and the nine reactive members but never info.
        bindableChildren.add("graphics" to graphics)
        bindableChildren.add("localComponents" to _localComponents)
        bindableChildren.add("size" to _size)
        bindableChildren.add("visible" to _visible)
        bindableChildren.add("position" to _position)
        bindableChildren.add("cursor" to _cursor)
        bindableChildren.add("graphicsConfiguration" to _graphicsConfiguration)
        bindableChildren.add("events" to _events)
        bindableChildren.add("unprocessedKeyEvents" to _unprocessedKeyEvents)
        bindableChildren.add("forceRepaint" to _forceRepaint)
    }
}
