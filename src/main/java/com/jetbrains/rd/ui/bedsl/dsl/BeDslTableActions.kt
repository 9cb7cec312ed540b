/*
 * Builds toolbar models around a content control and pairs single-selection tables with such
 * toolbars. Both table overloads build the table first, wrap it in a toolbar docked as requested,
 * then attach a TreeGridActionData holding the selection property, item list, lifetime and table
 * under the "ToolbarTableActionData" extension key.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDock
import com.jetbrains.ide.model.uiautomation.BeToolbar
import com.jetbrains.rd.ui.bedsl.util.TreeConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ViewableList

@ModelDSL
fun toolbar(dock : BeDock = BeDock.TOP, toolbarID : String = "", content: BeControl, init: BeToolbarBuilder.() -> Unit) : BeToolbar {
    val result = BeToolbar(content, dock)
    BeToolbarBuilder(result).init()
    // Set after init runs, so this overrides any controlId the builder block assigns; an empty
    // toolbarID falls back to "BeToolBar.ActionBar".
    result.controlId.value = if (toolbarID.isEmpty()) "BeToolBar.ActionBar" else toolbarID
    return result
}

@ModelDSL
fun BeToolbar.init(init: BeToolbarBuilder.() -> Unit) : BeToolbar {
    val result: BeToolbarBuilder = BeToolbarBuilder(this)
    result.init()
    return this
}

@ModelDSL
fun <T : Any> singleSelectionTableWithToolbar(
    resultProperty : IProperty<T>,
    initialList : ViewableList<T>,
    lifetime: Lifetime,
    columnsAndSizes: List<String> = listOf(),
    hasHeader : Boolean = true,
    dock : BeDock = BeDock.TOP,
    toolbarID : String = "",
    tableID : String = "",
    presentLine: Lifetime.(T, ListNodeProperties) -> List<BeControl>
) : BeToolbar {
    // tableID is passed positionally before hasHeader, unlike this function's own parameter order.
    val list = singleSelectionTable(resultProperty, initialList, lifetime, columnsAndSizes, tableID, hasHeader, presentLine = presentLine)
    val toolbarTableActionData = TreeGridActionData(resultProperty, initialList, lifetime, list)
    // The empty block adds no builder content, so only the dock, content and id logic apply.
    val beToolbar = toolbar(dock, toolbarID, list) {}
    // toolbar actions look up the table data through this extension
    beToolbar.extend("ToolbarTableActionData", toolbarTableActionData)
    return beToolbar
}

/**
 * Takes a TreeConfiguration instead of columns and a header flag; dock follows the ids here, so
 * positional arguments differ from the other overload.
 */
@ModelDSL
fun <T : Any> singleSelectionTableWithToolbar(
    resultProperty : IProperty<T>,
    initialList : ViewableList<T>,
    lifetime: Lifetime,
    treeConfiguration: TreeConfiguration,
    toolbarID : String = "",
    tableID : String = "",
    dock : BeDock = BeDock.TOP,
    presentLine: Lifetime.(T, ListNodeProperties) -> List<BeControl>
) : BeToolbar {
    val list = singleSelectionTable(resultProperty, initialList, lifetime, tableID, treeConfiguration, presentLine)
    val toolbarTableActionData = TreeGridActionData(resultProperty, initialList, lifetime, list)
    val beToolbar = toolbar(dock, toolbarID, list) {}
    // toolbar actions look up the table data through this extension
    beToolbar.extend("ToolbarTableActionData", toolbarTableActionData)
    return beToolbar
}
