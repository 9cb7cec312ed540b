/*
 * Implements an empty message type: the marshaller round-trips it as zero payload bytes and a new
 * object, and equals, hashCode and print see no state. Values can be told apart by class only.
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
 * A tag of the demo text of a colour settings page and the key it stands for.
 */
class DemoTextTagAndTextAttributesKey (

) : IPrintable {
    companion object : IMarshaller<DemoTextTagAndTextAttributesKey> {
        override val _type: KClass<DemoTextTagAndTextAttributesKey> = DemoTextTagAndTextAttributesKey::class
        override val id: RdId get() = RdId(-5787081507393310565L)

        /**
         * The buffer is not read, and every call yields a new, equal instance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DemoTextTagAndTextAttributesKey {

            return DemoTextTagAndTextAttributesKey()
        }

        /**
         * Writes nothing, so read and write stay in step at zero bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DemoTextTagAndTextAttributesKey) {

        }
    }

    /**
     * Equal when other has exactly this class. No fields follow to compare.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as DemoTextTagAndTextAttributesKey


        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    /**
     * Output is the class name with an empty indented body between parentheses.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("DemoTextTagAndTextAttributesKey (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
