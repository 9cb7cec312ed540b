/*
 * Application-level service keeping a stack of event-log holders, one per registered dialog that
 * has an event log. Each holder is removed when its dialog's lifetime ends, and currentHolder
 * exposes the newest one still alive.
 */
package com.jetbrains.rd.ui.bindable

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.BeSingleClientEventSource
import com.jetbrains.rd.util.lifetime.Lifetime

@Service(Service.Level.APP)
class UILogManager {
    companion object {
        fun getInstance(): UILogManager {
            val serviceClass = UILogManager::class.java
            return ApplicationManager.getApplication().getService(serviceClass)
                ?: throw RuntimeException("Cannot find service ${serviceClass.name} (classloader=${serviceClass.classLoader}, client=${ClientId.currentOrNull})")
        }
    }

    private val currentHolders: MutableList<EventLogHolder> = arrayListOf()

    fun registerHolder(beDialog: BeDialog, lifetime: Lifetime) {
        val eventLog = beDialog.eventLog
        // A dialog without an event log adds nothing, so its termination finds nothing to remove.
        val holder = eventLog?.let {
            EventLogHolder(it, control = beDialog, eventSource = BeSingleClientEventSource("sda"))
        }

        if (holder != null) {
            currentHolders += holder
        }

        lifetime.onTermination {
            currentHolders.remove(holder)
        }
    }

    /**
     * With dialogs A then B registered, this returns B's holder; after B's lifetime ends it falls
     * back to A's, and with none left it is null.
     */
    val currentHolder: EventLogHolder?
        get() = currentHolders.lastOrNull()
}
