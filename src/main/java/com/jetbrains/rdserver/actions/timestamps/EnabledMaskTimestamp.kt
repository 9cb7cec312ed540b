/*
 * Packs a per-item enabled mask into an action timestamp keyed by BackendDataKeys.ENABLED_MASK,
 * passing the array to the model as a list.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.jetbrains.rd.ide.model.EnabledMaskTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.actions.BackendDataKeys

class EnabledMaskTimestamp(
    private val areEnabled: BooleanArray
) : ActionTimestamp<EnabledMaskTimestampModel>(NAME, EnabledMaskTimestampModel(areEnabled.asList())) {

    companion object {
        val NAME = ActionTimestampKey<EnabledMaskTimestamp, EnabledMaskTimestampModel>(BackendDataKeys.ENABLED_MASK.name)
    }

    /**
     * Returns the original array rather than the model's list.
     */
    override fun getData() = areEnabled

}
