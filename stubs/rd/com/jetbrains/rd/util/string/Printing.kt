// Stand-in for the protocol library: printing any value to a PrettyPrinter.
package com.jetbrains.rd.util.string

/** Prints this value: printables print themselves, strings are quoted, collections list their items. */
fun Any?.print(printer: PrettyPrinter) {
    when (this) {
        is IPrintable -> this.print(printer)
        null -> printer.print("<null>")
        is String -> printer.print("\"$this\"")
        is List<*> -> printList(printer, this)
        is Array<*> -> printList(printer, this.toList())
        else -> printer.print(this.toString())
    }
}

private fun printList(printer: PrettyPrinter, items: List<*>) {
    if (items.isEmpty()) { printer.print("[]"); return }
    printer.println("[")
    printer.indent { items.forEach { it.print(this); println() } }
    printer.print("]")
}

fun IPrintable.printToString(): String = PrettyPrinter().also { this.print(it) }.toString()

fun Any?.printToString(): String = PrettyPrinter().also { this.print(it) }.toString()
