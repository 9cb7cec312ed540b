// Stand-in for the protocol library: hands out ids for entities created at run time.
package com.jetbrains.rd.framework

interface IIdentities {
    /** A fresh id; the two ends of a protocol hand out disjoint ids (see [IdKind]). */
    fun next(parent: RdId): RdId
}

/** Which half of the dynamic id space an end uses. */
enum class IdKind { Client, Server }
