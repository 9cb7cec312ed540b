/*
 * Defines the serializable build and sync event types, plus helpers shared by their marshallers.
 * Each event marshaller writes the four shared values through Common and then its own fields in a
 * fixed order. On reading, it calls Common.read first and then builds the event from those values
 * and the fields that follow. The two enums and the two data classes are nested values, marshalled
 * in place with no id. printFields gives the types implemented here the same name ( key = value )
 * output, and each event's toString goes through print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

// The build and sync events a host sends a client (ThinClientBuildModel). Each event carries its id, the id of the
// event it is nested in, when it happened and its message; the subtypes add what their kind of event says.

/** The fields every build event model starts with, read and written in this order. */
private class Common(val id: String, val parentId: String?, val eventTime: Long, val message: String) {
  /**
   * Each event subtype writes its own fields right after this, so anything added here shifts every
   * subtype's layout.
   */
  fun write(buffer: AbstractBuffer) {
    buffer.writeString(id)
    // writeNullable records presence before the string, so a null parentId costs no string, and
    // readNullable in read gives null back.
    buffer.writeNullable(parentId) { buffer.writeString(it) }
    buffer.writeLong(eventTime)
    buffer.writeString(message)
  }

  companion object {
    /**
     * Kotlin evaluates constructor arguments left to right, so the four reads happen in the same
     * order as write; moving an argument would change the wire order.
     */
    fun read(buffer: AbstractBuffer) =
      Common(buffer.readString(), buffer.readNullable { buffer.readString() }, buffer.readLong(), buffer.readString())
  }
}

/**
 * Prints name (, one key = value line per pair, then ). Values are rendered by string templates,
 * that is by toString, so null shows as null and nested models use their own toString.
 */
private fun PrettyPrinter.printFields(name: String, vararg fields: Pair<String, Any?>) {
  println("$name (")
  indent { fields.forEach { (key, value) -> println("$key = $value") } }
  // Uses print, not println, so the caller decides what follows the closing parenthesis.
  print(")")
}

/** How a build or one of its steps ended. */
enum class BuildResultKindModel {
  /**
   * Serialized by ordinal through the enum marshaller: Success 0, Failure 1, Skipped 2. Add new
   * values only at the end.
   */
  Success, Failure, Skipped;

  companion object : IMarshaller<BuildResultKindModel> {
    val marshaller: UniversalMarshaller<BuildResultKindModel> = FrameworkMarshallers.enum<BuildResultKindModel>()
    override val _type: KClass<BuildResultKindModel> = BuildResultKindModel::class
    override val id: RdId get() = RdId(-1715448386847569731L)
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BuildResultKindModel = marshaller.read(ctx, buffer)
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuildResultKindModel) = marshaller.write(ctx, buffer, value)
  }
}

/** The kind of a build message. */
enum class MessageEventKind {
  /**
   * Uses the same ordinal encoding, with ERROR as 0 and SIMPLE as 4, so reordering would change
   * the meaning of stored kinds.
   */
  ERROR, WARNING, INFO, STATISTICS, SIMPLE;

  companion object : IMarshaller<MessageEventKind> {
    val marshaller: UniversalMarshaller<MessageEventKind> = FrameworkMarshallers.enum<MessageEventKind>()
    override val _type: KClass<MessageEventKind> = MessageEventKind::class
    override val id: RdId get() = RdId(-1136476179769574598L)
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MessageEventKind = marshaller.read(ctx, buffer)
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MessageEventKind) = marshaller.write(ctx, buffer, value)
  }
}

