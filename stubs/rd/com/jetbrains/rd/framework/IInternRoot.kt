// Stand-in for the protocol library: a scope where repeated values may be sent once and then by id.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.impl.InternId

interface IInternRoot {
    /** The id of [value] in this scope, or an invalid id when the value is to be sent inline. */
    fun intern(value: Any): InternId
    fun <T : Any> unIntern(id: InternId): T
}
