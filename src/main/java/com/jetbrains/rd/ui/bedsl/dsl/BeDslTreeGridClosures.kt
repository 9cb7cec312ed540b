package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.util.lifetime.Lifetime

/** The root node of a tree built from a single root is the root context itself. */
internal object BeDslTreeGridTreeClosure4 : (Lifetime, Any?) -> Any? {
  override fun invoke(lifetime: Lifetime, rootContext: Any?): Any? = rootContext
}

/** The root line is the tree's hidden root; lines left from an earlier root context are dropped. */
internal class BeDslTreeGridTreeClosure5x1(private val fakeRoot: BeTreeGridLine) : (List<BeControl>) -> BeTreeGridLine {
  override fun invoke(columns: List<BeControl>): BeTreeGridLine {
    fakeRoot.children.clear()
    return fakeRoot
  }
}

/** Every other node becomes a new line holding the presenter's controls as its cells. */
internal object BeDslTreeGridBuildTreeNodeClosure3 : (List<BeControl>) -> BeTreeGridLine {
  override fun invoke(columns: List<BeControl>): BeTreeGridLine = BeTreeGridLine(columns)
}
