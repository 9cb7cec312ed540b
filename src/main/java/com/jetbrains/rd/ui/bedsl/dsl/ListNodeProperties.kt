package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

/** What a line presenter may set on its line: the line id, whether it is selected; [signal] fires when the line is activated. */
class ListNodeProperties {
  val id: IProperty<String> = Property("")
  val selected: IProperty<Boolean> = Property(false)
  val signal: ISignal<Boolean> = Signal()
}

/** A tree node's state as seen when its line was built. */
class TreeNodeProperties(val expanded: Boolean)

/** A tree node while it is built: whether it is expanded, and the items its child lines are made from. */
class TreeNodePropertiesWithChildren<T : Any> {
  val expanded: IProperty<Boolean> = Property(false)
  val children: ViewableList<T> = ViewableList()
}
