// Stand-in for the debugger library: how values are named to the user.
@file:JvmName("ValueDescriptions")
package org.jetbrains.debugger

import org.jetbrains.debugger.values.ObjectValue

/** The class name the VM gave the object, or "Object". */
fun ObjectValue.getClassName(): String = className ?: "Object"

/** What the user sees for an object: its description, else its class name. */
fun getObjectValueDescription(value: ObjectValue): String = value.valueString ?: value.getClassName()

/** The name under which the receiver ("this") of a frame is shown. */
const val RECEIVER_NAME: String = "this"
