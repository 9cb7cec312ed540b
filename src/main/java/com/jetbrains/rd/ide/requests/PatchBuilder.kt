/*
 * Collects pushed steps, item versions and extensions into one patch. Changes and features keep
 * their push order, and versions are keyed by item id. Extensions start with two defaults. build
 * returns null until at least one change or feature has been pushed.
 */
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchDisableCaretShiftOnWhitespaceExtension
import com.jetbrains.rd.ide.model.RdPatchExtension
import com.jetbrains.rd.ide.model.RdPatchInitialCaretStateHintExtension
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchItemId
import com.jetbrains.rd.ide.model.RdPatchItemVersion

class PatchBuilder : ChangeScope {
    private val expectedItems = mutableMapOf<RdPatchItemId, RdPatchItemVersion>()
    private val updatedItems = mutableMapOf<RdPatchItemId, RdPatchItemVersion>()
    private val changes = mutableListOf<RdPatchItem>()
    private val features = mutableListOf<RdPatchItem>()
    private val extensions = mutableSetOf<RdPatchExtension>(
        RdPatchInitialCaretStateHintExtension(null),
        RdPatchDisableCaretShiftOnWhitespaceExtension(false))

    fun build(): RdPatch? {
        // Versions or extensions pushed on their own do not produce a patch.
        if (changes.isEmpty() && features.isEmpty()) {
            return null
        }
        return RdPatch(
            changes = changes,
            features = features,
            extensions = extensions.toList(),
            expectedItemVersions = expectedItems.values.toList(),
            updatedItemVersions = updatedItems.values.toList()
        )
    }

    override fun pushExpected(version: RdPatchItemVersion) {
        // For each id, the first expected version wins and later pushes for that id are ignored.
        expectedItems.putIfAbsent(version.id, version)
    }

    override fun pushUpdated(version: RdPatchItemVersion) {
        // For each id, the last updated version wins.
        updatedItems[version.id] = version
    }

    override fun pushChange(step: RdPatchItem) {
        changes.add(step)
    }

    override fun pushFeature(step: RdPatchItem) {
        features.add(step)
    }

    override fun pushExtension(ext: RdPatchExtension) {
        // Removing first means an equal extension already held is replaced by the new instance and
        // moved to the end of the insertion-ordered set. Calling add alone would keep the old
        // instance in its old place.
        extensions.remove(ext)
        extensions.add(ext)
    }
}
