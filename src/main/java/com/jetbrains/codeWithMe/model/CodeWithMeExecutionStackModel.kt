/*
 * Defines an execution-stack model that extends ExecutionStackModelBase with an integer id and can
 * be passed over an rd protocol. The companion marshaller writes the entity's RdId, the display
 * name, an optional polymorphic top frame, the frame-computing RdCall and finally the integer id,
 * and read consumes them in that same order. The public constructor builds a fresh RdCall, while
 * the private one accepts an existing call so read and deepClone can supply theirs.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ComputeFramesArg
import com.jetbrains.rd.ide.model.ExecutionStackModelBase
import com.jetbrains.rd.ide.model.StackFrameModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CodeWithMeExecutionStackModel private constructor(
  val id: Int,
  displayName: String,
  topFrame: StackFrameModelBase?,
  _computeFrames: RdCall<ComputeFramesArg, List<StackFrameModelBase>>
) : ExecutionStackModelBase(displayName, topFrame, _computeFrames)
{
  companion object : IMarshaller<CodeWithMeExecutionStackModel> {
    override val _type: KClass<CodeWithMeExecutionStackModel> = CodeWithMeExecutionStackModel::class

    /**
     * A fixed RdId for the type itself, separate from both the per-instance rdid and the Int id
     * field.
     */
    override val id: RdId get() = RdId(8631649419973547035)

    /**
     * Serializes a list of frames, writing each element with its concrete type; read and the
     * public constructor share it, so every RdCall built here answers with the same response
     * serializer.
     */
    private val stackFrameModelBaseListSerializer = AbstractPolymorphic(StackFrameModelBase).list()
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeExecutionStackModel  {
      val id = RdId.read(buffer)
      val displayName = buffer.readString()
      val topFrame = buffer.readNullable { ctx.serializers.readPolymorphic<StackFrameModelBase>(ctx, buffer, StackFrameModelBase) }
      val _computeFrames = RdCall.read(ctx, buffer, ComputeFramesArg, stackFrameModelBaseListSerializer)
      // The Int field is read last because write emits it after the call; changing the order on
      // only one side misaligns every field that follows.
      val _id = buffer.readInt()
      // withId attaches the RdId read first, so the rebuilt object carries the same RdId that
      // write emitted.
      return CodeWithMeExecutionStackModel(_id, displayName, topFrame, _computeFrames).withId(id)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeExecutionStackModel)  {
      value.rdid.write(buffer)
      buffer.writeString(value.displayName)
      buffer.writeNullable(value.topFrame, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
      RdCall.write(ctx, buffer, value._computeFrames)
      buffer.writeInt(value.id)
    }
  }

  constructor(
    id: Int,
    displayName: String,
    topFrame: StackFrameModelBase?
  ) : this(
    id,
    displayName,
    topFrame,
    RdCall<ComputeFramesArg, List<StackFrameModelBase>>(ComputeFramesArg, stackFrameModelBaseListSerializer)
  )

  override fun deepClone(): CodeWithMeExecutionStackModel  {
    // id and displayName are copied as they are, while the nullable topFrame and the call go
    // through deepClonePolymorphic.
    return CodeWithMeExecutionStackModel(id, displayName, topFrame.deepClonePolymorphic(), _computeFrames.deepClonePolymorphic())
  }

  override fun print(printer: PrettyPrinter)  {
    printer.println("CodeWithMeExecutionStackModel (")
    printer.indent {
      print("id = "); id.print(printer); println()
      print("displayName = "); displayName.print(printer); println()
      print("topFrame = "); topFrame.print(printer); println()
      print("computeFrames = "); _computeFrames.print(printer); println()
    }
    printer.print(")")
  }
}
