/*
 * Defines a marker value with no fields, together with an rd marshaller registered under id, so
 * the value carries no payload of its own. All instances are interchangeable: equality, hashing
 * and printing look at nothing but the class.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A text attributes entry a colour settings page lists.
 */
class AttributeDescriptorModel (

) : IPrintable {
    companion object : IMarshaller<AttributeDescriptorModel> {
        override val _type: KClass<AttributeDescriptorModel> = AttributeDescriptorModel::class
        override val id: RdId get() = RdId(6430349106355036657L)

        /**
         * Consumes no bytes from the buffer, because the type carries no payload.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AttributeDescriptorModel {

            return AttributeDescriptorModel()
        }

        /**
         * Must stay empty while read consumes nothing, or the stream falls out of step.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AttributeDescriptorModel) {

        }
    }

    /**
     * Only the exact class matters, so any two instances of this class are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as AttributeDescriptorModel


        return true
    }

    /**
     * Returns 0 for every instance, in agreement with equals.
     */
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AttributeDescriptorModel (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
