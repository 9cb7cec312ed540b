/*
 * Wraps one optional reactive property holding a polymorphic ValuePropertiesModelBase so that it
 * can be bound and synchronized as part of an rd model. The init block registers that property as
 * the bindable child named value, which puts it in reach of binding. The public constructor
 * supplies the polymorphic serializer, while read and deepClone pass an already built property
 * through the private constructor. The marshaller writes the instance's RdId followed by the
 * property itself.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LiveProperties private constructor(
    private val _value: RdOptionalProperty<ValuePropertiesModelBase>
) : RdBindableBase() {
    /**
     * Exposes the same object as _value under the narrower IOptProperty interface.
     */
    val value: IOptProperty<ValuePropertiesModelBase> get() = _value

    init {
        _value.optimizeNested = true

        // Both constructors pass through this block, so every instance, clones included, registers
        // its own property as a child.
        bindableChildren.add("value" to _value)
    }

    /**
     * AbstractPolymorphic lets the property serialize values of any registered subtype of
     * ValuePropertiesModelBase.
     */
    @Suppress("UNCHECKED_CAST")
    constructor() : this(
        RdOptionalProperty<ValuePropertiesModelBase>(
            AbstractPolymorphic(ValuePropertiesModelBase as IAbstractDeclaration<ValuePropertiesModelBase>)
        )
    )


    override fun print(printer: PrettyPrinter) {
        printer.println("LiveProperties (")
        printer.indent {
            print("value = "); _value.print(printer); println()
        }
        printer.print(")")
    }


    /**
     * deepClonePolymorphic produces the property copy that the private constructor then registers
     * as the clone's child.
     */
    override fun deepClone(): LiveProperties {
        return LiveProperties(
            _value.deepClonePolymorphic()
        )
    }


    companion object : IMarshaller<LiveProperties> {
        override val _type: KClass<LiveProperties> = LiveProperties::class
        override val id: RdId get() = RdId(-1912426847789215182L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveProperties {
            val _id = RdId.read(buffer)
            // Reading uses the same polymorphic serializer that the public constructor installs,
            // so both sides decode values the same way.
            val _value = RdOptionalProperty.read(
                ctx, buffer,
                AbstractPolymorphic(ValuePropertiesModelBase as IAbstractDeclaration<ValuePropertiesModelBase>)
            )
            // withId restores the RdId read first, keeping the instance's identity across the
            // wire.
            return LiveProperties(_value).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveProperties) {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._value)
        }
    }
}
