/*
 * Represents a panel whose concrete type was not recognised: it is an LxPanel that also keeps the
 * unrecognised type id and the bytes that could not be interpreted. Its marshaller cannot read
 * such values and only writes them, emitting the instance id, every LxPanel member in a fixed
 * order and finally the stored bytes, so the value can be passed on as it stands. The private
 * secondary constructor builds fresh reactive members, each with its serializer, from just the
 * layout source, info, id and bytes. deepClone copies the reactive members and reuses the plain
 * values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * unknownId satisfies IUnknownInstance, and together with unknownBytes it is the only state this
 * class adds to LxPanel; both are set once through the constructor and never changed here.
 */
class LxPanel_Unknown(
    layoutSource: LuxLayoutSource,
    _minimumSize: RdOptionalProperty<LxSize>,
    _maximumSize: RdOptionalProperty<LxSize>,
    _preferredSize: RdOptionalProperty<LxSize>,
    _inputLocation: RdProperty<LxRect?>,
    graphics: LxGraphics,
    info: LxAbstractComponentInfo,
    _localComponents: RdMap<LxLocalComponentId, LxLocalComponent>,
    _size: RdOptionalProperty<LxSize>,
    _visible: RdOptionalProperty<Boolean>,
    _position: RdOptionalProperty<LxPoint>,
    _cursor: RdOptionalProperty<LxCursor>,
    _graphicsConfiguration: RdOptionalProperty<RemoteGraphicsConfigurationModel>,
    _events: RdSignal<LxEvent>,
    _unprocessedKeyEvents: RdSignal<LxKeyEvent>,
    _forceRepaint: RdCall<Unit, Unit>, override val unknownId: RdId, val unknownBytes: ByteArray) : LxPanel(
    layoutSource,
    _minimumSize,
    _maximumSize,
    _preferredSize,
    _inputLocation,
    graphics,
    info,
    _localComponents,
    _size,
    _visible,
    _position,
    _cursor,
    _graphicsConfiguration,
    _events,
    _unprocessedKeyEvents,
    _forceRepaint
      ), IUnknownInstance {
    
    //companion
    
    companion object : IMarshaller<LxPanel_Unknown> {
        /**
         * A single nullable LxRect serializer shared by all instances; the secondary constructor
         * hands it to the inputLocation property, whose initial value is null.
         */
        private val __LxRectNullableSerializer = LxRect.nullable()
        
        override val _type: KClass<LxPanel_Unknown> = LxPanel_Unknown::class
        
        override val id: RdId get() = RdId(268223475827238448)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxPanel_Unknown {
            // Reading through this marshaller is not supported and always throws
            // NotImplementedError; instances come only from the constructors.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxPanel_Unknown) {
            // The value's rdid is written first, ahead of every field, so a reader of the stream
            // gets the instance identity before any content.
            value.rdid.write(buffer)
            
            // From here the members follow a fixed order; moving one write shifts every later
            // field for whatever reads the stream.
            buffer.writeEnum(value.layoutSource)
            RdOptionalProperty.write(ctx, buffer, value._minimumSize)
            RdOptionalProperty.write(ctx, buffer, value._maximumSize)
            RdOptionalProperty.write(ctx, buffer, value._preferredSize)
            RdProperty.write(ctx, buffer, value._inputLocation)
            LxGraphics.write(ctx, buffer, value.graphics)
            // info is declared as the abstract LxAbstractComponentInfo, so it is written
            // polymorphically to keep its concrete type, such as LxPanelInfo, recoverable; the
            // other members have fixed types and use their own static writers.
            ctx.serializers.writePolymorphic(ctx, buffer, value.info)
            
            
            RdMap.write(ctx, buffer, value._localComponents)
            RdOptionalProperty.write(ctx, buffer, value._size)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._position)
            RdOptionalProperty.write(ctx, buffer, value._cursor)
            RdOptionalProperty.write(ctx, buffer, value._graphicsConfiguration)
            RdSignal.write(ctx, buffer, value._events)
            RdSignal.write(ctx, buffer, value._unprocessedKeyEvents)
            RdCall.write(ctx, buffer, value._forceRepaint)
            // The unrecognised bytes come last, after all known members, so they follow the known
            // content without being altered.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //secondary constructor
    private constructor(layoutSource: LuxLayoutSource, info: LxAbstractComponentInfo, unknownId: RdId, unknownBytes: ByteArray):this(
        layoutSource,
        RdOptionalProperty<LxSize>(LxSize),
        RdOptionalProperty<LxSize>(LxSize),
        RdOptionalProperty<LxSize>(LxSize),
        RdProperty<LxRect?>(null, __LxRectNullableSerializer),
        LxGraphics(),
        info,
        RdMap<LxLocalComponentId, LxLocalComponent>(LxLocalComponentId, AbstractPolymorphic(LxLocalComponent)),
        RdOptionalProperty<LxSize>(LxSize),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<LxPoint>(LxPoint),
        RdOptionalProperty<LxCursor>(AbstractPolymorphic(LxCursor)),
        RdOptionalProperty<RemoteGraphicsConfigurationModel>(RemoteGraphicsConfigurationModel),
        RdSignal<LxEvent>(AbstractPolymorphic(LxEvent)),
        RdSignal<LxKeyEvent>(LxKeyEvent),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        unknownId,
        unknownBytes
        )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Only the LxPanel members are printed; unknownId and unknownBytes are left out of the
        // output.
        printer.println("LxPanel_Unknown (")
        printer.indent {
            print("layoutSource = "); layoutSource.print(printer); println()
            print("minimumSize = "); _minimumSize.print(printer); println()
            print("maximumSize = "); _maximumSize.print(printer); println()
            print("preferredSize = "); _preferredSize.print(printer); println()
            print("inputLocation = "); _inputLocation.print(printer); println()
            print("graphics = "); graphics.print(printer); println()
            print("info = "); info.print(printer); println()
            print("localComponents = "); _localComponents.print(printer); println()
            print("size = "); _size.print(printer); println()
            print("visible = "); _visible.print(printer); println()
            print("position = "); _position.print(printer); println()
            print("cursor = "); _cursor.print(printer); println()
            print("graphicsConfiguration = "); _graphicsConfiguration.print(printer); println()
            print("events = "); _events.print(printer); println()
            print("unprocessedKeyEvents = "); _unprocessedKeyEvents.print(printer); println()
            print("forceRepaint = "); _forceRepaint.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LxPanel_Unknown   {
        // Each reactive member is deep-cloned, so the copy gets its own properties, map, signals
        // and call. layoutSource, info, unknownId and unknownBytes are passed as the same
        // references, so the clone shares the info object and the byte array with the original.
        return LxPanel_Unknown(
            layoutSource,
            _minimumSize.deepClonePolymorphic(),
            _maximumSize.deepClonePolymorphic(),
            _preferredSize.deepClonePolymorphic(),
            _inputLocation.deepClonePolymorphic(),
            graphics.deepClonePolymorphic(),
            info,
            _localComponents.deepClonePolymorphic(),
            _size.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            _position.deepClonePolymorphic(),
            _cursor.deepClonePolymorphic(),
            _graphicsConfiguration.deepClonePolymorphic(),
            _events.deepClonePolymorphic(),
            _unprocessedKeyEvents.deepClonePolymorphic(),
            _forceRepaint.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
