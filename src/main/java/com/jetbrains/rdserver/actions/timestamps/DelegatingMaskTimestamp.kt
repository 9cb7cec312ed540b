/*
 * Packs a per-item delegation mask into an action timestamp, passing the array to the model as a
 * list and keeping it for getData.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.jetbrains.rd.ide.model.DelegatingMaskTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.actions.BackendDataKeys

class DelegatingMaskTimestamp(
    private val areDelegating: BooleanArray
) : ActionTimestamp<DelegatingMaskTimestampModel>(NAME, DelegatingMaskTimestampModel(areDelegating.asList())) {

    companion object {
        /**
         * Keyed by the name of BackendDataKeys.DELEGATING_MASK.
         */
        val NAME = ActionTimestampKey<DelegatingMaskTimestamp, DelegatingMaskTimestampModel>(BackendDataKeys.DELEGATING_MASK.name)
    }

    /**
     * Returns the constructor's array itself, not the model's list view.
     */
    override fun getData() = areDelegating

}
