/*
 * Provides a Swing row sorter that never sorts locally. The row order arrives from outside as a
 * view-to-model permutation through viewToModelMapUpdates and is inverted into a model-to-view
 * map. Header clicks become sort keys, which go out through fireSortKeysUpdate. Row inserts and
 * deletes patch both maps locally until the next permutation arrives.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.jetbrains.ide.model.uiautomation.OrderBy
import com.jetbrains.ide.model.uiautomation.SortKey as ModelSortKey
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptPropertyView
import java.util.Collections
import javax.swing.RowSorter
import javax.swing.RowSorter.SortKey
import javax.swing.SortOrder
import javax.swing.table.TableModel

class BackendRowSorter(
  lifetime: Lifetime,
  private val tableModel: TableModel,
  private val columnToIsSortable: Array<Boolean>,
  viewToModelMapUpdates: IOptPropertyView<IntArray>,
  private val fireSortKeysUpdate: (Array<ModelSortKey>) -> Unit) : RowSorter<TableModel>() {

  /**
   * Both maps stay null until the first permutation arrives; until then, rows map one-to-one.
   */
  private var modelToViewMap: IntArray? = null
  private var viewToModelMap: IntArray? = null
  private var sortKeys: List<SortKey> = mutableListOf()

  init {
    viewToModelMapUpdates.advise(lifetime) {
      updateViewToModelMap(it)
    }
  }

  /**
   * The input must be a permutation of 0 until n, or the inversion indexes out of bounds. For
   * example, viewToModel [2,0,1] gives modelToView [1,2,0].
   */
  private fun updateViewToModelMap(newViewToModelMap: IntArray) {
    val oldViewToModelMap = viewToModelMap
    viewToModelMap = newViewToModelMap
    val newModelToViewMap = IntArray(newViewToModelMap.size)
    newViewToModelMap.forEachIndexed { viewIdx, modelIdx ->
      newModelToViewMap[modelIdx] = viewIdx
    }
    modelToViewMap = newModelToViewMap
    // Passing the previous map lets listeners such as JTable carry the selection over to the new
    // order.
    fireRowSorterChanged(oldViewToModelMap)
  }

  override fun getModel() = tableModel

  override fun setSortKeys(newKeys: List<SortKey>?) {
    val old = sortKeys

    // A null or empty list clears sorting. Other keys must name a column within
    // columnToIsSortable, or require throws IllegalArgumentException.
    if (newKeys == null || newKeys.isEmpty()) sortKeys = mutableListOf()
    else {
      val max = getColumnCount()
      for (key in newKeys) {
        require(key.column in 0 until max) { "Invalid SortKey" }
      }
      sortKeys = Collections.unmodifiableList(java.util.ArrayList(newKeys))
    }

    // Listeners and the outgoing callback run only when the key list changes by equality.
    if (sortKeys != old) {
      fireSortOrderChanged()
      fireSortKeysUpdate(sortKeys.map { it.toSortKey() }.toTypedArray())
    }
  }

  private fun SortKey.toSortKey() = ModelSortKey(column, sortOrder.toOrder())

  private fun SortOrder.toOrder(): OrderBy {
    return when (this) {
      SortOrder.ASCENDING -> OrderBy.ASC
      SortOrder.DESCENDING -> OrderBy.DESC
      SortOrder.UNSORTED -> OrderBy.UNSORTED
    }
  }

  private fun getColumnCount() = columnToIsSortable.size
  private fun isSortable(column: Int) = columnToIsSortable[column]

  override fun convertRowIndexToModel(index: Int): Int {
    return getMappingSafe(index, viewToModelMap)
  }

  override fun convertRowIndexToView(index: Int): Int {
    return getMappingSafe(index, modelToViewMap)
  }

  /**
   * With no map, or a map whose size differs from the model row count, this falls back to the
   * identity mapping but still rejects indices outside the model rows.
   */
  private fun getMappingSafe(index: Int, map: IntArray?): Int {
    if (map == null || isUpdating(map)) {
      if (index !in 0 until model.rowCount) {
        throw IndexOutOfBoundsException("Invalid index")
      } else return index
    } else {
      return map[index]
    }
  }

  private fun isUpdating(map: IntArray) = model.rowCount != map.size

  /**
   * No rows are filtered out, so the view has as many rows as the model.
   */
  override fun getViewRowCount() = getModelRowCount()

  override fun getSortKeys(): List<SortKey> = sortKeys

  private fun toggle(key: SortKey) = if (key.sortOrder == SortOrder.ASCENDING) SortKey(key.column, SortOrder.DESCENDING) else SortKey(key.column, SortOrder.ASCENDING)

  override fun toggleSortOrder(column: Int) {
    if (isSortable(column)) {
      var keys = sortKeys.toMutableList()
      var sortIndex = keys.lastIndex
      while (sortIndex >= 0 && keys[sortIndex].column != column) --sortIndex

      // An unsorted column is inserted first as ascending. The primary key is toggled. A secondary
      // key is moved to the front as ascending. For example, keys [A asc, B desc] with B toggled
      // become [B asc, A asc].
      when (sortIndex) {
        -1 -> {
          val sortKey = SortKey(column, SortOrder.ASCENDING)
          keys.add(0, sortKey)
        }
        0 -> {
          keys[sortIndex] = toggle(keys[sortIndex])
        }
        else -> {
          keys.removeAt(sortIndex)
          keys.add(0, SortKey(column, SortOrder.ASCENDING))
        }
      }
      // Only the first three keys are kept, so a newly clicked column pushes the oldest secondary
      // key out.
      if (keys.size > maxSortKeys) keys = keys.subList(0, maxSortKeys)
      setSortKeys(keys)
    }
  }

  private val maxSortKeys = 3
  override fun getModelRowCount(): Int = model.rowCount
  override fun allRowsChanged() { }
  /**
   * Newly inserted model rows are appended at the end of the view order; for example, [1,0] with
   * rows 2..3 inserted becomes [1,0,2,3].
   */
  override fun rowsInserted(firstRow: Int, endRow: Int) {
    val viewToModelMap = viewToModelMap
    if (viewToModelMap != null) {
      val viewToModel = viewToModelMap.toMutableList()
      for (modelIndex in firstRow..endRow) {
        viewToModel.add(modelIndex)
      }
      updateViewToModelMap(viewToModel.toIntArray())
    }
  }

  override fun rowsDeleted(firstRow: Int, endRow: Int) {
    val modelToViewMap = modelToViewMap
    if (modelToViewMap != null) {
      val modelToView = modelToViewMap.toMutableList()
      val viewToModelMap = viewToModelMap
      if (viewToModelMap != null) {
        val viewToModel = viewToModelMap.toMutableList()
        val countToRemove = endRow - firstRow + 1
        // The view rows of the last model indices are removed, highest view row first, so this assumes
        // the deleted rows are at the end of the model.
        val viewIndicesToRemove = List(countToRemove) { modelToView.removeLast() }.sortedDescending()
        for (viewIdx in viewIndicesToRemove) {
          viewToModel.removeAt(viewIdx)
        }
        updateViewToModelMap(viewToModel.toIntArray())
      }
    }
  }

  /**
   * Updates and structure changes leave the order as it is, since the order is only replaced by a
   * new permutation.
   */
  override fun rowsUpdated(firstRow: Int, endRow: Int) { }
  override fun rowsUpdated(firstRow: Int, endRow: Int, column: Int) { }
  override fun modelStructureChanged() { }
}
