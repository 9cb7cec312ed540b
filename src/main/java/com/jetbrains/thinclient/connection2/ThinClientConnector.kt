/*
 * Connects a thin client to one target URI, either by launching a connection job or by running a
 * connection driven by a flow of connection info. connectAs stores the user name and then runs the
 * connection on the EDT. When the codeWithMe.telemetry registry key is on, that connection runs
 * inside a retry loop that records a telemetry span for each attempt. Display and log text comes
 * from decode, which reads strings unpacked once when the companion object is initialised and
 * caches each result by slot.
 */
package com.jetbrains.thinclient.connection2

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.FingerprintHolder
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal class ThinClientConnector(private val name: String, private val uri: URI) : Connectable {
    /**
     * Computed once per instance, at construction, and independent of name and uri.
     */
    override val displayName: String = decode(984784636, -984784171, 133276145375580L.toInt())

    /**
     * Passes uri to P() first, then launches ConnectJob in the scope returned by P().P(); returns
     * once the job is launched, without waiting for it.
     */
    override suspend fun connect() {
        com.intellij.platform.split.connection.l.s.d.P().P(uri)
        com.intellij.platform.split.connection.l.s.d.P().P().launch {
            ConnectJob(this@ThinClientConnector).run()
        }
    }

    /**
     * The Nothing return type means this completes only by throwing, cancellation included. The
     * user name is set before any connection work, so code run during the attempt reads the new
     * value. The registry key is read once per call and defaults to false.
     */
    suspend fun connectAs(connectionInfoFlow: StateFlow<ConnectionInfo>, userName: String): Nothing {
        LocalUserSettings.userName = userName

        // Ties any child coroutines started while connecting to this call, so cancelling the
        // caller cancels them too.
        coroutineScope {
            if (Registry.`is`("codeWithMe.telemetry", false)) {
                connectTraced(connectionInfoFlow)
            } else {
                connectOnEdt(connectionInfoFlow)
            }
        }
    }

    private suspend fun connectTraced(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        // One key shared by every decode call in this method; toInt keeps the low 32 bits of the
        // Long.
        val stringKey = 23227140782314L.toInt()
        // Runs once before the loop, not again on each retry.
        com.intellij.platform.split.connection.l.s.d.P().P(true)

        // Retries until the connection fails fatally or the coroutine is cancelled
        while (true) {
            // A swallowed error restarts the loop at once with no delay, so this check is what
            // stops retries after cancellation.
            coroutineContext.ensureActive()
            try {
                val tracer = TelemetryManager.getTracer(RDCT)
                val traceName = decode(42368844, -42344133, stringKey)
                // Records a separate span that is ended at once, one for each attempt, before the
                // span that covers the connection itself.
                tracer.spanBuilder(traceName + decode(42368845, -42355640, stringKey)).startSpan().end()

                // makeCurrent makes this span the parent of spans created during the EDT
                // connection; use closes the scope when the block exits.
                val span = tracer.spanBuilder(traceName).startSpan()
                try {
                    span.makeCurrent().use {
                        connectOnEdt(connectionInfoFlow)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    span.setStatus(StatusCode.ERROR)
                    throw e
                } finally {
                    span.end()
                }
            } catch (e: com.intellij.platform.split.connection.l.K.K) {
                val message = e.message
                log.info(decode(42368832, -42355934, stringKey) + message + decode(42368833, 42362172, stringKey))
                throw e
            } catch (e: com.intellij.platform.split.connection.l.K.l) {
                val message = e.message
                log.info(decode(42368834, 42357682, stringKey) + message + decode(42368835, 42337635, stringKey))
            } catch (e: CancellationException) {
                log.info(decode(42368836, -42367497, stringKey))
                throw e
            } catch (e: Throwable) {
                log.error(decode(42368837, 42342080, stringKey), e)
            }
        }
    }

    /**
     * On the plain path there is no retry loop, so any exception from EdtConnectLambda propagates
     * straight out of connectAs.
     */
    private suspend fun connectOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing =
        withContext(Dispatchers.EDT) { EdtConnectLambda(connectionInfoFlow, this@ThinClientConnector).invoke() }

    /**
     * If getServerFingerprint throws anything, runCatching substitutes a fixed decoded string, so
     * a session fingerprint is still built and written.
     */
    private fun writeFingerprint(uri: URI) {
        val serverFingerprint = runCatching { FingerprintHolder.getServerFingerprint() }
            .getOrElse { decode(1886719525, 1886723674, 53255707740552L.toInt()) }
        val clientFingerprint = ClientFingerprint.from(uri, serverFingerprint)
        FingerprintJsonManager().writeSessionFingerprint(clientFingerprint)
    }

    companion object {
        /**
         * Both arrays have 17 entries, and decode uses the same slot to index each one, so their
         * sizes must match.
         */
        private val encodedStrings: Array<String?> = unpackStrings()
        private val decodedStrings = arrayOfNulls<String>(17)

        val log: Logger = Logger.getInstance(ThinClientConnector.Companion::class.java)

        // Splits the packed string blobs into their length-prefixed segments and unmasks each one
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(17)
            // The second blob's strings go into the slots right after the first blob's, starting
            // at the count the first call returns.
            val count = unpackBlob("", 8, 1, strings, 0)
            unpackBlob("", 9, 46, strings, count)
            return strings
        }

        /**
         * The first segment's length is firstLength; each later segment is preceded by one char
         * whose code is its length. For example, with firstLength 3, chars 0 to 2 form the first
         * segment and blob[3] holds the next length L, so the next segment spans 4 to 3+L. Returns
         * the index after the last slot filled.
         */
        private fun unpackBlob(blob: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
            var count = start
            var position = 0
            var length = firstLength
            while (true) {
                val chars = blob.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // The mask cycles through seven values by position within the segment and
                    // restarts at 0 for each segment.
                    val mask = when (i % 7) {
                        0 -> 123; 1 -> 6; 2 -> 95; 3 -> 55; 4 -> 69; 5 -> 37; else -> 89
                    }
                    chars[i] = (chars[i].code xor (key xor mask)).toChar()
                }
                into[count++] = String(chars).intern()
                position += length
                if (position >= blob.length) {
                    return count
                }
                length = blob[position].code
                position++
            }
        }

        // Restores a string kept in obfuscated form and caches the result
        private fun decode(index: Int, seed: Int, key: Int): String {
            // Masking with 0xffff keeps the result non-negative, but only results from 0 to 16 are
            // valid indexes into the arrays.
            val slot = (index xor key xor 0xffffc7a2.toInt()) and 0xffff
            val cached = decodedStrings[slot]
            // Once a slot is decoded, later calls return the cached string whatever their seed, so
            // seed matters only on the first call for a slot.
            if (cached != null) {
                return cached
            }
            val chars = encodedStrings[slot]!!.toCharArray()
            // The shift depends on the low byte of the stored first char, read before any char is
            // changed.
            val shift = byteKey(chars[0].code and 0xff)
            val mixed = seed xor key
            // Comes from the low byte of seed xor key, less the shift, wrapped into 0..255; for
            // example, a low byte of 10 with shift 20 gives -10, then 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // Same as evenKey, but uses the second byte of seed xor key.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Rotates the 8-bit key right by 3 and mixes in the char just decoded; for
                    // example, key 1 rotates to 32 before the xor. Each result feeds the next char
                    // of the same parity, so decoding has to run left to right.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interning makes equal decoded strings share one instance.
            val result = String(chars).intern()
            decodedStrings[slot] = result
            return result
        }

        /**
         * The caller masks its input with 0xff, so only 255 reaches the else branch and gives 250.
         */
        private fun byteKey(value: Int): Int = when (value) {
            0 -> 209; 1 -> 2; 2 -> 191; 3 -> 218; 4 -> 61; 5 -> 129; 6 -> 115; 7 -> 156
            8 -> 226; 9 -> 71; 10 -> 243; 11 -> 210; 12 -> 225; 13 -> 167; 14 -> 110; 15 -> 228
            16 -> 5; 17 -> 254; 18 -> 107; 19 -> 238; 20 -> 39; 21 -> 30; 22 -> 151; 23 -> 194
            24 -> 186; 25 -> 153; 26 -> 99; 27 -> 60; 28 -> 67; 29 -> 102; 30 -> 34; 31 -> 69
            32 -> 249; 33 -> 22; 34 -> 76; 35 -> 134; 36 -> 64; 37 -> 16; 38 -> 144; 39 -> 246
            40 -> 90; 41 -> 13; 42 -> 113; 43 -> 59; 44 -> 124; 45 -> 148; 46 -> 192; 47 -> 222
            48 -> 105; 49 -> 44; 50 -> 122; 51 -> 23; 52 -> 187; 53 -> 86; 54 -> 114; 55 -> 89
            56 -> 202; 57 -> 104; 58 -> 207; 59 -> 120; 60 -> 204; 61 -> 111; 62 -> 20; 63 -> 154
            64 -> 11; 65 -> 211; 66 -> 6; 67 -> 200; 68 -> 85; 69 -> 173; 70 -> 79; 71 -> 242
            72 -> 68; 73 -> 116; 74 -> 53; 75 -> 177; 76 -> 180; 77 -> 12; 78 -> 84; 79 -> 33
            80 -> 170; 81 -> 29; 82 -> 8; 83 -> 136; 84 -> 185; 85 -> 1; 86 -> 73; 87 -> 63
            88 -> 25; 89 -> 101; 90 -> 4; 91 -> 112; 92 -> 231; 93 -> 255; 94 -> 217; 95 -> 227
            96 -> 245; 97 -> 253; 98 -> 138; 99 -> 199; 100 -> 166; 101 -> 146; 102 -> 51; 103 -> 74
            104 -> 197; 105 -> 36; 106 -> 131; 107 -> 184; 108 -> 40; 109 -> 137; 110 -> 106; 111 -> 188
            112 -> 161; 113 -> 45; 114 -> 55; 115 -> 152; 116 -> 237; 117 -> 219; 118 -> 19; 119 -> 94
            120 -> 221; 121 -> 50; 122 -> 98; 123 -> 160; 124 -> 91; 125 -> 125; 126 -> 195; 127 -> 150
            128 -> 244; 129 -> 158; 130 -> 0; 131 -> 230; 132 -> 100; 133 -> 80; 134 -> 175; 135 -> 87
            136 -> 141; 137 -> 213; 138 -> 142; 139 -> 140; 140 -> 35; 141 -> 190; 142 -> 236; 143 -> 42
            144 -> 46; 145 -> 119; 146 -> 65; 147 -> 130; 148 -> 56; 149 -> 171; 150 -> 88; 151 -> 3
            152 -> 214; 153 -> 26; 154 -> 77; 155 -> 49; 156 -> 201; 157 -> 41; 158 -> 240; 159 -> 133
            160 -> 24; 161 -> 78; 162 -> 247; 163 -> 31; 164 -> 168; 165 -> 159; 166 -> 212; 167 -> 121
            168 -> 147; 169 -> 57; 170 -> 176; 171 -> 81; 172 -> 15; 173 -> 224; 174 -> 96; 175 -> 252
            176 -> 132; 177 -> 37; 178 -> 58; 179 -> 7; 180 -> 251; 181 -> 196; 182 -> 232; 183 -> 52
            184 -> 139; 185 -> 117; 186 -> 93; 187 -> 223; 188 -> 127; 189 -> 97; 190 -> 108; 191 -> 179
            192 -> 216; 193 -> 162; 194 -> 205; 195 -> 157; 196 -> 178; 197 -> 10; 198 -> 208; 199 -> 164
            200 -> 82; 201 -> 95; 202 -> 123; 203 -> 14; 204 -> 229; 205 -> 128; 206 -> 135; 207 -> 145
            208 -> 143; 209 -> 75; 210 -> 17; 211 -> 169; 212 -> 43; 213 -> 155; 214 -> 182; 215 -> 28
            216 -> 27; 217 -> 18; 218 -> 32; 219 -> 198; 220 -> 54; 221 -> 21; 222 -> 165; 223 -> 92
            224 -> 66; 225 -> 206; 226 -> 239; 227 -> 234; 228 -> 181; 229 -> 62; 230 -> 248; 231 -> 83
            232 -> 70; 233 -> 118; 234 -> 235; 235 -> 38; 236 -> 189; 237 -> 233; 238 -> 215; 239 -> 47
            240 -> 241; 241 -> 48; 242 -> 220; 243 -> 149; 244 -> 126; 245 -> 193; 246 -> 172; 247 -> 103
            248 -> 72; 249 -> 174; 250 -> 203; 251 -> 9; 252 -> 183; 253 -> 163; 254 -> 109
            else -> 250
        }
    }
}
