// Stand-in for the IDE platform: reads one value of T from a JSON reader.
package org.jetbrains.jsonProtocol

import org.jetbrains.io.JsonReaderEx

abstract class ObjectFactory<T> {
  abstract fun read(reader: JsonReaderEx): T
}
