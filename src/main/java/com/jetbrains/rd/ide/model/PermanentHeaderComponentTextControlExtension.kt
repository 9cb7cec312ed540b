/*
 * Attaches at most one UI control, of any BeControl subtype, to a text control as its header
 * component. read and write move the entity id and then an optional property holding the control,
 * and the public constructor starts the property unset. init configures the property and registers
 * it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass
import com.jetbrains.ide.model.uiautomation.BeControl

/**
 * A component always shown above a text control.
 */
class PermanentHeaderComponentTextControlExtension private constructor(
    private val _component: RdOptionalProperty<BeControl>
) : TextControlExtension() {
    companion object : IMarshaller<PermanentHeaderComponentTextControlExtension> {
        override val _type: KClass<PermanentHeaderComponentTextControlExtension> = PermanentHeaderComponentTextControlExtension::class
        override val id: RdId get() = RdId(-7214826249275692060L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PermanentHeaderComponentTextControlExtension {
            val _id = RdId.read(buffer)
            // AbstractPolymorphic lets the property hold any BeControl subtype, written with its
            // type id.
            val _component = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl))
            return PermanentHeaderComponentTextControlExtension(_component).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PermanentHeaderComponentTextControlExtension) {
            // The entity id comes first, then the property; read takes them in the same order.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._component)
        }
    }

    val component: IOptProperty<BeControl> get() = _component

    init {
        // Set in init, so it applies however the instance is built: both constructors, read and
        // deepClone all reach the primary constructor.
        _component.optimizeNested = false
        // Registered as the child "component", so binding this extension also binds the property.
        bindableChildren.add("component" to _component)
    }

    constructor(

    ) : this(
        RdOptionalProperty<BeControl>(AbstractPolymorphic(BeControl))
    )

    override fun deepClone(): PermanentHeaderComponentTextControlExtension {
        // The property is cloned polymorphically; no withId is applied here, so the clone does not
        // take this instance's id.
        return PermanentHeaderComponentTextControlExtension(
            _component.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("PermanentHeaderComponentTextControlExtension (")
        printer.indent {
            print("component = "); _component.print(printer); println()
        }
        printer.print(")")
    }
}
