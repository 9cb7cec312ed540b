// Stand-in for the debugger library: how values are named to the user.
@file:JvmName("ValueDescriptions")
package org.jetbrains.debugger

import org.jetbrains.debugger.values.ObjectValue

/** The class name the VM gave the object, or "Object". */
fun ObjectValue.getClassName(): String = className ?: "Object"
