// Stand-in for the protocol library: an intern root that sends every value inline (ids are never handed out).
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.impl.InternId

class InternRoot : IInternRoot {
    override fun intern(value: Any): InternId = InternId.invalid
    override fun <T : Any> unIntern(id: InternId): T = throw IllegalStateException("No interned value with id $id")
}
