package com.jetbrains.firefox.rdp

import org.jetbrains.io.JsonReaderEx

/**
 * Reads the replies and events of the remote debugging protocol. A caller that has already read
 * the first key of the object passes it as nextName; otherwise null.
 */
abstract class FirefoxProtocolReader {
  abstract fun readAttachToTabResult(reader: JsonReaderEx, nextName: String?): TabAttached

  abstract fun readBindings(reader: JsonReaderEx, nextName: String?): Bindings

  abstract fun readFramesResult(reader: JsonReaderEx, nextName: String?): FramesResult

  abstract fun readListTabsResult(reader: JsonReaderEx, nextName: String?): ListTabsResult

  abstract fun readPropertyResult(reader: JsonReaderEx, nextName: String?): PropertyResult

  abstract fun readPrototypeAndPropertiesResult(reader: JsonReaderEx, nextName: String?): PrototypeAndPropertiesResult

  abstract fun readPrototypeResult(reader: JsonReaderEx, nextName: String?): PrototypeResult

  abstract fun readSetBreakpointResult(reader: JsonReaderEx, nextName: String?): SetBreakpointResult

  abstract fun readSource(reader: JsonReaderEx, nextName: String?): Source

  abstract fun readSourceResult(reader: JsonReaderEx, nextName: String?): SourceResult

  abstract fun readSourcesResult(reader: JsonReaderEx, nextName: String?): SourcesResult

  abstract fun readThreadInterrupted(reader: JsonReaderEx, nextName: String?): ThreadInterrupted
}
