/*
 * Keeps a project's background tasks in one synchronized map from an Int task id to a
 * BackgroundTaskModel, attached as an rd extension. The companion registers the task marshaller
 * and supplies the serialization hash that both sides must agree on. Adding, replacing or removing
 * entries through tasks changes this shared map.
 */
package com.jetbrains.ide.model.BackgroundTask

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * The background tasks of a project, by task id.
 */
class BackgroundTasksModel private constructor(
    private val _tasks: RdMap<Int, BackgroundTaskModel>
) : RdExtBase() {
    /**
     * Registering BackgroundTaskModel lets the protocol marshal the map's values.
     */
    companion object : ISerializersOwner {
        override fun registerSerializersCore(serializers: ISerializers) {
            serializers.register(BackgroundTaskModel)
        }

        /**
         * Compared with the peer's hash on binding; a mismatch means the two sides disagree on the
         * model layout.
         */
        const val serializationHash = 4514960315498713618L
    }
    /**
     * Both overrides point at the companion, so every instance reports the same serializers owner
     * and the same hash.
     */
    override val serializersOwner: ISerializersOwner get() = BackgroundTasksModel
    override val serializationHash: Long get() = BackgroundTasksModel.serializationHash

    val tasks: IMutableViewableMap<Int, BackgroundTaskModel> get() = _tasks

    init {
        bindableChildren.add("tasks" to _tasks)
    }

    /**
     * Starts empty. Int keys and BackgroundTaskModel values use these two marshallers.
     */
    internal constructor(
    ) : this(
        RdMap<Int, BackgroundTaskModel>(FrameworkMarshallers.Int, BackgroundTaskModel)
    )

    /**
     * Copies the map with deepClonePolymorphic instead of sharing it with the copy.
     */
    override fun deepClone(): BackgroundTasksModel {
        return BackgroundTasksModel(
            _tasks.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BackgroundTasksModel (")
        printer.indent {
            print("tasks = "); _tasks.print(printer); println()
        }
        printer.print(")")
    }
}