/** A build as a whole: its id, title, the folder it runs in and when it started. */
data class BuildDescriptorModel(val id: String, val title: String, val workingDir: String, val startTime: Long) : IPrintable {
  companion object : IMarshaller<BuildDescriptorModel> {
    override val _type: KClass<BuildDescriptorModel> = BuildDescriptorModel::class
    override val id: RdId get() = RdId(7494607115634407775L)
    /**
     * Three strings come first, so their order cannot be checked by type; swapping title and
     * workingDir would read without error but mix the two up.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) =
      BuildDescriptorModel(buffer.readString(), buffer.readString(), buffer.readString(), buffer.readLong())
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuildDescriptorModel) {
      buffer.writeString(value.id)
      buffer.writeString(value.title)
      buffer.writeString(value.workingDir)
      buffer.writeLong(value.startTime)
    }
  }

  /**
   * Prints all four fields; startTime appears as the raw Long.
   */
  override fun print(printer: PrettyPrinter) =
    printer.printFields("BuildDescriptorModel", "id" to id, "title" to title, "workingDir" to workingDir, "startTime" to startTime)
}

/** A place in a file: its path on the host, and the line and column counted from 0. */
data class FilePositionModel(val filePath: String, val line: Int, val column: Int) : IPrintable {
  companion object : IMarshaller<FilePositionModel> {
    override val _type: KClass<FilePositionModel> = FilePositionModel::class
    override val id: RdId get() = RdId(347664475535953809L)
    /**
     * Reads filePath, line and column in the order write uses. line and column are both Ints, so
     * their order must match exactly.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = FilePositionModel(buffer.readString(), buffer.readInt(), buffer.readInt())
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilePositionModel) {
      buffer.writeString(value.filePath)
      buffer.writeInt(value.line)
      buffer.writeInt(value.column)
    }
  }

  /**
   * Prints all three fields, with line and column as the stored numbers.
   */
  override fun print(printer: PrettyPrinter) =
    printer.printFields("FilePositionModel", "filePath" to filePath, "line" to line, "column" to column)
}

/** An event with no more to it than its message. */
data class PlainBuildEventModel(val id: String, val parentId: String?, val eventTime: Long, val message: String) : BuildEventModel() {
  companion object : IMarshaller<PlainBuildEventModel> {
    override val _type: KClass<PlainBuildEventModel> = PlainBuildEventModel::class
    override val id: RdId get() = RdId(-1053025457724696762L)
    /**
     * Common.read consumes the shared prefix, and its values are copied into the event; this type
     * has nothing after the prefix.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) =
      Common.read(buffer).let { PlainBuildEventModel(it.id, it.parentId, it.eventTime, it.message) }
    /**
     * Builds a Common from the event's own values only to reuse its write, so the prefix layout is
     * defined in one place.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PlainBuildEventModel) =
      Common(value.id, value.parentId, value.eventTime, value.message).write(buffer)
  }

  /**
   * Shows only id and message; parentId and eventTime are left out of the printed form.
   */
  override fun print(printer: PrettyPrinter) = printer.printFields("PlainBuildEventModel", "id" to id, "message" to message)
  /**
   * Declared here because a data class would otherwise generate its own toString and hide the
   * PrettyPrinter form inherited from BuildEventModel.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/** A step of a build started. */
data class StartEventModel(val id: String, val parentId: String?, val eventTime: Long, val message: String) : BuildEventModel() {
  companion object : IMarshaller<StartEventModel> {
    override val _type: KClass<StartEventModel> = StartEventModel::class
    override val id: RdId get() = RdId(-5396696178407086562L)
    /**
     * Same byte layout as PlainBuildEventModel's; the two types differ only in class and
     * marshaller id.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) =
      Common.read(buffer).let { StartEventModel(it.id, it.parentId, it.eventTime, it.message) }
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartEventModel) =
      Common(value.id, value.parentId, value.eventTime, value.message).write(buffer)
  }

  /**
   * As in PlainBuildEventModel, only id and message are printed.
   */
  override fun print(printer: PrettyPrinter) = printer.printFields("StartEventModel", "id" to id, "message" to message)
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/** A build started. */
data class StartBuildEventModel(val id: String, val parentId: String?, val eventTime: Long, val message: String,
                                val buildDescriptor: BuildDescriptorModel) : BuildEventModel() {
  companion object : IMarshaller<StartBuildEventModel> {
    override val _type: KClass<StartBuildEventModel> = StartBuildEventModel::class
    override val id: RdId get() = RdId(-8194388796511557202L)
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) =
      Common.read(buffer).let { StartBuildEventModel(it.id, it.parentId, it.eventTime, it.message, BuildDescriptorModel.read(ctx, buffer)) }
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartBuildEventModel) {
      Common(value.id, value.parentId, value.eventTime, value.message).write(buffer)
      // Written inline after the common values, the same order in which read decodes it.
      BuildDescriptorModel.write(ctx, buffer, value.buildDescriptor)
    }
  }

  /**
   * The descriptor is printed through its toString inside printFields.
   */
  override fun print(printer: PrettyPrinter) =
    printer.printFields("StartBuildEventModel", "id" to id, "message" to message, "buildDescriptor" to buildDescriptor)
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/** A step of a build ended with [result]. */
data class FinishEventModel(val id: String, val parentId: String?, val eventTime: Long, val message: String,
                            val result: BuildResultKindModel) : BuildEventModel() {
  companion object : IMarshaller<FinishEventModel> {
    override val _type: KClass<FinishEventModel> = FinishEventModel::class
    override val id: RdId get() = RdId(-6031257320464649259L)
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) =
      Common.read(buffer).let { FinishEventModel(it.id, it.parentId, it.eventTime, it.message, BuildResultKindModel.read(ctx, buffer)) }
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FinishEventModel) {
      Common(value.id, value.parentId, value.eventTime, value.message).write(buffer)
      BuildResultKindModel.write(ctx, buffer, value.result)
    }
  }

  /**
   * result is printed by its enum name, for example result = Failure.
   */
  override fun print(printer: PrettyPrinter) = printer.printFields("FinishEventModel", "id" to id, "message" to message, "result" to result)
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/** A build ended with [result]. */
data class FinishBuildEventModel(val id: String, val parentId: String?, val eventTime: Long, val message: String,
                                 val result: BuildResultKindModel) : BuildEventModel() {
  companion object : IMarshaller<FinishBuildEventModel> {
    override val _type: KClass<FinishBuildEventModel> = FinishBuildEventModel::class
    override val id: RdId get() = RdId(7357256389190702679L)
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) =
      Common.read(buffer).let { FinishBuildEventModel(it.id, it.parentId, it.eventTime, it.message, BuildResultKindModel.read(ctx, buffer)) }
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FinishBuildEventModel) {
      Common(value.id, value.parentId, value.eventTime, value.message).write(buffer)
      BuildResultKindModel.write(ctx, buffer, value.result)
    }
  }

