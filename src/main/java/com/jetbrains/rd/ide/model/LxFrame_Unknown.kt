/*
 * Represents a frame whose concrete subtype this side cannot decode. The shared LxFrame members go
 * to the base class, while the subtype's remaining payload is kept as raw bytes together with the
 * unknown id. The companion writes the frame back member by member in a fixed order and then
 * appends those bytes, so a peer that knows the subtype can read it whole. Its read throws, so
 * instances are made through the constructor, and deepClone copies each member while reusing the
 * id and byte array.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A LxFrame subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class LxFrame_Unknown (
    _title: RdOptionalProperty<String>,
    _resizable: RdOptionalProperty<Boolean>,
    owner: LxWindowRef?,
    _focusableWindowState: RdOptionalProperty<Boolean>,
    layoutSource: LuxLayoutSource,
    _minimumSize: RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>,
    _maximumSize: RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>,
    _preferredSize: RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>,
    _inputLocation: RdProperty<LxRect?>,
    graphics: LxGraphics,
    info: LxAbstractComponentInfo,
    _localComponents: RdMap<LxLocalComponentId, LxLocalComponent>,
    _size: RdOptionalProperty<com.jetbrains.rd.ide.model.LxSize>,
    _visible: RdOptionalProperty<Boolean>,
    _position: RdOptionalProperty<com.jetbrains.rd.ide.model.LxPoint>,
    _cursor: RdOptionalProperty<LxCursor>,
    _graphicsConfiguration: RdOptionalProperty<RemoteGraphicsConfigurationModel>,
    _events: RdSignal<LxEvent>,
    _unprocessedKeyEvents: RdSignal<LxKeyEvent>,
    _forceRepaint: RdCall<Unit, Unit>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LxFrame(_title, _resizable, owner, _focusableWindowState, layoutSource, _minimumSize, _maximumSize, _preferredSize, _inputLocation, graphics, info, _localComponents, _size, _visible, _position, _cursor, _graphicsConfiguration, _events, _unprocessedKeyEvents, _forceRepaint), IUnknownInstance {
    companion object : IMarshaller<LxFrame_Unknown> {
        override val _type: KClass<LxFrame_Unknown> = LxFrame_Unknown::class
        override val id: RdId get() = RdId(-7186909875810104167L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxFrame_Unknown {
            // Throws because this reader is given no payload size, so it cannot tell where the
            // known members stop and the raw tail ends.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxFrame_Unknown) {
            // The frame's own rd id goes first, ahead of every member.
            value.rdid.write(buffer)
            // From here the members follow the constructor order; moving any line changes the wire
            // layout and breaks the peer's reader.
            RdOptionalProperty.write(ctx, buffer, value._title)
            RdOptionalProperty.write(ctx, buffer, value._resizable)
            // owner may be null, so writeNullable marks whether it is present. When present, it is
            // written with its type id because LxWindowRef is abstract.
            buffer.writeNullable(value.owner) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._focusableWindowState)
            // layoutSource is written through writeEnum rather than the polymorphic path, since
            // the enum has a fixed type.
            buffer.writeEnum(value.layoutSource)
            RdOptionalProperty.write(ctx, buffer, value._minimumSize)
            RdOptionalProperty.write(ctx, buffer, value._maximumSize)
            RdOptionalProperty.write(ctx, buffer, value._preferredSize)
            RdProperty.write(ctx, buffer, value._inputLocation)
            // graphics goes through its own marshaller with no type id, unlike info on the next
            // line, which is abstract and needs the polymorphic path.
            LxGraphics.write(ctx, buffer, value.graphics)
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
            // The raw tail goes last, after all the shared members, which is where the subtype's
            // own fields sit.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Each member is cloned through deepClonePolymorphic, giving the copy its own reactive
     * members. unknownId and unknownBytes are passed as they are, so the clone shares the same
     * byte array as the original.
     */
    override fun deepClone(): LxFrame_Unknown {
        return LxFrame_Unknown(
            _title.deepClonePolymorphic(),
            _resizable.deepClonePolymorphic(),
            owner.deepClonePolymorphic(),
            _focusableWindowState.deepClonePolymorphic(),
            layoutSource.deepClonePolymorphic(),
            _minimumSize.deepClonePolymorphic(),
            _maximumSize.deepClonePolymorphic(),
            _preferredSize.deepClonePolymorphic(),
            _inputLocation.deepClonePolymorphic(),
            graphics.deepClonePolymorphic(),
            info.deepClonePolymorphic(),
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
