/*
 * A bindable protocol object with no fields, whose only wire content is its RdId. read restores
 * the id with withId and write emits value.rdid. deepClone makes a fresh instance without calling
 * withId, and print shows just the class name.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Custom data of a solution.
 */
class RdCustomData() : RdBindableBase() {
    companion object : IMarshaller<RdCustomData> {
        override val _type: KClass<RdCustomData> = RdCustomData::class
        override val id: RdId get() = RdId(-1313818734406012352L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCustomData {
            // The RdId is the only data in the stream; withId attaches it to the new object.
            val _id = RdId.read(buffer)

            return RdCustomData().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCustomData) {
            value.rdid.write(buffer)

        }
    }


    init {
    }

    /**
     * Builds a new object from the constructor alone, so the id is not carried over.
     */
    override fun deepClone(): RdCustomData {
        return RdCustomData(

        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdCustomData (")
        printer.indent {

        }
        printer.print(")")
    }
}
