/*
 * Searches and walks trees of UI model controls, both as a one-off snapshot and as a live
 * subscription. `descendants` dispatches on each control's type to reach its children and builds a
 * lazy sequence; the lookup-by-id, text-gathering and type-filtering helpers all read from that
 * sequence. `applyToLiveDescendants` follows the same tree through reactive properties and lists.
 * It runs an action on each control it reaches and gives every dynamic part a nested lifetime,
 * which ends when that part is replaced or removed. `grouppedFire` sends signal fires through a
 * merging queue so that calls in quick succession produce a single fire.
 */
package com.jetbrains.rd.ui.bedsl.extensions

import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeContextActionBehavior
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlContainer
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.BeDynamicControlContainer
import com.jetbrains.ide.model.uiautomation.BeEditorNotificationPanel
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridBagLayoutPanel
import com.jetbrains.ide.model.uiautomation.BeGridLayoutPanel
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMigLayout
import com.jetbrains.ide.model.uiautomation.BeRadioButton
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeSpanGrid
import com.jetbrains.ide.model.uiautomation.BeSplitControl
import com.jetbrains.ide.model.uiautomation.BeStyleControl
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolbar
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.DefaultPopupContent
import com.jetbrains.rd.ide.model.ListPopupContent
import com.jetbrains.rd.ide.model.WizardPopupContent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IPropertyBase
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.fire

/**
 * Throws an AssertionError naming the receiver's class when no control in the walk, the receiver
 * included, has this id.
 */
fun <T:BeControl> BeControl.getBeControlById(name : String) : T = tryGetBeControlById<T>(name) ?: throw AssertionError("Control with name $name doesn't exist in ${this::class.java.name}")

/**
 * The walk is depth-first from the receiver, so with duplicate ids the control met first wins,
 * e.g. a parent before its own child.
 */
fun <T: BeControl> BeControl.tryGetBeControlById(name : String) : T? {
    @Suppress("UNCHECKED_CAST")
    return this.descendants().firstOrNull { it.controlId.value == name } as? T
}

/**
 * Only labels and rich text add text, but other controls are still walked for their children. For
 * example, a label "A" followed by rich text with parts "b" and "c" gives "A, b, c" with the
 * defaults. Rich text with no value is skipped rather than adding an empty entry.
 */
fun BeControl.contentToString(separator: CharSequence = ", ", richTextPartsSeparator : CharSequence = ", ") : String {
    return descendants().mapNotNull { control ->
        when(control) {
            is BeRichText -> control.text.valueOrNull?.parts?.joinToString(separator = richTextPartsSeparator) { it.text }
            is BeLabel -> control.text.value
            else -> null
        }
    }.joinToString(separator)
}

/**
 * The `isInstance` filter runs before the cast, so each item yielded is a real `T`. The receiver
 * itself is included when it matches.
 */
@Suppress("UNCHECKED_CAST")
fun <T: BeControl> BeControl.descendantsOfType(clazz : java.lang.Class<T>) : Sequence<T> = this.descendants().filter { clazz.isInstance(it) }.map { it as T }

/**
 * Reified shorthand that passes `T`'s class to the overload above.
 */
inline fun <reified T: BeControl> BeControl.descendantsOfType() : Sequence<T> = descendantsOfType(T::class.java)

/**
 * An unset property counts as an empty list, so the walks below can iterate without null checks.
 */
fun <T> IOptProperty<List<T>>.valueOrEmpty() = this.valueOrNull ?: listOf()

