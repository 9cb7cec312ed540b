/*
 * Describes a breakpoint condition as a document extension that can be sent over rd: its project,
 * starting expression, breakpoint id and optional source position. read and write walk the fields
 * in the same order. They begin with the entity id, then handle project id, expression and
 * breakpoint id. Last comes the source position, written as a presence flag plus a polymorphic
 * value. read reattaches the id through withId, so the rebuilt object keeps the identity that
 * write sent. deepClone builds a fresh instance from the same field values.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.SourcePositionBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BreakpointConditionInfo (
    val projectId: RdProjectId,
    val initialExpression: CodeWithMeExpressionModel,
    val breakpointId: String,
    val sourcePosition: SourcePositionBase?
) : DocumentExtension()
 {
    //companion
    
    companion object : IMarshaller<BreakpointConditionInfo> {
        override val _type: KClass<BreakpointConditionInfo> = BreakpointConditionInfo::class
        override val id: RdId get() = RdId(6295903809677086309)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointConditionInfo  {
            // The id must be read first because write emits value.rdid before any field. It is
            // applied to the new object only at the end, through withId.
            val _id = RdId.read(buffer)
            val projectId = RdProjectId.read(ctx, buffer)
            val initialExpression = CodeWithMeExpressionModel.read(ctx, buffer)
            val breakpointId = buffer.readString()
            // A false flag means no position was written and yields null. A true flag hands off to
            // ctx.serializers, which rebuilds whichever SourcePositionBase subtype was written.
            val sourcePosition = buffer.readBoolean().let{ if (it) ctx.serializers.readPolymorphic(ctx, buffer, SourcePositionBase.Companion) else null }
            return BreakpointConditionInfo(projectId, initialExpression, breakpointId, sourcePosition).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointConditionInfo)  {
            value.rdid.write(buffer)
            RdProjectId.write(ctx, buffer, value.projectId)
            CodeWithMeExpressionModel.write(ctx, buffer, value.initialExpression)
            buffer.writeString(value.breakpointId)
            buffer.writeNullable(value.sourcePosition) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BreakpointConditionInfo (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("initialExpression = "); initialExpression.print(printer); println()
            print("breakpointId = "); breakpointId.print(printer); println()
            print("sourcePosition = "); sourcePosition.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BreakpointConditionInfo  {
        // The same field references go to the constructor, so the nested project, expression and
        // position objects are shared with the source instance.
        return BreakpointConditionInfo(
            projectId,
            initialExpression,
            breakpointId,
            sourcePosition
        )
    }
}