  override fun print(printer: PrettyPrinter) =
    printer.printFields("FinishBuildEventModel", "id" to id, "message" to message, "result" to result)
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/** Output of a build: [message] is the text, [stdOut] false for error output. */
data class OutputBuildEventModel(val id: String, val parentId: String?, val eventTime: Long, val message: String,
                                 val stdOut: Boolean) : BuildEventModel() {
  companion object : IMarshaller<OutputBuildEventModel> {
    override val _type: KClass<OutputBuildEventModel> = OutputBuildEventModel::class
    override val id: RdId get() = RdId(-6274059061788172247L)
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) =
      Common.read(buffer).let { OutputBuildEventModel(it.id, it.parentId, it.eventTime, it.message, buffer.readBoolean()) }
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OutputBuildEventModel) {
      Common(value.id, value.parentId, value.eventTime, value.message).write(buffer)
      buffer.writeBoolean(value.stdOut)
    }
  }

  override fun print(printer: PrettyPrinter) = printer.printFields("OutputBuildEventModel", "id" to id, "message" to message, "stdOut" to stdOut)
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/** How far a step of a build got: [progress] of [total] [unit]s. */
data class ProgressBuildEventModel(val id: String, val parentId: String?, val eventTime: Long, val message: String,
                                   val total: Long, val progress: Long, val unit: String) : BuildEventModel() {
  companion object : IMarshaller<ProgressBuildEventModel> {
    override val _type: KClass<ProgressBuildEventModel> = ProgressBuildEventModel::class
    override val id: RdId get() = RdId(3524068269525779005L)
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = Common.read(buffer).let {
      // Arguments are evaluated left to right, so total is read before progress, matching write.
      // Both are Longs, so swapping them would silently turn 3 of 10 into 10 of 3.
      ProgressBuildEventModel(it.id, it.parentId, it.eventTime, it.message, buffer.readLong(), buffer.readLong(), buffer.readString())
    }
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProgressBuildEventModel) {
      Common(value.id, value.parentId, value.eventTime, value.message).write(buffer)
      buffer.writeLong(value.total)
      buffer.writeLong(value.progress)
      buffer.writeString(value.unit)
    }
  }

  /**
   * Prints progress before total, unlike the wire and constructor order.
   */
  override fun print(printer: PrettyPrinter) =
    printer.printFields("ProgressBuildEventModel", "id" to id, "progress" to progress, "total" to total, "unit" to unit)
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/** A message of a build (an error, a warning...) in [group], at [position] when it names a place in a file. */
data class MessageEventModel(val id: String, val parentId: String?, val eventTime: Long, val message: String,
                             val kind: MessageEventKind, val group: String, val position: FilePositionModel?) : BuildEventModel() {
  companion object : IMarshaller<MessageEventModel> {
    override val _type: KClass<MessageEventModel> = MessageEventModel::class
    override val id: RdId get() = RdId(1662726574564307011L)
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = Common.read(buffer).let {
      // After the common values come kind, group and a nullable position; a message that names no
      // place in a file reads back with position null.
      MessageEventModel(it.id, it.parentId, it.eventTime, it.message, MessageEventKind.read(ctx, buffer), buffer.readString(),
                        buffer.readNullable { FilePositionModel.read(ctx, buffer) })
    }
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MessageEventModel) {
      Common(value.id, value.parentId, value.eventTime, value.message).write(buffer)
      MessageEventKind.write(ctx, buffer, value.kind)
      buffer.writeString(value.group)
      // writeNullable marks presence first, so a null position adds no FilePositionModel bytes.
      buffer.writeNullable(value.position) { FilePositionModel.write(ctx, buffer, it) }
    }
  }

  /**
   * group, parentId and eventTime are not printed.
   */
  override fun print(printer: PrettyPrinter) =
    printer.printFields("MessageEventModel", "id" to id, "kind" to kind, "message" to message, "position" to position)
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
