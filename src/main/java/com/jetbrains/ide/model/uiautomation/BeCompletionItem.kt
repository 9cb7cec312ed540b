/*
 * Models a completion item that adds translatedText to the common completion element members. The
 * companion marshaller handles the inherited members in the base layout and puts translatedText
 * last. read rebuilds the item from those fields. The public constructor takes the left side only
 * and leaves the right side empty. deepClone and print cover all five members.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass
import com.jetbrains.rd.ide.model.IconModel

/**
 * A completion item; translatedText is put into the text box when it is chosen.
 */
class BeCompletionItem private constructor(
    val translatedText: String,
    leftIcon: IconModel?,
    leftText: BeAbstractText,
    _rightIcon: RdProperty<IconModel?>,
    _rightText: RdOptionalProperty<BeRichText>
) : BeCompletionElement(leftIcon, leftText, _rightIcon, _rightText) {
    companion object : IMarshaller<BeCompletionItem> {
        override val _type: KClass<BeCompletionItem> = BeCompletionItem::class
        override val id: RdId get() = RdId(-6464069126617699739L)

        /**
         * Reads the base members in the same order as BeCompletionElement.readUnknownInstance,
         * then translatedText.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCompletionItem {
            val _id = RdId.read(buffer)
            val leftIcon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val leftText = ctx.serializers.readPolymorphic<BeAbstractText>(ctx, buffer, BeAbstractText)
            val _rightIcon = RdProperty.read(ctx, buffer, AbstractPolymorphic(IconModel).nullable())
            val _rightText = RdOptionalProperty.read(ctx, buffer, BeRichText)
            // translatedText comes last, so a reader that only knows BeCompletionElement sees it
            // as part of the trailing bytes.
            val translatedText = buffer.readString()
            return BeCompletionItem(translatedText, leftIcon, leftText, _rightIcon, _rightText).withId(_id)
        }

        /**
         * Mirrors read: the id, the four base members, then the string.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCompletionItem) {
            value.rdid.write(buffer)
            buffer.writeNullable(value.leftIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.leftText)
            RdProperty.write(ctx, buffer, value._rightIcon)
            RdOptionalProperty.write(ctx, buffer, value._rightText)
            buffer.writeString(value.translatedText)
        }
    }


    /**
     * This block is empty because the base class already registers the children.
     */
    init {
    }

    /**
     * rightIcon starts as null and rightText starts unset; only translatedText, leftIcon and
     * leftText come from the caller.
     */
    constructor(
        translatedText: String,
        leftIcon: IconModel?,
        leftText: BeAbstractText
    ) : this(
        translatedText,
        leftIcon,
        leftText,
        RdProperty<IconModel?>(null, AbstractPolymorphic(IconModel).nullable()),
        RdOptionalProperty<BeRichText>(BeRichText)
    )

    /**
     * translatedText and leftIcon are reused as they are. leftText and the reactive members are
     * cloned polymorphically.
     */
    override fun deepClone(): BeCompletionItem {
        return BeCompletionItem(
            translatedText,
            leftIcon,
            leftText.deepClonePolymorphic(),
            _rightIcon.deepClonePolymorphic(),
            _rightText.deepClonePolymorphic()
        )
    }

    /**
     * Prints translatedText first, then the base members.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeCompletionItem (")
        printer.indent {
            print("translatedText = "); translatedText.print(printer); println()
            print("leftIcon = "); leftIcon.print(printer); println()
            print("leftText = "); leftText.print(printer); println()
            print("rightIcon = "); _rightIcon.print(printer); println()
            print("rightText = "); _rightText.print(printer); println()
        }
        printer.print(")")
    }
}
