// Stand-in for the protocol library: a value of a subtype that was read without its declaration.
package com.jetbrains.rd.framework

interface IUnknownInstance {
    val unknownId: RdId
}
