/*
 * Tests FirefoxCommandProcessor, which sends requests as packets and matches incoming JSON replies
 * to them. One test runs a full exchange over a loopback socket against servePeer, a scripted peer
 * thread that uses the same length-prefixed framing. The other tests feed replies straight into
 * processIncomingJson and capture outgoing packets in Written. Together they cover ordering of
 * requests to one actor, error replies, interrupting a running thread before a request that needs
 * a pause, and unsolicited paused events.
 */
package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.ListTabsResult
import com.jetbrains.firefox.rdp.TabAttached
import com.jetbrains.firefox.rdp.ThreadInterrupted
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.ByteToMessageDecoder
import org.jetbrains.concurrency.Promise
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.rpc.RequestPromise
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlin.test.assertFailsWith

class FirefoxCommandProcessorTest {
  /**
   * Limits every wait to five seconds, so a reply that never arrives fails the test instead of
   * hanging it.
   */
  private fun <T> Promise<T>.get(): T = blockingGet(5, TimeUnit.SECONDS)

  /** The job: greeting, tab list, tab and thread attach against a peer on 127.0.0.1. */
  @Test
  fun talksToPeerOverSocket() {
    // Port 0 lets the system choose a free port, which is read back through localPort; a backlog
    // of 1 is enough for the single client.
    val server = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
    // The peer serves one connection and ends when the client closes it, because servePeer returns
    // at end of stream; the join in the finally block waits for that.
    val peer = thread { server.accept().use { servePeer(DataInputStream(it.getInputStream()), it.getOutputStream()) } }
    val group = NioEventLoopGroup(1)
    try {
      lateinit var processor: FirefoxCommandProcessor
      val channel = Bootstrap().group(group).channel(NioSocketChannel::class.java).handler(object : ChannelInitializer<SocketChannel>() {
        override fun initChannel(ch: SocketChannel) {
          ch.pipeline().addLast(object : ByteToMessageDecoder() {
            override fun decode(ctx: ChannelHandlerContext, input: ByteBuf, out: MutableList<Any>) {
              // A packet is the body's byte length in ASCII, then a colon, then the body.
              // Returning before the colon has arrived leaves the bytes in the decoder's
              // cumulation buffer for the next decode call.
              val colon = input.indexOf(input.readerIndex(), input.writerIndex(), ':'.code.toByte())
              if (colon < 0) return
              val length = input.toString(input.readerIndex(), colon - input.readerIndex(), Charsets.US_ASCII).toInt()
              // Also waits for the whole body; only then is the reader index moved past the
              // prefix. For example, "12:" followed by 5 body bytes returns here and is retried
              // once more bytes arrive.
              if (input.writerIndex() - colon - 1 < length) return
              input.readerIndex(colon + 1)
              // Each body goes straight to processor and nothing is added to out, so no later
              // handler is needed in the pipeline.
              processor.processIncomingJson(JsonReaderEx(input.readCharSequence(length, Charsets.UTF_8)))
            }
          })
        }
      }).connect("127.0.0.1", server.localPort).sync().channel()
      processor = FirefoxCommandProcessor { FirefoxCommandProcessor.write(it, channel); true }
      val greeting = processor.addInitialMessageHandler()
      // Blocks until the peer's opening root packet has been handled, so the requests below start
      // after the greeting.
      greeting.get()

      val tabs = processor.send(FirefoxRequest.listTabs()).get() as ListTabsResult
      assertEquals("http://127.0.0.1/page.html", tabs.tabs().single().url())
      val attached = processor.send(FirefoxRequest.attachToTab(tabs.tabs()[0].actor())).get() as TabAttached
      val threadActor = attached.threadActor()

      val ran = CountDownLatch(1)
      // servePeer answers a thread attach with a paused packet, and the test expects the callback
      // to have run within five seconds with the thread recorded as PAUSED.
      processor.attachToThreadAndExecute(threadActor) { ran.countDown() }
      assertTrue(ran.await(5, TimeUnit.SECONDS))
      assertEquals(FirefoxCommandProcessor.ThreadState.PAUSED, processor.threadToState[threadActor])
      channel.close().sync()
    }
    finally {
      group.shutdownGracefully(0, 1, TimeUnit.SECONDS)
      server.close()
      peer.join(5000)
    }
  }

