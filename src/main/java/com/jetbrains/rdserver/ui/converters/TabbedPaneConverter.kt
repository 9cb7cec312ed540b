/*
 * Builds a tab's UI model from its main component, stacked under any fore-side or side header,
 * with a toolbar on the left when the tab has an action group.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.ui.tabs.TabInfo
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.util.lifetime.Lifetime

internal fun createTabInfoTab(tab: TabInfo, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  var contentModel = tab.component.toBeModel(trackOptions, lifetime)
  // A header row goes above the content only when at least one side component exists.
  if (tab.foreSideComponent != null || tab.sideComponent != null) {
    contentModel = verticalGrid(BeMarginType.None) {
      if (tab.foreSideComponent == null) {
        row { tab.sideComponent!!.toBeModel(trackOptions, lifetime) }  
      } else if (tab.sideComponent != null) {
        // With both side components present, the fore-side column comes first and the side column
        // fills the remaining width, aligned left.
        row { horizontalGrid(BeMarginType.None) {
          column { tab.foreSideComponent!!.toBeModel(trackOptions, lifetime) }
          column(BeSizingType.Fill, BeAlignment.Left) {
            tab.sideComponent!!.toBeModel(trackOptions, lifetime)
          } } }
      } else {
        row { tab.foreSideComponent!!.toBeModel(trackOptions, lifetime) }
      }
      row(BeSizingType.Fill) { contentModel }  
    }  
  }
  
  // Without an action group, the content is returned with no toolbar.
  val actionGroup = tab.group ?: return contentModel

  // A tab with a group must also have a place and an actions context component, or the !!
  // assertions throw.
  val toolbar = createBeToolbar(actionGroup, tab.place!!, tab.actionsContextComponent!!, true, trackOptions, lifetime)
  return horizontalGridOf(BeMarginType.None, toolbar to false, contentModel to true)
}
