package com.jetbrains.rd.ide.model

/** A group keyed by a document, sent as its file id. */
data class RdDocGroupId (val fileId: RdFileId) : RdCmdGroupId()
