package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.ide.model.IconModel

/**
 * Base of the panes of the project view: id, name, order weight, icon, the action group of its context menu and the signal that activates it.
 */
abstract class RdProjectViewPaneBase(
    val id: String,
    val name: String,
    val weight: Int,
    val icon: IconModel?,
    val popupActionGroup: String,
    protected val _activate: RdSignal<Unit>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<RdProjectViewPaneBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdProjectViewPaneBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val id = buffer.readString()
            val name = buffer.readString()
            val weight = buffer.readInt()
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val popupActionGroup = buffer.readString()
            val _activate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdProjectViewPaneBase_Unknown(id, name, weight, icon, popupActionGroup, _activate, unknownId, unknownBytes).withId(_id)
        }
    }

    val activate: ISignal<Unit> get() = _activate

    init {
        bindableChildren.add("activate" to _activate)
    }

}
