// Stand-in for the protocol library: a wire over a plain TCP socket (length-prefixed frames: id, payload).
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket

object SocketWire {
    /** Shared part: sends frames on the socket (queued until connected) and reads them on a thread. */
    abstract class Base(val id: String, protected val lifetime: Lifetime, scheduler: IScheduler) : WireBase(scheduler) {
        private val sendLock = Object()
        private var output: DataOutputStream? = null
        private val unsent = ArrayList<Pair<RdId, ByteArray>>()
        @Volatile protected var socket: Socket? = null

        override fun sendBytes(id: RdId, payload: ByteArray) {
            synchronized(sendLock) {
                val out = output
                if (out == null) { unsent.add(id to payload); return }
                writeFrame(out, id, payload)
            }
        }

        private fun writeFrame(out: DataOutputStream, id: RdId, payload: ByteArray) {
            out.writeInt(payload.size + 8)
            out.writeLong(id.hash)
            out.write(payload)
            out.flush()
        }

        /** Starts using [s]: flushes what was sent before and reads frames until the socket closes. */
        protected fun connect(s: Socket) {
            socket = s
            s.tcpNoDelay = true
            synchronized(sendLock) {
                val out = DataOutputStream(s.getOutputStream().buffered())
                unsent.forEach { (id, p) -> writeFrame(out, id, p) }
                unsent.clear()
                output = out
            }
            connected.set(true)
            val input = DataInputStream(s.getInputStream().buffered())
            try {
                while (lifetime.isAlive) {
                    val len = input.readInt()
                    val rid = RdId(input.readLong())
                    val payload = ByteArray(len - 8)
                    input.readFully(payload)
                    dispatch(rid, payload)
                }
            } catch (_: EOFException) {
            } catch (_: java.io.IOException) {
            } finally {
                synchronized(sendLock) { output = null }
                connected.set(false)
                runCatching { s.close() }
            }
        }

        protected fun startThread(name: String, body: () -> Unit) {
            Thread(body, name).apply { isDaemon = true }.start()
        }
    }

    /** Listens on [port] (0 picks a free one, see [port]) of the loopback address and serves one client. */
    class Server(lifetime: Lifetime, scheduler: IScheduler, port: Int? = null, optId: String? = null, allowRemoteConnections: Boolean = false) :
        Base(optId ?: "ServerSocket", lifetime, scheduler) {
        private val serverSocket = ServerSocket().apply {
            reuseAddress = true
            bind(InetSocketAddress(if (allowRemoteConnections) InetAddress.getByName("0.0.0.0") else InetAddress.getLoopbackAddress(), port ?: 0))
        }
        val port: Int get() = serverSocket.localPort

        init {
            lifetime.onTermination { runCatching { serverSocket.close() }; runCatching { socket?.close() } }
            startThread("$id accept") {
                try { connect(serverSocket.accept()) } catch (_: java.io.IOException) {}
            }
        }
    }

    /** Connects to [port] on [hostAddress] (the loopback address by default), retrying until it answers or the lifetime ends. */
    class Client(lifetime: Lifetime, scheduler: IScheduler, val port: Int, optId: String? = null, val hostAddress: InetAddress = InetAddress.getLoopbackAddress()) :
        Base(optId ?: "ClientSocket", lifetime, scheduler) {
        init {
            lifetime.onTermination { runCatching { socket?.close() } }
            startThread("$id connect") {
                while (lifetime.isAlive) {
                    val s = try { Socket(hostAddress, port) } catch (_: java.io.IOException) { Thread.sleep(100); continue }
                    connect(s)
                    break
                }
            }
        }
    }
}
