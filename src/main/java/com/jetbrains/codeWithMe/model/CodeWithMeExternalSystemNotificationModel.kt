/*
 * Defines an rd extension model whose only state is an optional Boolean, isNotificationVisible,
 * exposed read-only as IOptProperty while the RdOptionalProperty stays private. The init blocks
 * set optimizeNested on the property and then add it to bindableChildren under the name
 * isNotificationVisible.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class CodeWithMeExternalSystemNotificationModel private constructor(
    private val _isNotificationVisible: RdOptionalProperty<Boolean>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            // this model has no own serializers to register
        }
        
        /**
         * This must equal the serializationHash override at the bottom, which repeats this literal
         * instead of referring to it.
         */
        const val serializationHash = 5191722104624023577L
    }
    //fields
    val isNotificationVisible: IOptProperty<Boolean> get() = _isNotificationVisible
    //initializer
    init {
        _isNotificationVisible.optimizeNested = true
    }
    
    init {
        // This runs after optimizeNested is set, because init blocks execute in declaration order.
        bindableChildren.add("isNotificationVisible" to _isNotificationVisible)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeWithMeExternalSystemNotificationModel (")
        printer.indent {
            print("isNotificationVisible = "); _isNotificationVisible.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeExternalSystemNotificationModel   {
        // Builds a new model through the private constructor around a deep clone of the property.
        return CodeWithMeExternalSystemNotificationModel(
            _isNotificationVisible.deepClonePolymorphic()
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
    /**
     * Points back at the companion, whose registerSerializersCore adds nothing.
     */
    override val serializersOwner: ISerializersOwner get() = CodeWithMeExternalSystemNotificationModel
    override val serializationHash: Long get() = 5191722104624023577L
}
