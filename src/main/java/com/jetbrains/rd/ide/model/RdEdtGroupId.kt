/*
 * A stateless group id whose instances all compare equal and hash to 1.
 */
package com.jetbrains.rd.ide.model

/** The editor typing group. */
class RdEdtGroupId : RdCmdGroupId() {
    override fun equals(other: Any?) = other is RdEdtGroupId
    override fun hashCode() = 1
    override fun toString() = "RdEdtGroupId"
}
