/*
 * Ties Swing listeners to a lifetime: each helper registers the listener through lifetime.bracket
 * and removes that same listener instance when the lifetime terminates.
 */
package com.jetbrains.rd.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.event.MouseMotionListener
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.event.TreeModelListener
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel

/**
 * The listener may be null here and is passed as is to both add and remove.
 */
fun JComponent.addMouseMotionListener(lifetime: Lifetime, l: MouseMotionListener?) =
  lifetime.bracket({addMouseMotionListener(l)}, {removeMouseMotionListener(l)})

fun JTree.addTreeSelectionListener(lifetime: Lifetime, l: TreeSelectionListener) =
  lifetime.bracket({addTreeSelectionListener(l)}, {removeTreeSelectionListener(l)})

fun TreeModel.addTreeModelListener(lifetime: Lifetime, l: TreeModelListener) =
  lifetime.bracket({addTreeModelListener(l)}, {removeTreeModelListener(l)})
