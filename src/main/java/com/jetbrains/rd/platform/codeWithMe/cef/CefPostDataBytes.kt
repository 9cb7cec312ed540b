package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData
import org.cef.network.CefPostDataElement
import java.io.ByteArrayOutputStream
import java.util.Vector

/** The whole body of a request as one byte array, or null when the request has no body. */
fun CefPostData?.asByteArray(): ByteArray? {
  if (this == null) return null
  val elements = Vector<CefPostDataElement>()
  getElements(elements)
  val out = ByteArrayOutputStream()
  for (element in elements) {
    val bytes = ByteArray(element.bytesCount)
    val read = element.getBytes(bytes.size, bytes)
    out.write(bytes, 0, read)
  }
  return out.toByteArray()
}
