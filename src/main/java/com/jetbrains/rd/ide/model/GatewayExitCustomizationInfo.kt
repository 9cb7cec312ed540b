/*
 * Carries a required title and up to three optional button texts for the client's exit dialog.
 * write puts the title as a plain string and each action text through writeNullable, in primary,
 * secondary, third order. read restores them in exactly that order, so adding or moving a field
 * means changing both methods. equals compares all four fields, hashCode folds them in the same
 * order with nulls as 0, and print lists them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * What the exit dialog of the client shows.
 */
data class GatewayExitCustomizationInfo (
    val title: String,
    val primaryActionText: String?,
    val secondaryActionText: String?,
    val thirdActionText: String?
) : IPrintable {
    companion object : IMarshaller<GatewayExitCustomizationInfo> {
        override val _type: KClass<GatewayExitCustomizationInfo> = GatewayExitCustomizationInfo::class
        override val id: RdId get() = RdId(-4643315275974644878L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GatewayExitCustomizationInfo {
            val title = buffer.readString()
            // Each optional text is read through readNullable, matching writeNullable in write, so
            // a null written on one side comes back as null here.
            val primaryActionText = buffer.readNullable { buffer.readString() }
            val secondaryActionText = buffer.readNullable { buffer.readString() }
            val thirdActionText = buffer.readNullable { buffer.readString() }
            return GatewayExitCustomizationInfo(title, primaryActionText, secondaryActionText, thirdActionText)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GatewayExitCustomizationInfo) {
            // The title is written with no null handling; its non-null String type keeps null from
            // reaching this call.
            buffer.writeString(value.title)
            buffer.writeNullable(value.primaryActionText) { buffer.writeString(it) }
            buffer.writeNullable(value.secondaryActionText) { buffer.writeString(it) }
            buffer.writeNullable(value.thirdActionText) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as GatewayExitCustomizationInfo

        // Fields are compared in declaration order, and the first difference ends the check.
        if (title != other.title) return false
        if (primaryActionText != other.primaryActionText) return false
        if (secondaryActionText != other.secondaryActionText) return false
        if (thirdActionText != other.thirdActionText) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + title.hashCode()
        __r = __r*31 + (primaryActionText?.hashCode() ?: 0)
        __r = __r*31 + (secondaryActionText?.hashCode() ?: 0)
        // Example: with all three texts null the result is title.hashCode()*29791 (31 cubed),
        // wrapping on Int overflow.
        __r = __r*31 + (thirdActionText?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("GatewayExitCustomizationInfo (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("primaryActionText = "); primaryActionText.print(printer); println()
            print("secondaryActionText = "); secondaryActionText.print(printer); println()
            print("thirdActionText = "); thirdActionText.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * singleLine puts all four fields on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
