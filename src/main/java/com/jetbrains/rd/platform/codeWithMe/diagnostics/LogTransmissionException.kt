/*
 * Reports a log transmission failure as an IOException, so IOException handlers also catch it.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.io.IOException

class LogTransmissionException(message: String) : IOException(message)
