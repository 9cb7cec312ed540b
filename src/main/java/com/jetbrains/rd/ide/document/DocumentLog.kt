/*
 * Records document changes keyed by version in a sorted map and tracks the highest version
 * reported through updateLastKnownVersion. Raising that version drops the older entries, and a
 * rollback drops entries above a given version. Iteration walks the remaining entries in the map's
 * order.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.jetbrains.rd.ide.model.RdDocumentChangeBase
import com.jetbrains.rd.ide.model.RdDocumentVersion
import java.util.TreeMap

class DocumentLog : Iterable<Map.Entry<RdDocumentVersion, RdDocumentChangeBase>> {
    /**
     * TreeMap ordering and key equality both come from DocumentLogHistoryClosure, so contains and
     * addOrUpdate match keys through it.
     */
    private val history = TreeMap<RdDocumentVersion, RdDocumentChangeBase> { p0, p1 -> DocumentLogHistoryClosure(p0, p1) }
    private var lastKnownVersionRaw: RdDocumentVersion = InitialDocVersion

    val lastKnownVersion get() = lastKnownVersionRaw

    /**
     * Only moves forward, and an equal or lower version changes nothing, history included.
     */
    fun updateLastKnownVersion(newVersion: RdDocumentVersion) {
        if (lastKnownVersionRaw.value < newVersion.value) {
            lastKnownVersionRaw = newVersion
            shrinkHistory(newVersion)
        }
    }


    operator fun contains(version: RdDocumentVersion): Boolean = history.containsKey(version)

    fun addOrUpdate(version: RdDocumentVersion, change: RdDocumentChangeBase) {
        // An equal key replaces the stored change instead of adding a second entry.
        history[version] = change
    }

    /**
     * Removes keys from the lowest upward and stops at the first whose value is not below
     * lastKnownVersion. With keys 3, 5 and 7 and a last known version of 5, only 3 is removed.
     */
    private fun shrinkHistory(lastKnownVersion: RdDocumentVersion) {
        var removedEntries = 0
        val it = history.keys.iterator()
        while (it.hasNext()) {
            val version = it.next()
            if (version.value >= lastKnownVersion.value) break
            it.remove()
            ++removedEntries
        }
        if (removedEntries > 0) {
            logger.trace {
                "DocumentLog was shrunk to $lastKnownVersion version; " +
                        "removed entries: $removedEntries, new size: ${history.size}"
            }
        }
    }

    /**
     * Removes keys from the highest downward and stops at the first whose value is at or below v.
     * With keys 3, 5 and 7 and v=5, only 7 is removed. lastKnownVersion stays unchanged.
     */
    fun rollbackHistoryToVersion(v: RdDocumentVersion) {
        var removedEntries = 0
        val it = history.descendingKeySet().iterator()
        while (it.hasNext()) {
            val version = it.next()
            if (version.value <=  v.value) break
            it.remove()
            ++removedEntries
        }
        if (removedEntries > 0) {
          logger.trace {"DocumentLog rollback history to $v; removed entries: $removedEntries, new size: ${history.size}"}
        }
    }

    override fun iterator(): Iterator<Map.Entry<RdDocumentVersion, RdDocumentChangeBase>> {
        return history.entries.iterator()
    }

    companion object {
        private val logger = Logger.getInstance(DocumentLog::class.java)
    }
}
