// Stand-in for the protocol library: an indenting text builder used by models to print themselves.
package com.jetbrains.rd.util.string

class PrettyPrinter {
    private val builder = StringBuilder()
    private var indentLevel = 0
    private var lineStart = true
    var step: Int = 2
    /** When set, line breaks are printed as spaces and nothing is indented. */
    private var singleLineMode = false

    fun singleLine(): PrettyPrinter { singleLineMode = true; return this }

    fun print(s: String) {
        if (singleLineMode) { builder.append(s.replace('\n', ' ')); return }
        for ((i, line) in s.split('\n').withIndex()) {
            if (i > 0) { builder.append('\n'); lineStart = true }
            if (line.isEmpty()) continue
            if (lineStart) { repeat(indentLevel * step) { builder.append(' ') }; lineStart = false }
            builder.append(line)
        }
    }

    fun println(s: String = "") { print(s); if (singleLineMode) builder.append(' ') else { builder.append('\n'); lineStart = true } }
    fun println(o: Any?) = println(o.toString())

    inline fun indent(block: PrettyPrinter.() -> Unit) {
        pushIndent()
        try { block() } finally { popIndent() }
    }

    fun pushIndent() { indentLevel++ }
    fun popIndent() { indentLevel-- }

    override fun toString() = builder.toString()
}
