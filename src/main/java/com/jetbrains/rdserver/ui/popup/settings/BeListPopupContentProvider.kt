package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/**
 * Content of a list popup over [component] (a list, a table or a tree) shown on the client. Closing the popup with
 * OK chooses the items selected in [component]; [itemSelectedCallback] is told each item selected on the client.
 */
internal class BeListPopupContentProvider(val component: JComponent) : BePopupContentProvider() {
  var itemSelectedCallback: Consumer<Any>? = null
    private set
  private var itemChosenCallback: Consumer<Any?>? = null
  private var itemsChosenCallback: Consumer<Set<Any?>>? = null
  private var itemChosenRunnable: Runnable? = null
  private var namer: Function<Any?, String>? = null
  private var filterAlwaysVisible = false
  private var autoSelectIfEmpty = true
  private var shouldScrollToPreselectedValue = true
  private var font: Font? = null
  private var closeOnEnter = true
  private var autoselectOnMove = true

  /** Makes closing the popup with OK choose the items then selected. */
  fun modifySettings(settings: BePopupSettings) {
    settings.okHandler = settings.composeRunnables(settings.okHandler, Runnable { chooseSelectedItems() })
  }

  /** Tells the chosen-item callbacks of the items selected in [component]; nothing when none is selected. */
  fun chooseSelectedItems() {
    val items = selectedItems()
    if (items.isEmpty()) return
    itemChosenRunnable?.run()
    itemChosenCallback?.consume(items.first())
    itemsChosenCallback?.consume(LinkedHashSet(items))
  }

  private fun selectedItems(): List<Any?> = when (component) {
    is JList<*> -> component.selectedValuesList
    is JTable -> component.selectedRows.map { component.getValueAt(it, 0) }
    is JTree -> component.selectionPaths?.map { it.lastPathComponent }.orEmpty()
    else -> emptyList()
  }

  @Suppress("UNCHECKED_CAST")
  fun setItemChosenCallBack(callback: Consumer<*>?) { itemChosenCallback = callback as Consumer<Any?>? }

  @Suppress("UNCHECKED_CAST")
  fun setItemsChosenCallBack(callback: Consumer<*>?) { itemsChosenCallback = callback as Consumer<Set<Any?>>? }

  fun setItemChosenRunnable(runnable: Runnable?) { itemChosenRunnable = runnable }

  @Suppress("UNCHECKED_CAST")
  fun setItemSelectedCallback(callback: Consumer<*>?) { itemSelectedCallback = callback as Consumer<Any>? }

  @Suppress("UNCHECKED_CAST")
  fun setNamerForFiltering(namer: Function<*, String>?) { this.namer = namer as Function<Any?, String>? }

  fun setFilterAlwaysVisible(state: Boolean) { filterAlwaysVisible = state }

  fun setAutoSelectIfEmpty(autoSelect: Boolean) { autoSelectIfEmpty = autoSelect }

  fun setShouldScrollToPreselectedValue(shouldScroll: Boolean) { shouldScrollToPreselectedValue = shouldScroll }

  fun setFont(font: Font?) { this.font = font }

  fun setCloseOnEnter(closeOnEnter: Boolean) { this.closeOnEnter = closeOnEnter }

  fun setAutoselectOnMove(autoselect: Boolean) { autoselectOnMove = autoselect }
}
