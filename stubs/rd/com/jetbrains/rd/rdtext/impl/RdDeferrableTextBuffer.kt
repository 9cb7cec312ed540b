// Stand-in for the protocol library's text buffers: a text buffer over its synchronised state.
package com.jetbrains.rd.rdtext.impl

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.rdtext.impl.intrinsics.RdTextBufferState

/** A text buffer whose state [delegatedBy] is bound together with it. */
class RdDeferrableTextBuffer(val delegatedBy: RdTextBufferState) : RdBindableBase() {
    init {
        bindableChildren.add("state" to delegatedBy)
    }

    override fun deepClone(): RdDeferrableTextBuffer = RdDeferrableTextBuffer(delegatedBy.deepClone())
}
