/*
 * Keeps a BeComboBox's values list in step with a Swing combo box model by rebuilding it on every
 * list-data event.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComboBox
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

class JComboBoxConverterGetNonEditableDataListenerClosure(private val combobox: BeComboBox,
                                                          private val converter: JComboBoxConverter,
                                                          private val component: JComboBox<*>,
                                                          private val trackOptions: TrackOptions,
                                                          private val lifetime: Lifetime) : ListDataListener {

    /**
     * Event details, including null events, are ignored; each notification triggers the same full
     * rebuild.
     */
    override fun intervalAdded(event: ListDataEvent?) = resetModel()
    override fun intervalRemoved(event: ListDataEvent?) = resetModel()
    override fun contentsChanged(event: ListDataEvent?) = resetModel()

    /**
     * Clearing before re-adding leaves values holding exactly the newly converted items, with
     * nothing left over from earlier rebuilds.
     */
    private fun resetModel() {
        combobox.values.clear()
        combobox.values.addAll(convertNonEditableItems(converter, component, trackOptions, lifetime))
    }
}
