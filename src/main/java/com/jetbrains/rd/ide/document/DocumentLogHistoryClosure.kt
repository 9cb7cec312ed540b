package com.jetbrains.rd.ide.document

import com.jetbrains.rd.ide.model.RdDocumentVersion

/** Orders the document log by version number. */
internal object DocumentLogHistoryClosure : (RdDocumentVersion, RdDocumentVersion) -> Int {
    override fun invoke(p0: RdDocumentVersion, p1: RdDocumentVersion): Int = p0.value.compareTo(p1.value)
}
