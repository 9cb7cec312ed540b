/*
 * Adds one reactive, nullable clientBounds property to a BeControl as a named extension. The
 * no-argument constructor creates the property empty. init registers it as a bindable child, so it
 * binds along with the extension. deepClone copies that property into a new instance that can be
 * bound on its own. No serializers are registered, because the only value type uses
 * RectangleModel's own marshaller made nullable.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.ide.model.RectangleModel

/**
 * Where a control is on the client screen: its bounds, stored by the client before it reports a click.
 */
class ScreenPositionModel private constructor(
    private val _clientBounds: RdProperty<RectangleModel?>
) : RdExtBase() {
    companion object : ISerializersOwner {
        override fun registerSerializersCore(serializers: ISerializers) {
        }

        /**
         * Compared with the peer's hash on binding; a mismatch means the two sides disagree on the
         * model layout.
         */
        const val serializationHash = -6305135436722218781L
    }
    override val serializersOwner: ISerializersOwner get() = ScreenPositionModel
    override val serializationHash: Long get() = ScreenPositionModel.serializationHash

    val clientBounds: IProperty<RectangleModel?> get() = _clientBounds

    init {
        _clientBounds.optimizeNested = true
        // Without this entry the property would not be bound, and values set on either side would
        // stay local.
        bindableChildren.add("clientBounds" to _clientBounds)
    }

    internal constructor(
    ) : this(
        RdProperty<RectangleModel?>(null, RectangleModel.nullable())
    )

    override fun deepClone(): ScreenPositionModel {
        return ScreenPositionModel(
            _clientBounds.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ScreenPositionModel (")
        printer.indent {
            print("clientBounds = "); _clientBounds.print(printer); println()
        }
        printer.print(")")
    }
}
