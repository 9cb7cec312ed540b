package com.jetbrains.rd.ui.bindable.views.listControl

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import javax.swing.tree.DefaultMutableTreeNode

/** The model line a tree node shows (the node's user object). */
fun DefaultMutableTreeNode.line(): BeTreeGridLine = userObject as BeTreeGridLine

/** Short text of a node for trace logs: its row path and the line it shows. */
internal fun DefaultMutableTreeNode.toLog(): String = "path=${path.joinToString("/") { (it as DefaultMutableTreeNode).let { n -> n.parent?.getIndex(n)?.toString() ?: "root" } }}, line=$userObject"
