/*
 * Models a debugger stack frame with an Int id, a colored-text presentation, an optional source
 * position and three remote calls. computeLocals and evaluateExpression come from
 * StackFrameModelBase. getExpressionInfoAtOffset is added here and maps a
 * GetExpressionInfoAtOffsetArg to a nullable RdTextRange. The companion marshaller writes the
 * RdId, then the base-class parts, then this class's own fields; read consumes them in that order
 * and reattaches the id with withId. The public constructor creates new RdCall objects with the
 * same serializers the marshaller uses, and deepClone clones the three calls while passing id,
 * presentation and sourcePosition unchanged.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.ColoredTextContainerModel
import com.jetbrains.rd.ide.model.EvaluateArgBase
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.ide.model.SourcePositionBase
import com.jetbrains.rd.ide.model.StackFrameModelBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValueModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CodeWithMeStackFrameModel private constructor(
  val id : Int,
  val presentation : ColoredTextContainerModel,
  private val _getExpressionInfoAtOffset : RdCall<GetExpressionInfoAtOffsetArg, RdTextRange??>,
  sourcePosition : SourcePositionBase?,
  computeLocals : RdCall<Unit /* void */, List<ValueEntityModelBase>>,
  evaluateExpression : RdCall<EvaluateArgBase, ValueModelBase>
) : StackFrameModelBase(sourcePosition, computeLocals, evaluateExpression) {
  //companion
  
  companion object : IMarshaller<CodeWithMeStackFrameModel> {
    override val _type: KClass<CodeWithMeStackFrameModel> = CodeWithMeStackFrameModel::class
    
    override val id: RdId get() = RdId(461171684369604806L)
    
    /**
     * Built once and shared by read and the public constructor, so both create the call with the
     * same nullable response serializer.
     */
    private val __RdTextRangeNullableSerializer = RdTextRange.nullable()
    /**
     * The locals result is a list whose elements are each handled through
     * AbstractPolymorphic(ValueEntityModelBase).
     */
    private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeStackFrameModel  {
      // The RdId is read first and applied to the new instance through withId. This way the frame
      // carries the id that write stored from value.rdid.
      val _id = RdId.read(buffer)
      // readNullable accepts a frame without a source position; otherwise the position is read
      // polymorphically as SourcePositionBase.
      val sourcePosition = buffer.readNullable<SourcePositionBase> { ctx.serializers.readPolymorphic(ctx, buffer, SourcePositionBase) }
      // computeLocals takes no argument (Void marshaller) and returns the polymorphic list.
      val computeLocals = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __ValueEntityModelBaseListSerializer)
      val evaluateExpression = RdCall.read(ctx, buffer, AbstractPolymorphic(EvaluateArgBase), AbstractPolymorphic(ValueModelBase))
      // This Int id is separate from the RdId read at the start; both are stored.
      val id = buffer.readInt()
      val presentation = ColoredTextContainerModel.read(ctx, buffer)
      val getExpressionInfoAtOffset = RdCall.read(ctx, buffer, GetExpressionInfoAtOffsetArg, __RdTextRangeNullableSerializer)
      // The constructor argument order differs from the wire order, so only the write/read
      // sequence has to stay aligned.
      return CodeWithMeStackFrameModel(id, presentation, getExpressionInfoAtOffset, sourcePosition, computeLocals, evaluateExpression).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeStackFrameModel)  {
      // Mirrors read step for step: rdid, nullable sourcePosition, computeLocals,
      // evaluateExpression, id, presentation, getExpressionInfoAtOffset. Reordering one side
      // without the other misaligns every later field.
      value.rdid.write(buffer)
      buffer.writeNullable(value.sourcePosition, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
      // _computeLocals and _evaluateExpression are the base-class call fields that the constructor
      // passed to StackFrameModelBase.
      RdCall.write(ctx, buffer, value._computeLocals)
      RdCall.write(ctx, buffer, value._evaluateExpression)
      buffer.writeInt(value.id)
      ColoredTextContainerModel.write(ctx, buffer, value.presentation)
      RdCall.write(ctx, buffer, value._getExpressionInfoAtOffset)
    }
  }
  //fields
  val getExpressionInfoAtOffset: RdCall<GetExpressionInfoAtOffsetArg, RdTextRange?> get() = _getExpressionInfoAtOffset
  //initializer
  init {
    // Only the call declared in this class is added here; the two calls handed to
    // StackFrameModelBase are not added in this class.
    bindableChildren.add("getExpressionInfoAtOffset" to _getExpressionInfoAtOffset)
  }
  //secondary constructor
  constructor(
    id: Int,
    presentation: ColoredTextContainerModel,
    sourcePosition: SourcePositionBase?
  ) : this (
    id,
    presentation,
    RdCall(GetExpressionInfoAtOffsetArg, __RdTextRangeNullableSerializer),
    sourcePosition,
    RdCall(FrameworkMarshallers.Void, __ValueEntityModelBaseListSerializer),
    RdCall(AbstractPolymorphic(EvaluateArgBase), AbstractPolymorphic(ValueModelBase))
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("CodeWithMeStackFrameModel (")
    printer.indent {
      print("id = "); id.print(printer); println()
      print("presentation = "); presentation.print(printer); println()
      // The calls print through their own print methods, while sourcePosition uses the print
      // extension, which handles a null position.
      print("getExpressionInfoAtOffset = "); _getExpressionInfoAtOffset.print(printer); println()
      print("sourcePosition = "); sourcePosition.print(printer); println()
      print("computeLocals = "); _computeLocals.print(printer); println()
      print("evaluateExpression = "); _evaluateExpression.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): CodeWithMeStackFrameModel   {
    // The arguments follow the private constructor's order. Only the three RdCall fields go
    // through deepClonePolymorphic.
    return CodeWithMeStackFrameModel(
      id,
      presentation,
      _getExpressionInfoAtOffset.deepClonePolymorphic(),
      sourcePosition,
      _computeLocals.deepClonePolymorphic(),
      _evaluateExpression.deepClonePolymorphic()
    )
  }
}
