/*
 * Stands in for a component whose concrete subtype is not recognised, carrying every reactive
 * member of the base component plus the received id and leftover bytes. Its marshaller only
 * writes: the component's rdid, then each member in constructor order, then the preserved bytes,
 * so the payload goes out again unchanged. A private constructor builds fresh empty members with
 * their marshallers. deepClone copies the reactive members and graphics but reuses info and the
 * unknown data.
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
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.NotImplementedError
import kotlin.Unit
import kotlin.reflect.KClass

/**
 * The first eleven parameters go straight to the base component. unknownId and unknownBytes are
 * kept only for this type's write and deepClone.
 */
class LxAbstractComponent_Unknown(
    graphics: LxGraphics, info: LxAbstractComponentInfo, _localComponents: RdMap<LxLocalComponentId, LxLocalComponent>, _size: RdOptionalProperty<LxSize>, _visible: RdOptionalProperty<kotlin.Boolean>, _position: RdOptionalProperty<LxPoint>, _cursor: RdOptionalProperty<LxCursor>, _graphicsConfiguration: RdOptionalProperty<RemoteGraphicsConfigurationModel>, _events: RdSignal<LxEvent>, _unprocessedKeyEvents: RdSignal<LxKeyEvent>, _forceRepaint: RdCall<Unit, Unit>, 
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LxAbstractComponent(graphics, info, _localComponents, _size, _visible, _position, _cursor, _graphicsConfiguration, _events, _unprocessedKeyEvents, _forceRepaint), IUnknownInstance {
    
    companion object : IMarshaller<LxAbstractComponent_Unknown> {
        override val _type: KClass<LxAbstractComponent_Unknown> = LxAbstractComponent_Unknown::class
        override val id: RdId get() = RdId(6182032695305236135)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxAbstractComponent_Unknown  {
            // Reading always throws, so this marshaller is used only for output, and instances
            // come from the constructors.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxAbstractComponent_Unknown) {
            // The rdid is written before any member, so a reader must take it first and then the
            // members in exactly this order.
            value.rdid.write(buffer)
            
            LxGraphics.write(ctx, buffer, value.graphics)
            // info goes through the context's polymorphic serializers, unlike graphics, which uses
            // LxGraphics' own writer, so info's concrete subtype is resolved when it is written.
            ctx.serializers.writePolymorphic(ctx, buffer, value.info)
            RdMap.write(ctx, buffer, value._localComponents)
            RdOptionalProperty.write(ctx, buffer, value._size)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._position)
            RdOptionalProperty.write(ctx, buffer, value._cursor)
            RdOptionalProperty.write(ctx, buffer, value._graphicsConfiguration)
            // Events and unprocessed key events are written as signals, after all the optional
            // properties and before the call.
            RdSignal.write(ctx, buffer, value._events)
            RdSignal.write(ctx, buffer, value._unprocessedKeyEvents)
            RdCall.write(ctx, buffer, value._forceRepaint)
            // The preserved bytes come last, after every known member, in the same place as in the
            // companion's info type.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    //secondary constructor
    private constructor(
        info: LxAbstractComponentInfo, unknownId: RdId, unknownBytes: ByteArray
    ) : this(
        LxGraphics(),
        info,
        RdMap(LxLocalComponentId.Companion, AbstractPolymorphic(LxLocalComponent.Companion)),
        RdOptionalProperty(LxSize.Companion),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(LxPoint.Companion),
        RdOptionalProperty(AbstractPolymorphic(LxCursor.Companion)),
        RdOptionalProperty(RemoteGraphicsConfigurationModel),
        RdSignal(AbstractPolymorphic(LxEvent.Companion)),
        RdSignal(LxKeyEvent.Companion),
        RdCall(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        unknownId,
        unknownBytes
    
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Every reactive member is printed by its own print, while unknownId and unknownBytes are
        // left out of the output.
        printer.println("LxAbstractComponent_Unknown (")
        printer.indent {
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
    override fun deepClone(): LxAbstractComponent_Unknown   {
        // graphics and each reactive member get their own deep copy, but info, unknownId and
        // unknownBytes are passed as the same references, so the clone shares that array and info
        // object.
        return LxAbstractComponent_Unknown(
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
