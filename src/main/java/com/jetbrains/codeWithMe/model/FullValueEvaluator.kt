/*
 * Describes a named evaluator with a popup flag and a remote call that starts evaluating a full
 * value and answers with a FullValueStartEvalCallResult. The companion marshaller puts the node
 * id, the name, the flag and then the call into the buffer, and read takes them out in the same
 * order to rebuild the object with its original id. The call takes no argument, so its request
 * side uses the Void marshaller. It is registered as a bindable child, so it binds with this node.
 * The public constructor makes a fresh call, while read and deepClone pass one in.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FullValueEvaluator private constructor(
    val name: String,
    val isShowValuePopup: Boolean,
    val startEvaluation: RdCall<Unit, FullValueStartEvalCallResult>
) : RdBindableBase() {
    companion object : IMarshaller<FullValueEvaluator> {
        override val _type: KClass<FullValueEvaluator> = FullValueEvaluator::class

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FullValueEvaluator {
            val _id = RdId.read(buffer)
            val name = buffer.readString()
            val isShowValuePopup = buffer.readBool()
            // The call is read with Void for its Unit request and the result's companion for its
            // reply, the same pair the public constructor uses.
            val _startEvaluation = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FullValueStartEvalCallResult)
            return FullValueEvaluator(name, isShowValuePopup, _startEvaluation).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FullValueEvaluator) {
            value.rdid.write(buffer)
            buffer.writeString(value.name)
            buffer.writeBool(value.isShowValuePopup)
            RdCall.write(ctx, buffer, value.startEvaluation)
        }

        override val id: RdId
            get() = RdId(7283502007707585440L)
    }

    /**
     * A new evaluator gets its own unbound call object.
     */
    constructor(name: String, isShowValuePopup: Boolean) : this(
        name,
        isShowValuePopup,
        RdCall<Unit, FullValueStartEvalCallResult>(FrameworkMarshallers.Void, FullValueStartEvalCallResult)
    )

    init {
        // The call is held under the child key "startEvaluation", so it binds together with the
        // evaluator.
        bindableChildren.add("startEvaluation" to startEvaluation)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FullValueEvaluator (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("isShowValuePopup = "); isShowValuePopup.print(printer); println()
            print("startEvaluation = "); startEvaluation.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * name and the flag are immutable and reused as they are; only the call is deep-copied.
     */
    override fun deepClone(): FullValueEvaluator {
        return FullValueEvaluator(
            name,
            isShowValuePopup,
            startEvaluation.deepClonePolymorphic()
        )
    }
}
