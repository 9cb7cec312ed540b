/*
 * A stateless group id: every instance equals every other and hashes to 2.
 */
package com.jetbrains.rd.ide.model

/** The editor deletion group. */
class RdDelGroupId : RdCmdGroupId() {
    override fun equals(other: Any?) = other is RdDelGroupId
    override fun hashCode() = 2
    override fun toString() = "RdDelGroupId"
}
