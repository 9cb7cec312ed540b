package com.jetbrains.rd.actions

import com.intellij.ide.ui.customization.CustomisedActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.TimeoutUtil
import com.jetbrains.rd.ide.model.ActionRegistrationUpdate
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * All three maps are guarded by the monitor of actionToIdMap. An id stays mapped until an update
 * removes it, or until it expires while unacknowledged and unpinned.
 */
internal class DynamicActionsIdHolder(val cs: CoroutineScope) {
    /**
     * Appended to every generated id so that ids are unique per holder instance
     */
    private val baseUuid = UUID.randomUUID()

    /**
     * Appended to every generated id so that different actions in one holder get different ids
     */
    private var nextIndex = 0L

    private val actionToIdMap = mutableMapOf<AnAction, String>()

    private val idToActionMap = mutableMapOf<String, AnAction>()

    data class RegistrationInfo(val time: Long, var pinCount: Int)

    /**
     * Ids that have been handed out but not yet reported as added via [updateDynamicActions].
     * They are periodically removed if they are not pinned and have not been acknowledged for some time.
     */
    private val nonAcknowledgedIds = mutableMapOf<String, RegistrationInfo>()

    init {
        // The loop only ends when cs is cancelled, because delay then throws. With a 10 s sweep
        // and a 30 s limit, an unpinned, unacknowledged id lives about 30 to 40 seconds.
        cs.launch {
            while (true) {
                delay(10_000L)
                cleanupNonAcknowledgedActions()
            }
        }
    }

    fun getOrCreateId(action: AnAction) = synchronized(actionToIdMap) {
        actionToIdMap.getOrPut(action) {
            // customized groups are named after the id of the group they wrap
            val delegateId = (action as? CustomisedActionGroup)?.delegate?.let { ActionManagerEx.getInstanceEx().getId(it) }
            val customizedId = delegateId?.let { ActionProvider.makeCustomizedId(it) }

            val id = customizedId ?: StringUtil.getShortName(action::class.java)
            // The instance UUID keeps ids from different holders apart even when their short names
            // match.
            val dynamicId = ActionProvider.makeDynamicId(id + ":" + baseUuid + ":" + nextIndex++)
            idToActionMap[dynamicId] = action
            // we use nanos as it's not affected by system timer jumps
            nonAcknowledgedIds[dynamicId] = RegistrationInfo(System.nanoTime(), 0)
            dynamicId
        }
    }

    fun getOrCreateIdForLifetime(action: AnAction, lifetime: Lifetime) = synchronized(actionToIdMap) {
        val actionId = getOrCreateId(action)
        // Nothing is pinned if the lifetime is already terminated. Once an id is acknowledged,
        // both the increment and the decrement find no entry and do nothing.
        lifetime.bracketIfAlive({
            nonAcknowledgedIds[actionId]?.let { it.pinCount++ }
        }, {
            nonAcknowledgedIds[actionId]?.let { it.pinCount-- }
        })
        return@synchronized actionId
    }


    fun getId(action: AnAction): String? = synchronized(actionToIdMap) { actionToIdMap[action] }

    fun getActionById(id: String): AnAction? = synchronized(actionToIdMap) { idToActionMap[id] }

    fun updateDynamicActions(update: ActionRegistrationUpdate) {
        synchronized(actionToIdMap) {
            // After acknowledgement an id is never swept by cleanup. Only update.removed drops it.
            nonAcknowledgedIds.keys.removeAll(update.added)
            // update.removed holds ids, so the action-to-id entries are dropped by matching value.
            actionToIdMap.values.removeAll(update.removed)
            idToActionMap.keys.removeAll(update.removed)
        }
    }

    fun cleanupNonAcknowledgedActions() {
        synchronized(actionToIdMap) {
            if (nonAcknowledgedIds.isEmpty()) return
            val forgottenActions = nonAcknowledgedIds.asSequence().filter { (_, info) ->
                info.pinCount == 0 && TimeoutUtil.getDurationMillis(info.time) > 30_000L // half a minute
            }.map { it.key }.toList()
            if (forgottenActions.isNotEmpty()) {
                nonAcknowledgedIds.keys.removeAll(forgottenActions)
                actionToIdMap.values.removeAll(forgottenActions)
                idToActionMap.keys.removeAll(forgottenActions)
            }
        }
    }
}
