/*
 * Adapts a Swing Action into a function over CrumbActionEvent by replaying the event's command and
 * modifiers as an ActionEvent.
 */
package com.jetbrains.rdserver.editors.crumbs

import com.jetbrains.rd.ide.model.CrumbActionEvent

import java.awt.event.ActionEvent

import javax.swing.Action
import javax.swing.JLabel

internal class CrumbExtensionProviderToModelActionsClosure1x1x1x1(
    private val action: Action
) : (CrumbActionEvent) -> Unit {
    override fun invoke(event: CrumbActionEvent) {
        // A new JLabel serves only as the event source.
        action.actionPerformed(ActionEvent(JLabel(), ActionEvent.ACTION_PERFORMED, event.command, event.modifiers))
    }
}
