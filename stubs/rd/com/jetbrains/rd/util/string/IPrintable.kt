// Stand-in for the protocol library: something that prints itself to a PrettyPrinter.
package com.jetbrains.rd.util.string

interface IPrintable {
    fun print(printer: PrettyPrinter)
}
