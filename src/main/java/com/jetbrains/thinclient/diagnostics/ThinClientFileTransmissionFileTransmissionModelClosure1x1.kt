/*
 * Registry listener bound to one file transmission model: after any value it listens to changes,
 * it passes that model to ThinClientFileTransmission.setValuesFromRegistry, whichever value
 * changed.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.jetbrains.rd.ide.model.FileTransmissionModel

class ThinClientFileTransmissionFileTransmissionModelClosure1x1 internal constructor(
    private val model: FileTransmissionModel
) : RegistryValueListener {

    override fun afterValueChanged(value: RegistryValue) {
        ThinClientFileTransmission.setValuesFromRegistry(model)
    }
}
