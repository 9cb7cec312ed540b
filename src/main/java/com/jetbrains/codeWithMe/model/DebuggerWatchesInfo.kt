/*
 * Carries a project id, an initial expression and an optional source position as a document
 * extension, and turns it into bytes and back through its companion marshaller. read takes values
 * from the buffer in the same order that write puts them there. The entity id comes first, then
 * the project id and the expression, then a presence flag followed by the polymorphic position.
 * Pretty printing and deepClone use the same three fields. deepClone hands the same field
 * references to the new instance.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.SourcePositionBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DebuggerWatchesInfo (
    val projectId: RdProjectId,
    val initialExpression: CodeWithMeExpressionModel,
    val sourcePosition: SourcePositionBase?,
) : DocumentExtension() {
    companion object : IMarshaller<DebuggerWatchesInfo> {
        override val _type: KClass<DebuggerWatchesInfo> = DebuggerWatchesInfo::class
        override val id: RdId get() = RdId(4724122105867780631)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerWatchesInfo  {
            // The id is read ahead of the fields and attached again by withId below, so the
            // rebuilt object carries the id that write stored.
            val _id = RdId.read(buffer)
            val projectId = RdProjectId.read(ctx, buffer)
            val initialExpression = CodeWithMeExpressionModel.read(ctx, buffer)
            // A false flag means write stored null and nothing follows. A true flag means a
            // polymorphic value follows, read through the registered serializers with
            // SourcePositionBase as the base type.
            val sourcePosition = if (!buffer.readBoolean()) { null } else {
                ctx.serializers.readPolymorphic(ctx, buffer, SourcePositionBase.Companion)
            }
            return DebuggerWatchesInfo(projectId, initialExpression, sourcePosition).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerWatchesInfo)  {
            value.rdid.write(buffer)
            RdProjectId.write(ctx, buffer, value.projectId)
            CodeWithMeExpressionModel.write(ctx, buffer, value.initialExpression)
            // writeNullable emits the presence flag that read checks before the value, so the two
            // sides must stay in step or every later field is misread.
            buffer.writeNullable(value.sourcePosition, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
        }



    } 
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("DebuggerWatchesInfo (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("initialExpression = "); initialExpression.print(printer); println()
            print("sourcePosition = "); sourcePosition.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The three references are passed through unchanged, unlike the model classes that run their
     * reactive fields through deepClonePolymorphic.
     */
    override fun deepClone(): DebuggerWatchesInfo   {
        return DebuggerWatchesInfo(
            projectId,
            initialExpression,
            sourcePosition
        )
    }
    
}
