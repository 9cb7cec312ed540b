/*
 * Records one editor-click flag as an action timestamp keyed by the platform
 * EDITOR_CLICK_OVER_TEXT data key.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.jetbrains.rd.ide.model.EditorClickOverTextTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey

class EditorClickOverTextTimestamp(
        isVirtualSpace: Boolean
) : ActionTimestamp<EditorClickOverTextTimestampModel>(NAME, EditorClickOverTextTimestampModel(isVirtualSpace)) {

    companion object {
        val NAME = ActionTimestampKey<EditorClickOverTextTimestamp, EditorClickOverTextTimestampModel>(PlatformDataKeys.EDITOR_CLICK_OVER_TEXT.name)
    }

    /**
     * No field is kept, so the constructor flag lives only in the model and is read back through
     * isOverText.
     */
    override fun getData(): Boolean = model.isOverText
}
