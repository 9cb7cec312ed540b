/*
 * Describes a run configuration as a bindable model: plain descriptive values plus an execute call
 * and a remove signal. The companion marshaller writes the rdid first, then the value fields, then
 * the call and signal, and read consumes them in that order and attaches the id with withId. The
 * public secondary constructor makes a fresh call and signal, while read and deepClone pass their
 * own through the private one. The init block registers the call and signal as bindable children
 * so they take part when the model is bound.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.Unit
import kotlin.reflect.KClass

/**
 * Private so that only read, deepClone and the secondary constructor supply the call and signal
 * instances.
 */
class CodeWithMeRunConfigurationModel private constructor(
	val name: String,
	val folderName: String?,
	val icon: IconModel?,
	val typeId: String,
	val factoryId: String,
	val isExternalSystem: Boolean,
	val isActivateToolWindowBeforeRun: Boolean,
	val isFocusToolWindowBeforeRun: Boolean,
	val canRunDefaultTarget: Boolean,
	private val _execute: RdCall<CwmRunConfigurationExecuteArgs, Unit>,
	private val _remove: RdSignal<Unit>
) : RdBindableBase() {
	//companion
	
	companion object : IMarshaller<CodeWithMeRunConfigurationModel> {
		override val _type: KClass<CodeWithMeRunConfigurationModel> = CodeWithMeRunConfigurationModel::class
		
		override val id: RdId get() = RdId(-2283744574387206496L)
		
		@Suppress("UNUSED_PARAMETER")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeRunConfigurationModel  {
			// The id comes first because write emits value.rdid before any field; it is applied at
			// the end via withId.
			val _id = RdId.read(buffer)
			val name = buffer.readString()
			// Nullable values are a boolean presence flag followed by the value only when true,
			// e.g. a null folderName is just a false flag, matching writeNullable in write.
			val folderName = if (buffer.readBoolean()) buffer.readString() else null
			// Read polymorphically through ctx.serializers, so the concrete IconModel subtype is
			// taken from the stream rather than fixed here.
			val icon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, IconModel.Companion) else null
			val typeId = buffer.readString()
			val factoryId = buffer.readString()
			val isExternalSystem = buffer.readBool()
			val isActivateToolWindowBeforeRun = buffer.readBool()
			val isFocusToolWindowBeforeRun = buffer.readBool()
			val canRunDefaultTarget = buffer.readBool()
			// The call's request is marshalled with CwmRunConfigurationExecuteArgs and its
			// response with Void, matching its Unit result type.
			val _execute = RdCall.read(ctx, buffer, CwmRunConfigurationExecuteArgs.Companion, FrameworkMarshallers.Void)
			val _remove = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
			// withId attaches the id read at the start to the newly built model.
			return CodeWithMeRunConfigurationModel(name, folderName, icon, typeId, factoryId, isExternalSystem, isActivateToolWindowBeforeRun, isFocusToolWindowBeforeRun, canRunDefaultTarget, _execute, _remove).withId(_id)
		}
		
		@Suppress("UNUSED_PARAMETER")
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeRunConfigurationModel)  {
			// Every write here must stay in the same order and encoding as the reads in read, or
			// the other side misparses the buffer.
			value.rdid.write(buffer)
			buffer.writeString(value.name)
			buffer.writeNullable(value.folderName) { buffer.writeString(it) }
			buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
			buffer.writeString(value.typeId)
			buffer.writeString(value.factoryId)
			buffer.writeBool(value.isExternalSystem)
			buffer.writeBool(value.isActivateToolWindowBeforeRun)
			buffer.writeBool(value.isFocusToolWindowBeforeRun)
			buffer.writeBool(value.canRunDefaultTarget)
			RdCall.write(ctx, buffer, value._execute)
			RdSignal.write(ctx, buffer, value._remove)
		}
		
		
	}
	//fields
	val execute : RdCall<CwmRunConfigurationExecuteArgs, Unit> get() = _execute
	/**
	 * Exposed through the ISignal interface rather than the RdSignal type held in _remove.
	 */
	val remove : ISignal<Unit> get() = _remove
	//initializer
	init {
		// Registering under these names ties the call and signal to this model's binding, so they
		// are bound whenever the model is.
		bindableChildren.add("execute" to _execute)
		bindableChildren.add("remove" to _remove)
	}
	
	//secondary constructor
	constructor(
		name: String,
		folderName: String?,
		icon: IconModel?,
		typeId: String,
		factoryId: String,
		isExternalSystem: Boolean,
		isActivateToolWindowBeforeRun: Boolean,
		isFocusToolWindowBeforeRun: Boolean,
		canRunDefaultTarget: Boolean
	) : this(
		name,
		folderName,
		icon,
		typeId,
		factoryId,
		isExternalSystem,
		isActivateToolWindowBeforeRun,
		isFocusToolWindowBeforeRun,
		canRunDefaultTarget,
		RdCall<CwmRunConfigurationExecuteArgs, Unit>(CwmRunConfigurationExecuteArgs, FrameworkMarshallers.Void),
		RdSignal<Unit>(FrameworkMarshallers.Void)
	)
	
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("CodeWithMeRunConfigurationModel (")
		printer.indent {
			print("name = "); name.print(printer); println()
			print("folderName = "); folderName.print(printer); println()
			print("icon = "); icon.print(printer); println()
			print("typeId = "); typeId.print(printer); println()
			print("factoryId = "); factoryId.print(printer); println()
			print("isExternalSystem = "); isExternalSystem.print(printer); println()
			print("isActivateToolWindowBeforeRun = "); isActivateToolWindowBeforeRun.print(printer); println()
			print("isFocusToolWindowBeforeRun = "); isFocusToolWindowBeforeRun.print(printer); println()
			print("canRunDefaultTarget = "); canRunDefaultTarget.print(printer); println()
			// Prints the backing members directly; execute and remove are only getters over them.
			print("execute = "); _execute.print(printer); println()
			print("remove = "); _remove.print(printer); println()
		}
		printer.print(")")
	}
	//deepClone
	override fun deepClone(): CodeWithMeRunConfigurationModel   {
		// The value fields and the icon reference are passed on as they are, while the call and
		// signal are deep-cloned so the clone gets its own reactive members.
		return CodeWithMeRunConfigurationModel(
			name,
			folderName,
			icon,
			typeId,
			factoryId,
			isExternalSystem,
			isActivateToolWindowBeforeRun,
			isFocusToolWindowBeforeRun,
			canRunDefaultTarget,
			_execute.deepClonePolymorphic(),
			_remove.deepClonePolymorphic()
		)
	}
}
