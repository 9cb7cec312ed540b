/*
 * Presents a popup's step content as an IntelliJ ListPopupStep, deriving each line's text, icon,
 * separator and mnemonic from the line's descendant elements. The constructor watches every line's
 * cell renderers, so any cell change calls updateModel. updateModel coalesces these calls through
 * a merging queue and then notifies the listener set by addListener. Cancelling records CANCEL on
 * the popup model unless wasChosen is true.
 */
package com.jetbrains.rd.ui.bindable.popup

import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.popup.ListPopupStep
import com.intellij.openapi.ui.popup.ListPopupStep.ListPopupModelListener
import com.intellij.openapi.ui.popup.ListSeparator
import com.intellij.openapi.ui.popup.MnemonicNavigationFilter
import com.intellij.openapi.ui.popup.util.BaseStep
import com.intellij.util.text.nullize
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeHeader
import com.jetbrains.ide.model.uiautomation.BeSeparator
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeListPopupLine
import com.jetbrains.rd.ide.model.StepPopupContent
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bindable.getRenderer
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.Icon

abstract class PopupLineStep<T : BeListPopupLine>(
    protected val lifetime: Lifetime,
    protected val stepContent: StepPopupContent,
    private val model: BeAbstractPopup?
) : BaseStep<T>(), MnemonicNavigationFilter<T>, ListPopupStep<T> {

    /**
     * Read here only by canceled; when true, cancelling leaves the model's result untouched.
     */
    protected var wasChosen: Boolean = false
    /**
     * Holds a single listener that addListener replaces; refreshes before registration notify
     * nobody.
     */
    private var myListener: ListPopupModelListener? = null

    /**
     * Coalesces refreshes within 50 ms; its disposable is nested in the step lifetime, so it dies
     * with it.
     */
    private val mergingQueue = MergingUpdateQueue(
        "ListPopupModelChanged",
        50,
        true,
        null,
        lifetime.createNestedDisposable()
    )

    init {
        // Any change of a line's cells schedules a popup model refresh
        stepContent.items.view(lifetime) { lineLifetime, _, beTreeGridLine ->
            beTreeGridLine.columnElements.forEach { itemModel ->
                val renderer = itemModel.getRenderer()
                // Scoped to lineLifetime so removed lines stop triggering refreshes; cells without
                // a renderer are skipped.
                renderer?.addUpdate(itemModel, lineLifetime) { updateModel() }
            }
        }
    }

    override fun getTitle(): String = stepContent.title

    override fun canceled() {
        if (!wasChosen) {
            model?.result?.set(DialogResult.CANCEL)
        }
    }

    override fun getDefaultOptionIndex(): Int = 0

    override fun getSeparatorAbove(value: T): ListSeparator? {
        // The first separator or header among descendants wins; a header yields a titled
        // separator, none yields null.
        return value.descendants()
            .firstNotNullOfOrNull { c ->
                when (c) {
                    is BeSeparator -> ListSeparator()
                    is BeHeader -> ListSeparator(c.text.value)
                    else -> null
                }
            }
    }

    override fun getIconFor(value: T): Icon? {
        // The first text element with an icon supplies it.
        return value.descendantsOfType<BeAbstractText>()
            .firstNotNullOfOrNull { c ->
                c.icon.value?.let { it.fromModel() }
            }
    }

    fun addListener(listener: ListPopupModelListener) {
        myListener = listener
    }

    override fun isSelectable(value: T): Boolean {
        return true
    }

    override fun getTextFor(value: T): String {
        // Blank texts are dropped before joining, so texts "Open", " ", "File" give "Open File".
        return value.descendantsOfType<BeAbstractText>()
            .mapNotNull {
                val text = it.getText()
                if (text.isBlank()) null else text
            }.joinToString(" ")
    }

    override fun isSpeedSearchEnabled(): Boolean = stepContent.isSearchEnabled.value

    override fun getMnemonicNavigationFilter(): MnemonicNavigationFilter<T> {
        return this
    }

    override fun isMnemonicsNavigationEnabled(): Boolean = stepContent.isMnemonicEnabled.value

    override fun getMnemonicString(value: T): String? {
        // nullize maps an empty mnemonic to null, meaning no mnemonic.
        return value.mnemonicString.valueOrNull.nullize()
    }

    internal fun updateModel() {
        mergingQueue.apply {
            // Dropping pending updates first makes a burst of changes end in a single
            // onModelChanged call.
            cancelAllUpdates()
            queue(object : Update("BeTreeGridSizeAdjuster.Update") {
                override fun run() {
                    myListener?.onModelChanged()
                }
            })
        }
    }
}
