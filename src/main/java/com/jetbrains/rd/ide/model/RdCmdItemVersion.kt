package com.jetbrains.rd.ide.model

/** The version of a command item in a patch. */
class RdCmdItemVersion (
    val version: RdCmdVersion,
    id: RdCmdId
) : RdPatchItemVersion(id) {
    override fun equals(other: Any?): Boolean = other is RdCmdItemVersion && version == other.version && id == other.id
    override fun hashCode(): Int = version.hashCode() * 31 + id.hashCode()
}
