package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A component drawn on the client inside a remote component, with its bounds and visibility.
 */
abstract class LxLocalComponent(
    protected val _bounds: RdOptionalProperty<LxRect>,
    protected val _visible: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<LxLocalComponent> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LxLocalComponent {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _bounds = RdOptionalProperty.read(ctx, buffer, LxRect)
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return LxLocalComponent_Unknown(_bounds, _visible, unknownId, unknownBytes).withId(_id)
        }
    }

    val bounds: IOptProperty<LxRect> get() = _bounds
    val visible: IOptProperty<Boolean> get() = _visible

    init {
        _bounds.optimizeNested = true
        _visible.optimizeNested = true
        bindableChildren.add("bounds" to _bounds)
        bindableChildren.add("visible" to _visible)
    }

}