// Walks the control tree depth-first, starting with the control itself.
fun BeControl.descendants(additionalGetChildren : ((BeControl) -> Sequence<BeControl>)? = null): Sequence<BeControl> = sequence {
    // Yielding before expanding gives pre-order, so a container always comes before its contents.
    yield(this@descendants)
    // Only the first matching branch runs, so a control that fits several types is expanded by the
    // earliest one.
    when(this@descendants) {
        is BeDialog -> yieldAll(content.valueOrNull?.descendants(additionalGetChildren)?: emptySequence<BeControl>())
        is BeToolWindow -> yieldAll(content.descendants(additionalGetChildren))
        is BeAbstractPopup -> when(val popupContent = content) {
            is DefaultPopupContent -> yieldAll(popupContent.content.descendants(additionalGetChildren))
            is ListPopupContent -> yieldAll(popupContent.content.descendants(additionalGetChildren))
            is WizardPopupContent -> popupContent.step.items.forEach {
                // A wizard popup's children are the items of its step, walked in order.
                yieldAll(it.descendants(additionalGetChildren))
            }
            else -> yieldAll(emptySequence<BeControl>())
        }
        is BeScrollablePanel -> yieldAll(this@descendants.content.descendants(additionalGetChildren))
        is BeBehaviorControl -> yieldAll(this@descendants.content.descendants(additionalGetChildren))
        is BeContextActionBehavior -> yieldAll(this@descendants.content.descendants(additionalGetChildren))
        is BeTabbedControl -> tabs.forEach {
            yieldAll(it.content.descendants(additionalGetChildren))
        }
        is BeCollapsiblePanel -> yieldAll(this@descendants.content.descendants(additionalGetChildren))
        is BeDynamicControlContainer -> content.valueOrNull?.let { yieldAll(it.descendants(additionalGetChildren)) }
        is BeGrid -> this@descendants.items.valueOrEmpty().forEach {
            yieldAll(it.content.descendants(additionalGetChildren))
        }
        is BeGridBagLayoutPanel -> this@descendants.items.valueOrEmpty().forEach {
            yieldAll(it.content.descendants(additionalGetChildren))
        }
        is BeGridLayoutPanel -> this@descendants.items.valueOrEmpty().forEach {
            yieldAll(it.content.descendants(additionalGetChildren))
        }
        is BeMigLayout -> this@descendants.items.valueOrEmpty().forEach {
            yieldAll(it.content.descendants(additionalGetChildren))
        }
        is BeStyleControl -> yieldAll(this@descendants.content.descendants(additionalGetChildren))
        is BeSpanGrid -> {
            // A span grid is walked row by row and then cell by cell. Each cell's control sits two
            // `content` levels down, and rows or cells that are unset add nothing.
            for (row in this@descendants.items.valueOrEmpty())
                for (column in row.content.valueOrEmpty())
                    yieldAll(column.content.content.descendants(additionalGetChildren))
        }
        is BeTreeGridLine -> this@descendants.columnElements.forEach {
            yieldAll(it.descendants(additionalGetChildren))
        }
        is BeComboBox -> this@descendants.values.forEach {
            yieldAll(it.descendants(additionalGetChildren))
        }
        is BeTreeGrid -> this@descendants.fakeRoot.children.forEach {
            yieldAll(it.descendants(additionalGetChildren))
        }
        is BeSplitControl -> yieldAll(firstPanel.descendants(additionalGetChildren) + secondPanel.descendants(additionalGetChildren))
        is BeButton -> yieldAll(this@descendants.content.descendants(additionalGetChildren))
        is BeRadioButton -> yield(this@descendants.description)
        is BeCheckbox -> yield(this@descendants.description)
        is BeControlContainer -> yieldAll(this@descendants.content.descendants(additionalGetChildren))
        is BeToolbar -> (this@descendants.leftItems + this@descendants.primaryLeftItems.valueOrEmpty() +
        this@descendants.rightItems + this@descendants.primaryRightItems.valueOrEmpty() + this@descendants.content)
                .forEach { yieldAll(it.descendants(additionalGetChildren)) }
        is BeEditorNotificationPanel -> yieldAll(content.descendants(additionalGetChildren))
        else -> additionalGetChildren?.invoke(this@descendants)?.forEach { yieldAll(it.descendants(additionalGetChildren)) }
    }
}


/**
 * Pre-order over tree grid lines: a line first, then each child's whole subtree.
 */
fun BeTreeGridLine.subtree(): Sequence<BeTreeGridLine> = sequence {
    yield(this@subtree)
    // The walk goes through a copy of the children.
    children.toList().forEach {
        // The sequence is lazy, so this copy is taken only when the walk reaches this line's
        // children and stays fixed from then on.
        yieldAll(it.subtree())
    }
}

/**
 * Unwraps stacked containers until it reaches a non-container. For example, a container holding a
 * container holding a label returns the label.
 */
fun BeControl.innerControl(): BeControl = when(this) {
    is BeControlContainer -> this.content.innerControl()
    else -> this
}

/**
 * The index counts in pre-order over every line under the hidden root, collapsed lines included.
 * With roots A (child A1) and B, 0 is A, 1 is A1 and 2 is B, while 3 or any negative index gives
 * null.
 */
fun BeTreeGrid.tryGetElementByIndex(index: Int): BeTreeGridLine? {
    val sequence = fakeRoot.children.asSequence().flatMap { it.subtree() }
    return sequence.elementAtOrNull(index)
}


/**
 * A control-valued property may be swapped for another control, so each value gets its own nested
 * lifetime.
 */
private fun IPropertyBase<out BeControl>.applyToLiveDescendants(lifetime: Lifetime, action: (BeControl) -> Unit) {
    var dynamicChildrenLifetime : LifetimeDefinition? = null

    advise(lifetime) {
        // Ends the subscriptions made for the previous control before the new one is handled.
        dynamicChildrenLifetime?.terminate()
        // Nesting under the outer lifetime means ending the outer one also ends this one.
        val childrenLifetime = lifetime.createNested()
        dynamicChildrenLifetime = childrenLifetime

        it.applyToLiveDescendants(childrenLifetime.lifetime, action)
    }
}

/**
 * A list-valued property is replaced as a whole, so all items of one value share a single nested
 * lifetime that ends on the next value.
 */
