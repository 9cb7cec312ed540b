// Stand-in for the debugger library: the URL scheme of scripts that only live in the debugged VM.
@file:JvmName("VmScheme")
package org.jetbrains.debugger

import com.intellij.util.Url

const val VM_SCHEME = "vm"

/** Scripts of the VM itself (no file behind them). */
fun isSpecial(url: Url): Boolean = url.scheme == VM_SCHEME || url.scheme == "native"