  /** Answers each packet from its "to" and "type"; the thread's "paused" reply names "from" last. */
  private fun servePeer(input: DataInputStream, output: OutputStream) {
    // Frames each reply as its UTF-8 byte count (not its character count), a colon and the body,
    // which is what the client's decoder reads.
    fun send(json: String) {
      val bytes = json.toByteArray()
      output.write("${bytes.size}:".toByteArray() + bytes)
      output.flush()
    }
    send("""{"from":"root","applicationType":"browser","traits":{}}""")
    while (true) {
      val length = StringBuilder()
      while (true) {
        val c = input.read()
        // End of stream before a colon means the client has closed the connection, so the peer
        // stops.
        if (c < 0) return
        if (c == ':'.code) break
        length.append(c.toChar())
      }
      val body = ByteArray(length.toString().toInt()).also { input.readFully(it) }
      val reader = JsonReaderEx(String(body)).beginObject()
      var to = ""
      var type = ""
      while (reader.hasNext()) {
        when (reader.nextName()) {
          "to" -> to = reader.nextString()
          "type" -> type = reader.nextString()
          else -> reader.skipValue()
        }
      }
      when {
        // Branches are tried in order. An attach to an actor starting with "tab" gets tabAttached
        // naming thread1. Any other attach, and any interrupt, gets a paused packet with from
        // placed last. Everything else gets an error reply.
        type == "listTabs" -> send("""{"from":"$to","selected":0,"tabs":[{"actor":"tab1","title":"Page","url":"http://127.0.0.1/page.html"}]}""")
        type == "attach" && to.startsWith("tab") -> send("""{"from":"$to","type":"tabAttached","threadActor":"thread1"}""")
        type == "attach" || type == "interrupt" -> send("""{"type":"paused","why":{"type":"attached"},"from":"$to"}""")
        else -> send("""{"from":"$to","error":"unrecognizedPacketType","message":"$type"}""")
      }
    }
  }

  /**
   * Records each buffer the processor writes as a UTF-8 string and reports success with
   * ArrayList.add's result, which is always true.
   */
  private class Written(val packets: MutableList<String> = ArrayList()) : (ByteBuf) -> Boolean {
    override fun invoke(buffer: ByteBuf): Boolean = packets.add(buffer.toString(Charsets.UTF_8))
  }

  private fun FirefoxCommandProcessor.receive(json: String) = processIncomingJson(JsonReaderEx(json))

  @Test
  fun requestsToOneActorWaitForTheEarlierReply() {
    val written = Written()
    val processor = FirefoxCommandProcessor(written)
    val first = processor.send(FirefoxRequest.listTabs())
    val second = processor.send(FirefoxRequest.listTabs())
    // The second listTabs to the same root actor is held back. Only one packet goes out until the
    // first reply arrives; that reply resolves the first promise and releases the second.
    assertEquals(1, written.packets.size)
    processor.receive("""{"from":"root","tabs":[]}""")
    assertEquals(2, written.packets.size)
    assertEquals(Promise.State.SUCCEEDED, first.state)
    assertEquals(Promise.State.PENDING, second.state)
  }

  @Test
  fun errorReplyRejectsWithErrorAndMessage() {
    val processor = FirefoxCommandProcessor(Written())
    val promise = processor.send(FirefoxRequest.listTabs())
    processor.receive("""{"from":"root","error":"noSuchActor","message":"gone"}""")
    // blockingGet surfaces the rejection as an ExecutionException whose cause message joins error
    // and message with a comma and a space.
    assertEquals("noSuchActor, gone", assertFailsWith<java.util.concurrent.ExecutionException> { promise.get() }.cause!!.message)
  }

  @Test
  fun requestNeedingPauseInterruptsRunningThreadAndResumesAfter() {
    val written = Written()
    val processor = FirefoxCommandProcessor(written)
    // Marking the thread RUNNING makes doSendFromPaused send an interrupt first instead of sending
    // frames at once.
    processor.threadToState["thread1"] = FirefoxCommandProcessor.ThreadState.RUNNING
    val frames = RequestPromise<Any, Any>("frames")
    processor.doSendFromPaused<Any>(FirefoxRequest.frames("thread1"), "thread1", frames)
    assertTrue(written.packets.single().contains("\"interrupt\""))

    // The paused reply releases the queued frames request. Once frames is answered, the processor
    // sends resume and records the thread as RUNNING again.
    processor.receive("""{"from":"thread1","type":"paused","why":{"type":"interrupted"}}""")
    assertTrue(written.packets[1].contains("\"frames\""))
    processor.receive("""{"from":"thread1","frames":[]}""")
    assertEquals(Promise.State.SUCCEEDED, frames.state)
    assertTrue(written.packets[2].contains("\"resume\""))
    assertEquals(FirefoxCommandProcessor.ThreadState.RUNNING, processor.threadToState["thread1"])
  }

  @Test
  fun pausedPacketWithoutRequestIsAnEvent() {
    val processor = FirefoxCommandProcessor(Written())
    var reason: ThreadInterrupted.Reason.Type? = null
    processor.addListener(object : FirefoxListener() {
      override fun paused(event: ThreadInterrupted) {
        reason = event.why().type()
      }
    })
    // This paused packet arrives with from last and no request pending. It reaches listeners as an
    // event and still records the thread as PAUSED.
    processor.receive("""{"why":{"type":"breakpoint","actors":["bp1"]},"type":"paused","from":"thread1"}""")
    assertEquals(ThreadInterrupted.Reason.Type.BREAKPOINT, reason)
    assertEquals(FirefoxCommandProcessor.ThreadState.PAUSED, processor.threadToState["thread1"])
  }
}
