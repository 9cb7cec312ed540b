/*
 * Serves browser resource requests by forwarding each one to a URLConnection opened on the request
 * URL, copying over the request's headers, method and body, then passing the response headers,
 * status, MIME type, length and body back to CEF. processRequest stores the connection in a field
 * that getResponseHeaders, readResponse and cancel all read, so it must run before the other two;
 * cancel checks whether the field has been set. Debug log text comes from decryptString, which
 * decodes and caches entries from a table built once in the companion initializer.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * Each instance holds a single connection, and a later processRequest call replaces it.
 */
class BackendDefaultCefResourceHandler : CefResourceHandler {
  /**
   * Reading this before processRequest has assigned it throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      // openConnection does not connect yet, so the headers, method and body below can still be
      // set.
      this.connection = URL(request.url).openConnection()
      val headerMap = HashMap<String, String>()
      // getHeaderMap fills the map it is given rather than returning one.
      request.getHeaderMap(headerMap)
      for ((key, value) in headerMap) {
        connection.setRequestProperty(key, value)
      }
      (connection as? HttpURLConnection)?.apply {
        // Redirects are not followed, so a 3xx status and its Location header reach CEF through
        // getResponseHeaders.
        instanceFollowRedirects = false
        requestMethod = request.method
        val postData = request.postData.asByteArray()
        // A body is sent only when asByteArray gives a non-null array; doOutput must be set before
        // the output stream is requested.
        if (postData != null) {
          doOutput = true
          // use closes the buffered stream, which flushes the body to the connection.
          outputStream.buffered().use { os -> os.write(postData) }
        }
      }
    }
    catch (e: IOException) {
      // Returning false reports that this handler did not take the request, and the URL is
      // appended to the log text.
      LOG.debug(decryptString(-1266791550 - -31091, -1266791550 - -23935, 11496360679053L.toInt()) + request.url, e)
      return false
    }
    // Continue tells CEF the response is ready, after which it asks for the headers.
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    // The null key skipped here is the HTTP status line; a header with several values is sent as
    // one, for example "a" and "b" become "a, b", and true overwrites any existing value.
    connection.getHeaderFields().forEach { (k, v) ->
      if (k != null) response.setHeaderByName(k, v.joinToString(), true)
    }
    // Connections that are not HTTP, such as file URLs, report 200, while a failed status read
    // reports -1.
    val status = (connection as? HttpURLConnection)?.run {
      try {
        responseCode
      }
      catch (e: IOException) {
        LOG.debug(decryptString(-763089540 - -(-11728).toChar().code, -763089540 - -25519, 83244293074393L.toInt()), e)
        -1
      }
    } ?: HttpURLConnection.HTTP_OK
    response.status = status
    // Parameters are dropped, so "text/html; charset=UTF-8" becomes "text/html"; an unknown type
    // stays null.
    response.mimeType = connection.contentType?.substringBefore(';')
    // contentLength is -1 when the length is unknown.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val readBytes = try {
      connection.inputStream.read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug(decryptString(-1884655530 - -12960, 1884655530 - 20223, 90832378720408L.toInt()), e)
      -1
    }
    // End of stream (-1), a read error and a zero-byte read all return false, which ends the body.
    if (readBytes > 0) {
      bytesRead.set(readBytes)
      return true
    }
    return false
  }

  override fun cancel() {
    // cancel can arrive before processRequest has assigned the connection.
    if (!this::connection.isInitialized) return
    try {
      connection.inputStream.close()
    }
    catch (ignored: IOException) { }
  }

  companion object {
    /**
     * Holds up to 17 encoded entries filled by the initializer; decodedStrings caches the decoded
     * text for each slot.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Unpacks the length-prefixed string chunks of both blobs into encodedStrings
    init {
      // More than 17 chunks would overflow this array.
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var blob = ""
      var chunkLength = 7
      var key = 110
      var position = -1
      var secondBlob = false
      while (true) {
        // position starts at -1, so the first chunk begins at index 0.
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask cycles through seven values by character index and is combined with the
          // current blob's key.
          val mask = when (j % 7) {
            0 -> 22
            1 -> 5
            2 -> 102
            3 -> 118
            4 -> 115
            5 -> 61
            else -> 69
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blob.length) {
          // The character after each chunk holds the next chunk's length, and the next position++
          // skips over it.
          chunkLength = blob[position].code
          continue
        }
        // Decoding stops after the second blob, which starts with a chunk length of 8 and key 5.
        if (secondBlob) break
        secondBlob = true
        blob = ""
        chunkLength = 8
        key = 5
        position = -1
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(17)
    }

    // Decodes and caches the entry selected by index and key
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is derived from index and key, masked to 16 bits, and must fall within 0..16.
      val slot = (index xor key xor 0x527e) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The shift is looked up by the low byte of the entry's first character.
        val shift = when (chars[0].code and 0xff) {
          0 -> 161; 1 -> 180; 2 -> 226; 3 -> 234; 4 -> 235; 5 -> 162; 6 -> 125; 7 -> 248
          8 -> 107; 9 -> 195; 10 -> 36; 11 -> 247; 12 -> 99; 13 -> 88; 14 -> 218; 15 -> 105
          16 -> 214; 17 -> 45; 18 -> 18; 19 -> 70; 20 -> 240; 21 -> 211; 22 -> 132; 23 -> 216
          24 -> 170; 25 -> 0; 26 -> 115; 27 -> 23; 28 -> 176; 29 -> 69; 30 -> 54; 31 -> 157
          32 -> 84; 33 -> 228; 34 -> 242; 35 -> 244; 36 -> 150; 37 -> 222; 38 -> 55; 39 -> 42
          40 -> 246; 41 -> 124; 42 -> 39; 43 -> 173; 44 -> 220; 45 -> 166; 46 -> 193; 47 -> 225
          48 -> 219; 49 -> 171; 50 -> 1; 51 -> 143; 52 -> 134; 53 -> 122; 54 -> 169; 55 -> 223
          56 -> 238; 57 -> 185; 58 -> 119; 59 -> 48; 60 -> 194; 61 -> 213; 62 -> 167; 63 -> 89
          64 -> 92; 65 -> 101; 66 -> 12; 67 -> 112; 68 -> 72; 69 -> 82; 70 -> 75; 71 -> 63
          72 -> 133; 73 -> 6; 74 -> 68; 75 -> 102; 76 -> 13; 77 -> 56; 78 -> 127; 79 -> 51
          80 -> 236; 81 -> 178; 82 -> 65; 83 -> 174; 84 -> 24; 85 -> 217; 86 -> 255; 87 -> 10
          88 -> 110; 89 -> 40; 90 -> 151; 91 -> 22; 92 -> 206; 93 -> 129; 94 -> 145; 95 -> 46
          96 -> 186; 97 -> 94; 98 -> 253; 99 -> 250; 100 -> 191; 101 -> 4; 102 -> 61; 103 -> 71
          104 -> 205; 105 -> 15; 106 -> 209; 107 -> 27; 108 -> 14; 109 -> 86; 110 -> 64; 111 -> 57
          112 -> 90; 113 -> 38; 114 -> 11; 115 -> 131; 116 -> 146; 117 -> 141; 118 -> 210; 119 -> 104
          120 -> 201; 121 -> 159; 122 -> 20; 123 -> 3; 124 -> 30; 125 -> 190; 126 -> 183; 127 -> 62
          128 -> 172; 129 -> 95; 130 -> 182; 131 -> 200; 132 -> 29; 133 -> 60; 134 -> 76; 135 -> 35
          136 -> 239; 137 -> 189; 138 -> 192; 139 -> 207; 140 -> 224; 141 -> 137; 142 -> 168; 143 -> 160
          144 -> 7; 145 -> 120; 146 -> 126; 147 -> 153; 148 -> 78; 149 -> 108; 150 -> 100; 151 -> 230
          152 -> 208; 153 -> 34; 154 -> 251; 155 -> 118; 156 -> 164; 157 -> 19; 158 -> 53; 159 -> 121
          160 -> 59; 161 -> 140; 162 -> 103; 163 -> 2; 164 -> 52; 165 -> 199; 166 -> 77; 167 -> 128
          168 -> 109; 169 -> 73; 170 -> 184; 171 -> 243; 172 -> 149; 173 -> 197; 174 -> 74; 175 -> 5
          176 -> 212; 177 -> 202; 178 -> 144; 179 -> 165; 180 -> 198; 181 -> 196; 182 -> 28; 183 -> 81
          184 -> 245; 185 -> 156; 186 -> 43; 187 -> 123; 188 -> 152; 189 -> 227; 190 -> 58; 191 -> 17
          192 -> 232; 193 -> 116; 194 -> 67; 195 -> 79; 196 -> 49; 197 -> 215; 198 -> 177; 199 -> 229
          200 -> 148; 201 -> 241; 202 -> 21; 203 -> 87; 204 -> 25; 205 -> 111; 206 -> 37; 207 -> 233
          208 -> 130; 209 -> 154; 210 -> 231; 211 -> 163; 212 -> 50; 213 -> 85; 214 -> 252; 215 -> 237
          216 -> 97; 217 -> 175; 218 -> 249; 219 -> 106; 220 -> 96; 221 -> 136; 222 -> 113; 223 -> 26
          224 -> 32; 225 -> 188; 226 -> 9; 227 -> 41; 228 -> 114; 229 -> 33; 230 -> 66; 231 -> 187
          232 -> 254; 233 -> 98; 234 -> 93; 235 -> 221; 236 -> 203; 237 -> 139; 238 -> 44; 239 -> 142
          240 -> 117; 241 -> 158; 242 -> 83; 243 -> 80; 244 -> 179; 245 -> 8; 246 -> 16; 247 -> 204
          248 -> 138; 249 -> 181; 250 -> 47; 251 -> 147; 252 -> 135; 253 -> 31; 254 -> 91
          else -> 155
        }
        val mixed = seed xor key
        // The two starting keys are the low and high bytes of seed xor key minus the shift,
        // wrapped into 0..255; for example, mixed 0x1234 with shift 0x40 gives 0x34-0x40=-12, so
        // 244, and 0x12-0x40=-46, so 210.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and mixed with the decoded character, so
            // characters must be decoded in order from index 0.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded text is cached, so each slot is decoded at most once.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
