package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBoxSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.event.ItemEvent
import java.awt.event.ItemListener
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

/**
 * A combo box becomes a client combo box of its items as its renderer shows them; the items follow the host's
 * model, the selection goes both ways.
 */
class JComboBoxConverter : RdConverter<JComboBox<*>> {
  override fun convert(component: JComboBox<*>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val combobox = BeComboBox(BeTextBoxSettings())
    combobox.isEditable.set(false)
    combobox.values.addAll(convertNonEditableItems(this, component, trackOptions, lifetime))
    combobox.selectedIndex.set(component.selectedIndex)
    combobox.selectedItem.advise(lifetime, JComboBoxConverterGetNonEditableComboboxClosure(trackOptions, component, combobox.values))
    val dataListener = JComboBoxConverterGetNonEditableDataListenerClosure(combobox, this, component, trackOptions, lifetime)
    val selectionListener = ItemListener { if (it.stateChange == ItemEvent.SELECTED) combobox.selectedIndex.set(component.selectedIndex) }
    lifetime.bracketIfAlive({
      component.model.addListDataListener(dataListener)
      component.addItemListener(selectionListener)
    }, {
      component.model.removeListDataListener(dataListener)
      component.removeItemListener(selectionListener)
    })
    return combobox
  }

  /** The item at [index] as the combo box's renderer shows it in its list. */
  internal fun convertItem(component: JComboBox<*>, index: Int): BeControl {
    val item = component.getItemAt(index)
    @Suppress("UNCHECKED_CAST")
    val renderer = component.renderer as ListCellRenderer<Any?>?
    val cell = renderer?.getListCellRendererComponent(JList<Any?>(), item, index, false, false)
    return BeLabel(false).also { it.text.set((cell as? JLabel)?.text ?: item?.toString().orEmpty()) }
  }
}

/** The models of all the combo box's items, in order. */
internal fun convertNonEditableItems(converter: JComboBoxConverter, component: JComboBox<*>, trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> =
  (0 until component.itemCount).map { converter.convertItem(component, it) }
