/*
 * Holds a control's font overrides as two optional reactive properties and serializes them. The
 * marshaller writes the object id, then font size, then font style, and read restores them in that
 * order before reattaching the id. Both properties are registered as bindable children, so they
 * are bound along with the object that owns these settings, such as a BeTextArea.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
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
 * How a control draws its text: font size and style, unset meaning the default.
 */
class BeTextSettings private constructor(
    private val _fontSize: RdOptionalProperty<BeFontSize>,
    private val _fontStyle: RdOptionalProperty<BeFontStyle>
) : RdBindableBase() {
    companion object : IMarshaller<BeTextSettings> {
        override val _type: KClass<BeTextSettings> = BeTextSettings::class
        override val id: RdId get() = RdId(8153046371045845830L)

        /**
         * Field order must match write. Swapping size and style on one side would feed style data
         * to the size marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextSettings {
            val _id = RdId.read(buffer)
            val _fontSize = RdOptionalProperty.read(ctx, buffer, BeFontSize.marshaller)
            val _fontStyle = RdOptionalProperty.read(ctx, buffer, BeFontStyle.marshaller)
            return BeTextSettings(_fontSize, _fontStyle).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextSettings) {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._fontSize)
            RdOptionalProperty.write(ctx, buffer, value._fontStyle)
        }
    }

    val fontSize: IOptProperty<BeFontSize> get() = _fontSize
    val fontStyle: IOptProperty<BeFontStyle> get() = _fontStyle

    init {
        // optimizeNested is turned on for both properties before they are registered.
        _fontSize.optimizeNested = true
        _fontStyle.optimizeNested = true
        bindableChildren.add("fontSize" to _fontSize)
        bindableChildren.add("fontStyle" to _fontStyle)
    }

    /**
     * Leaves both properties unset; set fontSize or fontStyle afterwards to override only one of
     * them.
     */
    constructor(

    ) : this(
        RdOptionalProperty<BeFontSize>(BeFontSize.marshaller),
        RdOptionalProperty<BeFontStyle>(BeFontStyle.marshaller)
    )

    /**
     * Gives the copy cloned properties rather than the same property instances.
     */
    override fun deepClone(): BeTextSettings {
        return BeTextSettings(
            _fontSize.deepClonePolymorphic(),
            _fontStyle.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeTextSettings (")
        printer.indent {
            print("fontSize = "); _fontSize.print(printer); println()
            print("fontStyle = "); _fontStyle.print(printer); println()
        }
        printer.print(")")
    }
}
