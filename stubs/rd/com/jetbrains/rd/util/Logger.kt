// Stand-in for the protocol library: the logger interface the library logs through.
package com.jetbrains.rd.util

enum class LogLevel { Trace, Debug, Info, Warn, Error, Fatal }

interface Logger {
    fun isEnabled(level: LogLevel): Boolean
    fun log(level: LogLevel, message: Any?, throwable: Throwable?)
}
