/*
 * Defines a reactive protocol model for one process run, pairing fixed descriptive values (ids,
 * names, process id, optional UI and port-forwarding parts) with four reactive children: an
 * optional exit code, console output, guest input and a terminate request. The companion
 * marshaller writes and reads every field in one fixed order, so both methods must change
 * together. The public constructor builds new, empty reactive children, while the private one
 * takes ready-made children and is used by deserialization and cloning. The init block registers
 * the bindable parts so that they are bound together with the model.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private because it takes the reactive children already built; callers
 * use the secondary constructor further down, which creates fresh ones.
 */
class BackendRunProcessModel private constructor(
  val executionId: Long,
  val displayName: String,
  val configurationTypeId: String,
  val configurationName: String,
  val testFramework: String,
  val idBased: Boolean,
  val executorId: String,
  val runnerId: String,
  val externalSystemInfo: ExternalSystemInfo?,
  val executionConsoleKind: ExecutionConsoleKind,
  val runnerLayoutUiModel: RunnerLayoutUiModel?,
  val processId: Int,
  val contentToolWindowId: String?,
  val consoleTextControlId: TextControlId?,
  val languageConsoleBeControl: BeControl?,
  val portForwarding: SessionPortForwarding?,
  private val _exitCode: RdOptionalProperty<Int>,
  private val _consoleOutput: RdSignal<CodeWithMeOutputMessage>,
  private val _guestInput: RdSignal<String>,
  private val _terminateFromFrontend: RdSignal<Unit>
) : RdBindableBase() {
  /**
   * These flags are set at construction, before the model is bound. Only consoleOutput and
   * guestInput are marked async; terminateFromFrontend keeps the default.
   */
  init {
    _exitCode.optimizeNested = true
    _consoleOutput.async = true
    _guestInput.async = true
    // Seven entries are registered here: the three nullable bindable values and the four reactive
    // children. Plain values such as executionId or processId are not children and travel only
    // through the marshaller.
    bindableChildren.add("runnerLayoutUiModel" to runnerLayoutUiModel)
    bindableChildren.add("languageConsoleBeControl" to languageConsoleBeControl)
    bindableChildren.add("portForwarding" to portForwarding)
    bindableChildren.add("exitCode" to _exitCode)
    bindableChildren.add("consoleOutput" to _consoleOutput)
    bindableChildren.add("guestInput" to _guestInput)
    bindableChildren.add("terminateFromFrontend" to _terminateFromFrontend)
  }

  companion object : IMarshaller<BackendRunProcessModel> {
    override val _type: KClass<BackendRunProcessModel> = BackendRunProcessModel::class

    /**
     * This fixed id names the type to the polymorphic serializers, so both ends must use the same
     * constant.
     */
    override val id: RdId get() = RdId(1042401824826356452)

    /**
     * Reads mirror write field for field. Each nullable value is preceded by a boolean presence
     * flag from writeNullable. For example, a null contentToolWindowId takes one false flag, and
     * the next read is the flag for consoleTextControlId.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendRunProcessModel {
      val _id = RdId.read(buffer)
      val executionId = buffer.readLong()
      val displayName = buffer.readString()
      val configurationTypeId = buffer.readString()
      val configurationName = buffer.readString()
      val testFramework = buffer.readString()
      val idBased = buffer.readBool()
      val executorId = buffer.readString()
      val runnerId = buffer.readString()
      val externalSystemInfo = if (buffer.readBoolean()) ExternalSystemInfo.read(ctx, buffer) else null
      // The enum is read in the position where write put it, between externalSystemInfo and
      // runnerLayoutUiModel; moving either side alone shifts every later field.
      val executionConsoleKind = buffer.readEnum<ExecutionConsoleKind>()
      val runnerLayoutUiModel = if (buffer.readBoolean()) RunnerLayoutUiModel.read(ctx, buffer) else null
      val processId = buffer.readInt()
      val contentToolWindowId = if (buffer.readBoolean()) buffer.readString() else null
      val consoleTextControlId = if (buffer.readBoolean()) TextControlId.read(ctx, buffer) else null
      // BeControl is read polymorphically, which lets any registered subtype arrive here. The
      // matching write uses writePolymorphic.
      val languageConsoleBeControl = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl) else null
      val portForwarding = if (buffer.readBoolean()) SessionPortForwarding.read(ctx, buffer) else null
      // Each reactive child is read with the marshaller its values use, and these must match the
      // ones in the public constructor: Int, CodeWithMeOutputMessage, String, and Void for Unit.
      val _exitCode = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _consoleOutput = RdSignal.read(ctx, buffer, CodeWithMeOutputMessage)
      val _guestInput = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
      val _terminateFromFrontend = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      // withId attaches the id read first from the buffer, so the rebuilt model is addressed by
      // the same RdId as the one that was written.
      return BackendRunProcessModel(
        executionId,
        displayName,
        configurationTypeId,
        configurationName,
        testFramework,
        idBased,
        executorId,
        runnerId,
        externalSystemInfo,
        executionConsoleKind,
        runnerLayoutUiModel,
        processId,
        contentToolWindowId,
        consoleTextControlId,
        languageConsoleBeControl,
        portForwarding,
        _exitCode,
        _consoleOutput,
        _guestInput,
        _terminateFromFrontend
      ).withId(_id)
    }

    /**
     * Write order defines the wire layout: id, plain values, nullable values with presence flags,
     * then the four reactive children. Any change here must be repeated in read.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendRunProcessModel)  {
      // The model's own id goes first because read consumes it before any field.
      value.rdid.write(buffer)
      buffer.writeLong(value.executionId)
      buffer.writeString(value.displayName)
      buffer.writeString(value.configurationTypeId)
      buffer.writeString(value.configurationName)
      buffer.writeString(value.testFramework)
      buffer.writeBool(value.idBased)
      buffer.writeString(value.executorId)
      buffer.writeString(value.runnerId)
      buffer.writeNullable(value.externalSystemInfo) { v -> ExternalSystemInfo.write(ctx, buffer, v) }
      buffer.writeEnum(value.executionConsoleKind)
      buffer.writeNullable(value.runnerLayoutUiModel) { v -> RunnerLayoutUiModel.write(ctx, buffer, v) }
      buffer.writeInt(value.processId)
      buffer.writeNullable(value.contentToolWindowId) { v -> buffer.writeString(v) }
      buffer.writeNullable(value.consoleTextControlId) { v -> TextControlId.write(ctx, buffer, v) }
      buffer.writeNullable(value.languageConsoleBeControl) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
      buffer.writeNullable(value.portForwarding) { v -> SessionPortForwarding.write(ctx, buffer, v) }
      // The children are written last, after all descriptive values, in the same order in which
      // read rebuilds them.
      RdOptionalProperty.write(ctx, buffer, value._exitCode)
      RdSignal.write(ctx, buffer, value._consoleOutput)
      RdSignal.write(ctx, buffer, value._guestInput)
      RdSignal.write(ctx, buffer, value._terminateFromFrontend)
    }

  }
  /**
   * Plain values and the non-bindable externalSystemInfo and consoleTextControlId are passed as
   * the same references. The bindable parts and the four children are deep-cloned. No withId is
   * applied, so the clone does not carry this model's id.
   */
  override fun deepClone(): BackendRunProcessModel   {
    return BackendRunProcessModel(
      executionId,
      displayName,
      configurationTypeId,
      configurationName,
      testFramework,
      idBased,
      executorId,
      runnerId,
      externalSystemInfo,
      executionConsoleKind,
      runnerLayoutUiModel.deepClonePolymorphic(),
      processId,
      contentToolWindowId,
      consoleTextControlId,
      languageConsoleBeControl.deepClonePolymorphic(),
      portForwarding.deepClonePolymorphic(),
      _exitCode.deepClonePolymorphic(),
      _consoleOutput.deepClonePolymorphic(),
      _guestInput.deepClonePolymorphic(),
      _terminateFromFrontend.deepClonePolymorphic()
    )
  }
  /**
   * Public views over the private children. exitCode is an optional property and stays unset until
   * a value is written. The other three are exposed only through signal interfaces.
   */
  val exitCode: IOptProperty<Int> get() = _exitCode
  val consoleOutput: IAsyncSignal<CodeWithMeOutputMessage> get() = _consoleOutput
  val guestInput: IAsyncSignal<String> get() = _guestInput
  val terminateFromFrontend: ISignal<Unit> get() = _terminateFromFrontend

  /**
   * Public entry point for building a new model. It takes the sixteen descriptive values and
   * creates four new, unbound reactive children with the marshallers that read expects.
   */
  constructor(
    executionId: Long,
    displayName: String,
    configurationTypeId: String,
    configurationName: String,
    testFramework: String,
    idBased: Boolean,
    executorId: String,
    runnerId: String,
    externalSystemInfo: ExternalSystemInfo?,
    executionConsoleKind: ExecutionConsoleKind,
    runnerLayoutUiModel: RunnerLayoutUiModel?,
    processId: Int,
    contentToolWindowId: String?,
    consoleTextControlId: TextControlId?,
    languageConsoleBeControl: BeControl?,
    portForwarding: SessionPortForwarding?
  ) : this(
    executionId,
    displayName,
    configurationTypeId,
    configurationName,
    testFramework,
    idBased,
    executorId,
    runnerId,
    externalSystemInfo,
    executionConsoleKind,
    runnerLayoutUiModel,
    processId,
    contentToolWindowId,
    consoleTextControlId,
    languageConsoleBeControl,
    portForwarding,
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdSignal<CodeWithMeOutputMessage>(CodeWithMeOutputMessage),
    RdSignal<String>(FrameworkMarshallers.String),
    RdSignal<Unit>(FrameworkMarshallers.Void)
  )
  /**
   * The dump lists the fields in declaration order and prints the reactive children through their
   * private backing fields, ending with the closing parenthesis after the indented block.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("BackendRunProcessModel (")
    printer.indent {
      print("executionId = "); executionId.print(printer); println()
      print("displayName = "); displayName.print(printer); println()
      print("configurationTypeId = "); configurationTypeId.print(printer); println()
      print("configurationName = "); configurationName.print(printer); println()
      print("testFramework = "); testFramework.print(printer); println()
      print("idBased = "); idBased.print(printer); println()
      print("executorId = "); executorId.print(printer); println()
      print("runnerId = "); runnerId.print(printer); println()
      print("externalSystemInfo = "); externalSystemInfo.print(printer); println()
      print("executionConsoleKind = "); executionConsoleKind.print(printer); println()
      print("runnerLayoutUiModel = "); runnerLayoutUiModel.print(printer); println()
      print("processId = "); processId.print(printer); println()
      print("contentToolWindowId = "); contentToolWindowId.print(printer); println()
      print("consoleTextControlId = "); consoleTextControlId.print(printer); println()
      print("languageConsoleBeControl = "); languageConsoleBeControl.print(printer); println()
      print("portForwarding = "); portForwarding.print(printer); println()
      print("exitCode = "); _exitCode.print(printer); println()
      print("consoleOutput = "); _consoleOutput.print(printer); println()
      print("guestInput = "); _guestInput.print(printer); println()
      print("terminateFromFrontend = "); _terminateFromFrontend.print(printer); println()
    }
    printer.print(")")
  }
}