private fun <T> IOptProperty<List<T>>.applyToLiveDescendants(lifetime: Lifetime, action: (T, Lifetime) -> Unit) {
    var dynamicChildrenLifetime : LifetimeDefinition? = null

    advise(lifetime) {
        dynamicChildrenLifetime?.terminate()
        val childrenLifetime = lifetime.createNested()
        dynamicChildrenLifetime = childrenLifetime

        it.forEach {
            action(it, childrenLifetime.lifetime)
        }
    }
}

/**
 * Here items arrive one by one, so each has its own nested lifetime.
 */
private fun IViewableList<out BeControl>.applyToLiveDescendants(lifetime: Lifetime, action: (BeControl) -> Unit) {

    // Kept parallel to the list: the entry at index `i` belongs to the item at `i`, so inserts and
    // removals must shift it exactly as the list does.
    val dynamicChildrenLifetimes = mutableListOf<LifetimeDefinition>()

    adviseAddRemove(lifetime) { addRemove, i, control ->
        if(addRemove == AddRemove.Add) {
            val childrenLifetime = lifetime.createNested()
            dynamicChildrenLifetimes.add(i, childrenLifetime)
            control.applyToLiveDescendants(childrenLifetime.lifetime, action)
        }

        if(addRemove == AddRemove.Remove) {
            // Looks up the lifetime by the removed item's index; this works only while the
            // parallel list stays aligned with the source list.
            val childrenLifetime = dynamicChildrenLifetimes[i]
            childrenLifetime.terminate()
            dynamicChildrenLifetimes.removeAt(i)
        }
    }
}

/**
 * The action runs on the receiver at once, then reactive children are followed, and controls added
 * later get the action when they appear. Types with no branch get the action only. For a toolbar
 * only `leftItems` and `content` are followed, unlike `descendants`.
 */
fun BeControl.applyToLiveDescendants(lifetime : Lifetime, action: (BeControl) -> Unit) {
    action(this)

    when(this) {
        is BeDialog -> content.applyToLiveDescendants(lifetime, action)
        is BeScrollablePanel -> content.applyToLiveDescendants(lifetime, action)
        is BeBehaviorControl -> content.applyToLiveDescendants(lifetime, action)
        is BeSplitControl -> {
            firstPanel.applyToLiveDescendants(lifetime, action)
            secondPanel.applyToLiveDescendants(lifetime, action)
        }
        is BeCollapsiblePanel -> content.applyToLiveDescendants(lifetime, action)
        is BeButton -> content.applyToLiveDescendants(lifetime, action)
        is BeCheckbox -> description.applyToLiveDescendants(lifetime, action)
        is BeRadioButton -> description.applyToLiveDescendants(lifetime, action)
        is BeTabbedControl -> tabs.applyToLiveDescendants(lifetime, action)
        is BeStyleControl -> content.applyToLiveDescendants(lifetime, action)
        is BeTreeGridLine -> {
            columnElements.forEach {
                it.applyToLiveDescendants(lifetime, action)
            }
            // Columns are followed as fixed, while child lines come and go through the list
            // overload with a lifetime per line.
            children.applyToLiveDescendants(lifetime, action)
        }
        is BeComboBox -> values.applyToLiveDescendants(lifetime, action)
        is BeDynamicControlContainer -> content.applyToLiveDescendants(lifetime, action)
        is BeTreeGrid -> fakeRoot.children.applyToLiveDescendants(lifetime, action)
        is BeToolbar -> {
            leftItems.applyToLiveDescendants(lifetime, action)
            content.applyToLiveDescendants(lifetime, action)
        }
        is BeGrid -> items.applyToLiveDescendants(lifetime) { item, lifetime ->
            item.content.applyToLiveDescendants(lifetime, action)
        }
        is BeGridBagLayoutPanel -> items.applyToLiveDescendants(lifetime) { item, lifetime ->
            item.content.applyToLiveDescendants(lifetime, action)
        }
        is BeSpanGrid -> items.applyToLiveDescendants(lifetime) { row, rowLifetime ->
            row.content.applyToLiveDescendants(rowLifetime) { column, columnLifetime ->
                column.content.content.applyToLiveDescendants(columnLifetime, action)
            }
        }
    }
}

/**
 * Passes only controls of `clazz` to the action, following the same live rules as above.
 */
fun <T: BeControl> BeControl.applyToLiveDescendantsOfType(clazz : java.lang.Class<T>, lifetime: Lifetime, action: (T) -> Unit) {
    this.applyToLiveDescendants(lifetime) {
        when {
            @Suppress("UNCHECKED_CAST")
            clazz.isInstance(it) -> action(it as T)
        }
    }
}

fun ISignal<Unit>.grouppedFire(mergingQueue: MergingUpdateQueue) {
    // Dropping every pending update, including ones other callers queued, leaves at most one
    // update waiting, so a burst of calls leads to one fire.
    mergingQueue.cancelAllUpdates()
    mergingQueue.queue(object : Update("") {
        override fun run() {
            // The fire happens later, when the queue runs this update, not during this call.
            this@grouppedFire.fire()
        }
    })
}
