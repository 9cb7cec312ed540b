/*
 * Wraps a single flag saying whether settings are saved when a solution closes. The companion
 * marshaller moves it across the protocol as one boolean, and equals, hashCode and print cover
 * just that flag.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * How a solution is closed.
 */
data class RdSolutionCloseOptions (
    val saveSettings: Boolean
) : IPrintable {
    companion object : IMarshaller<RdSolutionCloseOptions> {
        override val _type: KClass<RdSolutionCloseOptions> = RdSolutionCloseOptions::class
        override val id: RdId get() = RdId(-7979372394194235676L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSolutionCloseOptions {
            // The whole payload is this one boolean, read exactly as write emits it.
            val saveSettings = buffer.readBool()
            return RdSolutionCloseOptions(saveSettings)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSolutionCloseOptions) {
            buffer.writeBool(value.saveSettings)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an object of another class never compares
        // equal.
        if (other == null || other::class != this::class) return false

        other as RdSolutionCloseOptions

        if (saveSettings != other.saveSettings) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Boolean.hashCode gives 1231 for true and 1237 for false, and 0*31 adds nothing, so the
        // result is one of those two values.
        __r = __r*31 + saveSettings.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdSolutionCloseOptions (")
        printer.indent {
            print("saveSettings = "); saveSettings.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
