// Stand-in for the protocol library: kind of a collection change.
package com.jetbrains.rd.util.reactive

enum class AddRemove { Add, Remove }
