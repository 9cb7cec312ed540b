package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Base of the scope choosers of search everywhere; isEverywhere tells whether the widest scope is selected.
 */
abstract class ScopeChooserModelBase(
    protected val _isEverywhere: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<ScopeChooserModelBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ScopeChooserModelBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _isEverywhere = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ScopeChooserModelBase_Unknown(_isEverywhere, unknownId, unknownBytes).withId(_id)
        }
    }

    val isEverywhere: IOptProperty<Boolean> get() = _isEverywhere

    init {
        _isEverywhere.optimizeNested = true
        bindableChildren.add("isEverywhere" to _isEverywhere)
    }

}
