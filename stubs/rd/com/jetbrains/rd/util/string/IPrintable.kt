// Stand-in for the protocol library: something that prints itself to a PrettyPrinter.
package com.jetbrains.rd.util.string

interface IPrintable {
    /** Prints this value; by default its toString(). */
    fun print(printer: PrettyPrinter) { printer.print(toString()) }
}
