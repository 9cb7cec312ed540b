/*
 * Pairs a locale string with a region string and serializes them in that order as two strings.
 * Equality, hashing and printing each use both fields, locale first.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The language and region of a side.
 */
data class LocaleAndRegionModel (
    val locale: String,
    val region: String
) : IPrintable {
    companion object : IMarshaller<LocaleAndRegionModel> {
        override val _type: KClass<LocaleAndRegionModel> = LocaleAndRegionModel::class
        override val id: RdId get() = RdId(-2437857324799184917L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LocaleAndRegionModel {
            val locale = buffer.readString()
            // This second read matches the second write; both fields are strings, so a change in
            // order would not fail but would swap them.
            val region = buffer.readString()
            return LocaleAndRegionModel(locale, region)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LocaleAndRegionModel) {
            buffer.writeString(value.locale)
            // Region is written after locale, and the reader depends on that order.
            buffer.writeString(value.region)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as LocaleAndRegionModel

        if (locale != other.locale) return false
        // A matching locale with a different region still makes the models unequal.
        if (region != other.region) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + locale.hashCode()
        // Locale "a" (97) and region "b" (98) hash to 97*31+98 = 3105, while swapping them gives
        // 98*31+97 = 3135, so order matters.
        __r = __r*31 + region.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LocaleAndRegionModel (")
        printer.indent {
            print("locale = "); locale.print(printer); println()
            print("region = "); region.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
