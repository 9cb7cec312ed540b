/*
 * Listens for property changes on one action and, on each change, rebuilds that action's
 * registration model and fires it to the actions model as a one-element batch.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ide.model.AsyncActionsModel

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

class BackendActionsRegistrationHostSendActionRegistryModelsChangeListenerClosure1x1x1x1(private val host: BackendActionsRegistrationHost,
                           private val action: AnAction,
                           private val options: BackendActionConverter.Options,
                           private val actionsModel: AsyncActionsModel): PropertyChangeListener {
  override fun propertyChange(evt: PropertyChangeEvent) {
    val updatedModel = host.converter.createModel(action, options)
    // When the converter yields null, the change is dropped and nothing is fired.
    if (updatedModel != null) {
      actionsModel.registerActions.fire(arrayListOf(updatedModel))
    }
  }
}
