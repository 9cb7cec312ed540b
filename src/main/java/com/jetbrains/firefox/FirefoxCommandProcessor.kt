/*
 * Sends requests over the Firefox remote debugging protocol and routes each incoming JSON packet
 * either to the callback of the request it answers or to event listeners. Requests are queued per
 * actor as a linked chain of RequestItem. Only the head of a chain is on the wire, and each
 * response writes the next queued request. A packet counts as a response when its "from" actor has
 * a pending item and its type, if present, matches the expected response type; any other packet is
 * an event. Requests that need a paused thread first interrupt a running thread, and the thread is
 * resumed once no such request remains queued, unless forcedPause is set.
 */
package com.jetbrains.firefox

import com.intellij.util.EventDispatcher
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.firefox.rdp.FirefoxProtocolReaderImpl
import com.jetbrains.firefox.rdp.Source
import com.jetbrains.firefox.rdp.ThreadInterrupted

import gnu.trove.THashMap
import gnu.trove.THashSet

import io.netty.buffer.ByteBuf
import io.netty.channel.Channel
import io.netty.channel.ChannelFuture

import java.util.EventListener
import java.util.concurrent.ConcurrentMap

import org.jetbrains.concurrency.Promise
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.io.writeIntAsAscii
import org.jetbrains.jsonProtocol.Request
import org.jetbrains.rpc.CommandSenderBase
import org.jetbrains.rpc.LOG
import org.jetbrains.rpc.MessageManagerBase
import org.jetbrains.rpc.MessageProcessor
import org.jetbrains.rpc.RequestCallback
import org.jetbrains.rpc.RequestPromise
import org.jetbrains.rpc.reject
import org.jetbrains.rpc.requestToByteBuf

/**
 * writer puts an already encoded request on the wire; its Boolean result is not checked anywhere
 * in this class.
 */
internal class FirefoxCommandProcessor(private val writer: (ByteBuf) -> Boolean) : CommandSenderBase<Any>(), MessageProcessor {
  private val messageManager = FirefoxMessageManager()

  /**
   * Keyed by thread actor. A missing entry means this processor has not attached to the thread
   * yet, which is how attachToThreadAndExecute decides to send an attach request first.
   */
  val threadToState: ConcurrentMap<String, ThreadState> = ContainerUtil.newConcurrentMap()
  /**
   * Maps the actor of a pause-requiring request to its thread actor. FirefoxMessageManager.send
   * needs an entry for every such message, otherwise its !! lookup throws.
   */
  val actorToThread = THashMap<String, String>()
  /**
   * Threads that should be sent a resume once no queued pause-requiring request for them is left;
   * filled when send interrupts a thread and by forcedReleaseThread.
   */
  val threadsToResume = THashSet<String>()

  // While set, a paused thread is not resumed automatically by releaseThreadIfPossible.
  var forcedPause = false

  private val dispatcher = EventDispatcher.create(IFirefoxListener::class.java)

  /**
   * Passed along with every resume request sent by releaseThreadIfPossible.
   */
  var isBreakOnException: Boolean = false
    private set

  /**
   * Registers a pending INITIAL item with no message for the "root" actor, so the first packet
   * from root is matched as its response and resolves the returned promise.
   */
  fun addInitialMessageHandler(): Promise<*> {
    val promise = RequestPromise<Any, Any>("initial")
    messageManager.actorToCurrentItem.put("root", RequestItem(null, FirefoxRequest.Method.INITIAL, promise))
    return promise
  }

  fun addListener(listener: FirefoxListener) {
    dispatcher.addListener(listener)
  }

  override fun cancelWaitingRequests() {
    messageManager.cancelWaitingRequests()
  }

  override fun closed() {
    messageManager.closed()
  }

  /**
   * A known thread must already be paused, so the runnable runs at once; an unknown thread is
   * attached first and the runnable runs only when the attach succeeds.
   */
  fun attachToThreadAndExecute(thread: String, runnable: () -> Unit) {
    val state = threadToState.get(thread)
    if (state != null) {
      LOG.assertTrue(state == ThreadState.PAUSED)
      runnable()
    }
    else {
      send(FirefoxRequest.attachToThread(thread)).done(FirefoxCommandProcessorAttachToThreadAndExecuteClosure(runnable))
    }
  }

  override fun <RESULT> doSend(message: Request<RESULT>, callback: RequestPromise<Any, RESULT>) {
    messageManager.send(message as FirefoxRequest<Any>, callback as RequestCallback<Any>)
  }

  /**
   * Records the thread for the message's actor before sending, because send looks up that thread
   * to decide whether it must interrupt it first.
   */
  fun <RESULT> doSendFromPaused(message: FirefoxRequest<*>, threadActor: String, callback: RequestPromise<Any, RESULT>) {
    LOG.assertTrue(message.requiresPause())
    actorToThread.put(message.actor, threadActor)
    messageManager.send(message, callback as RequestCallback<Any>)
  }

  /**
   * Reads the top-level keys and collects error, from, message and type; the first other key is
   * taken as the start of the payload. If "from" was already read, the payload is parsed from the
   * current position. If not, a subReader is kept at that key and parsing resumes from it once
   * "from" appears. For example, {"type":"paused","frame":{…},"from":"t1"} is parsed through the
   * saved subReader. A packet without "from" throws at the final actor!!.
   */
  fun processIncomingJson(reader: JsonReaderEx) {
    reader.beginObject()

    var actor: String? = null
    var unknownTokenName: String? = null
    var unknownTokenReader: JsonReaderEx? = null
    var error: String? = null
    var errorMessage: String? = null
    var type: String? = null
    while (reader.hasNext()) {
      val name = reader.nextName()
      when (name) {
        "error" -> error = reader.nextString()
        "from" -> {
          actor = reader.nextString()
          // Keys that come after "from" are not read on this path, so only error, message and type
          // seen before it are passed on.
          if (unknownTokenReader != null) {
            handleResponseOrEvent(unknownTokenReader, unknownTokenName, actor, error, errorMessage, type)
            return
          }
        }
        "message" -> errorMessage = reader.nextString()
        "type" -> type = reader.nextString()
        else -> {
          if (actor != null) {
            handleResponseOrEvent(reader, name, actor, error, errorMessage, type)
            return
          }
          else if (unknownTokenReader == null) {
            unknownTokenName = name
            unknownTokenReader = reader.subReader()
          }
          // Skips the payload value so the scan can still reach a later "from".
          reader.skipValue()
        }
      }
    }

    handleResponseOrEvent(reader, null, actor!!, error, errorMessage, type)
  }

  private fun handleResponseOrEvent(reader: JsonReaderEx, nextName: String?, from: String, error: String?, errorDescription: String?, type: String?) {
    var nextName = nextName
    if ("newGlobal" == type) {
      // newGlobal notifications are ignored
      return
    }

    var nextRequest: FirefoxRequest<Any>? = null

    var item: RequestItem? = null
    // The lock keeps the check of the current item and the promotion of the next one atomic with
    // respect to send appending to the same chain.
    synchronized(messageManager.actorToCurrentItem) {
      item = messageManager.actorToCurrentItem.remove(from)
      if (item == null) {
        // no current request for this actor, so it is an event
        nextRequest = null
      }
      else if (type != null && type != item!!.method.uglyProtocolResponseType) {
        // "from" matches the current request, but the type differs from the expected response type, so it is an event
        messageManager.actorToCurrentItem.put(from, item)
        item = null
        nextRequest = null
      }
      else {
        // The next item becomes the new head, and its message is cleared because the finally block
        // writes it now; the item stays in the map to await its own response.
        val next = item!!.next
        if (next == null) {
          nextRequest = null
        }
        else {
          nextRequest = next.message
          assert(nextRequest != null)
          next.message = null
          messageManager.actorToCurrentItem.put(from, next)
        }
      }
    }

    // A packet classed as an event must carry a type, otherwise type!! throws here.
    if (item == null) {
      // it is really event
      handleEvent(reader, nextName, from, type!!)
      return
    }

    // The finally block advances the actor's queue even when a callback or reader throws, so later
    // requests for that actor are not stalled.
    try {
      if (error != null) {
        // A "notReleasable" error for RELEASE_MANY is treated as success.
        if (item!!.method == FirefoxRequest.Method.RELEASE_MANY && error == "notReleasable") {
          item!!.callback.onSuccess(null, null)
        }
        else {
          // Error and message are joined, so error "e" with message "m" rejects with "e, m".
          item!!.callback.onError(error + if (errorDescription == null) "" else ", $errorDescription")
        }
        return
      }

      when (item!!.method) {
        FirefoxRequest.Method.INITIAL, FirefoxRequest.Method.CLIENT_EVALUATE, FirefoxRequest.Method.DELETE, FirefoxRequest.Method.RELEASE_MANY, FirefoxRequest.Method.DETACH, FirefoxRequest.Method.THREAD_GRIP, FirefoxRequest.Method.THREAD_GRIPS -> {
          item!!.callback.onSuccess(null, null)
        }

        FirefoxRequest.Method.ATTACH_TO_THREAD, FirefoxRequest.Method.ATTACH_TO_TAB, FirefoxRequest.Method.INTERRUPT -> {
          if ("exited" == type) {
            item!!.callback.onError("EXITED")
            return
          }
          else if (type == "paused") {
            // For these methods the response comes from the thread actor itself, so from is the
            // thread key in threadToState.
            threadToState.put(from, ThreadState.PAUSED)
          }

          if (item!!.method == FirefoxRequest.Method.ATTACH_TO_TAB) {
            item!!.callback.onSuccess(READER.readAttachToTabResult(reader, nextName), null)
          }
          else {
            item!!.callback.onSuccess(READER.readThreadInterrupted(reader, nextName), null)
          }
        }

        FirefoxRequest.Method.RESUME -> {
          threadToState.put(from, ThreadState.RUNNING)
          item!!.callback.onSuccess(null, null)
        }

        FirefoxRequest.Method.LIST_TABS -> {
          item!!.callback.onSuccess(READER.readListTabsResult(reader, nextName), null)
        }

        FirefoxRequest.Method.BINDINGS -> {
          // Skips keys until "bindings" is found; if the object ends first, the callback gets
          // null.
          if (nextName == null) {
            nextName = reader.nextName()
          }
          var response: Any? = null
          do {
            if ("bindings" == nextName) {
              response = READER.readBindings(reader, null)
              break
            }
            reader.skipValue()
            nextName = reader.nextName()
          }
          while (reader.hasNext())

          item!!.callback.onSuccess(response, null)
        }

        FirefoxRequest.Method.PROTOTYPE -> {
          // An empty remaining object resolves with null instead of parsing a result.
          if (reader.hasNext()) {
            item!!.callback.onSuccess(READER.readPrototypeResult(reader, nextName), null)
          }
          else {
            item!!.callback.onSuccess(null, null)
          }
        }

        FirefoxRequest.Method.PROPERTY -> {
          if (reader.hasNext()) {
            item!!.callback.onSuccess(READER.readPropertyResult(reader, nextName), null)
          }
          else {
            item!!.callback.onSuccess(null, null)
          }
        }

        FirefoxRequest.Method.PROTOTYPE_AND_PROPERTIES -> {
          item!!.callback.onSuccess(READER.readPrototypeAndPropertiesResult(reader, nextName), null)
        }
        FirefoxRequest.Method.FRAMES -> {
          item!!.callback.onSuccess(READER.readFramesResult(reader, nextName), null)
        }

        FirefoxRequest.Method.SOURCE -> {
          item!!.callback.onSuccess(READER.readSourceResult(reader, nextName), null)
        }

        FirefoxRequest.Method.SOURCES -> {
          item!!.callback.onSuccess(READER.readSourcesResult(reader, nextName), null)
        }

        FirefoxRequest.Method.SET_BREAKPOINT -> {
          item!!.callback.onSuccess(READER.readSetBreakpointResult(reader, nextName), null)
        }

        else -> {
          val errorMessage_ = "Unknown response ${item!!.method.protocolName}, actor $from"
          LOG.error(errorMessage_)
          item!!.callback.onError(errorMessage_)
        }
      }
    }
    finally {
      // Only when this actor's chain is empty is the thread considered for resumption; otherwise
      // the next queued request goes out.
      if (nextRequest != null) {
        writer(requestToByteBuf(nextRequest!!))
      }
      else {
        releaseThreadIfPossible(from)
      }
    }
  }

  /**
   * Resumes the thread of actor only if it is flagged in threadsToResume and none of its
   * pause-requiring requests is still waiting to be written.
   */
  fun releaseThreadIfPossible(actor: String) {
    if (forcedPause) {
      return
    }

    val actorThread = actorToThread.get(actor)
    val threadToState = threadToState
    synchronized (threadToState) {
      if (actorThread != null && threadsToResume.contains(actorThread) && !hasPendingRequestRequiringPause(actorThread)) {
        LOG.assertTrue(threadToState.get(actorThread) == ThreadState.PAUSED)
        // The thread is marked RUNNING right after the resume request is sent, without waiting for
        // its response.
        send(FirefoxRequest.resumeThread(actorThread, isBreakOnException))
        threadToState.put(actorThread, ThreadState.RUNNING)
        threadsToResume.remove(actorThread)
      }
    }
  }

  /**
   * Clears forcedPause and flags the thread so releaseThreadIfPossible can resume it.
   */
  fun forcedReleaseThread(thread: String) {
    forcedPause = false
    threadsToResume.add(thread)
    releaseThreadIfPossible(thread)
  }

  /**
   * Walks every actor's chain. Heads carry a null message because they are already written, so
   * only requests still waiting to be written are counted.
   */
  private fun hasPendingRequestRequiringPause(thread: String): Boolean {
    synchronized(messageManager.actorToCurrentItem) {
      for ((actor, item) in messageManager.actorToCurrentItem) {
        var currentItem: RequestItem? = item
        while (currentItem != null) {
          val message = currentItem.message
          if (message != null && message.requiresPause() && actorToThread.get(actor) == thread) {
            return true
          }
          currentItem = currentItem.next
        }
      }
    }
    return false
  }

  private fun handleEvent(reader: JsonReaderEx, nextName: String?, actor: String, type: String?) {
    val multicaster = dispatcher.multicaster
    when (type) {
      "tabDetached" -> multicaster.tabDetached(actor)
      "tabListChanged", "tabNavigated" -> {
      }
      "paused" -> {
        threadToState.put(actor, ThreadState.PAUSED)
        multicaster.paused(READER.readThreadInterrupted(reader, nextName))
      }
      "frameUpdate" -> {
        // Looks for a "destroyAll" key among the remaining fields; if none is present, destroyAll
        // stays false.
        var localNextName = nextName
        if (localNextName == null && reader.hasNext()) {
          localNextName = reader.nextName()
        }

        var destroyAll = false
        if (localNextName != null) {
          do {
            if ("destroyAll" == localNextName) {
              destroyAll = reader.nextBoolean()
              break
            }

            reader.skipValue()
            localNextName = reader.nextNameOrNull() ?: break
          }
          while (true)
        }
        multicaster.frameUpdated(actor, destroyAll)
      }
      "newSource" -> {
        // Scans for the "source" key and reports only that value; the other fields are skipped.
        var localNextName = nextName
        if (localNextName == null) {
          localNextName = reader.nextName()
        }

        do {
          if ("source" == localNextName) {
            multicaster.scriptAdded(READER.readSource(reader, null))
            break
          }

          reader.skipValue()
          localNextName = reader.nextNameOrNull() ?: break
        }
        while (true)
      }
      else -> LOG.warn("Unhandled event $actor:$type")
    }
  }

  /**
   * Rejects and drops every pending request, then marks every known thread RUNNING while keeping
   * its entry.
   */
  fun clear() {
    messageManager.clear()
    for (key in threadToState.keys) {
      threadToState.put(key, ThreadState.RUNNING)
    }
  }

  interface IFirefoxListener : EventListener {
    fun tabDetached(actor: String)

    fun paused(event: ThreadInterrupted)

    fun frameUpdated(actor: String, destroyAll: Boolean)

    fun scriptAdded(script: Source)
  }

  /**
   * message is non-null only while the item waits in a chain to be written; method and callback
   * are kept for matching and completing the response.
   */
  internal class RequestItem(var message: FirefoxRequest<Any>?, val method: FirefoxRequest.Method, val callback: RequestCallback<Any>) {
    var next: RequestItem? = null
  }

  /**
   * Owns the per-actor request chains; every read or change of actorToCurrentItem is synchronized
   * on that map.
   */
  internal inner class FirefoxMessageManager : MessageManagerBase() {
    val actorToCurrentItem = THashMap<String, RequestItem>()

    fun send(message: FirefoxRequest<*>, callback: RequestCallback<Any>) {
      if (rejectIfClosed(callback)) {
        return
      }

      val actor = message.actor
      // A request needing a paused thread whose thread is RUNNING is not queued here. An interrupt
      // is sent instead, with the message and callback handed to that interrupt's done and
      // rejected handlers. The thread is marked PAUSED and flagged for resumption at once.
      if (message.requiresPause()) {
        val thread = actorToThread.get(actor)!!
        val threadToState = threadToState
        synchronized(threadToState) {
          val state = threadToState.get(thread)
          if (state != ThreadState.RUNNING) {
            // already paused, the request is sent as usual
            LOG.assertTrue(state == ThreadState.PAUSED, state)
          }
          else {
            send(FirefoxRequest.interrupt(thread))
              .done(FirefoxCommandProcessorFirefoxMessageManagerSendInlinedSynchronizedLambda1(this, thread, message, callback))
              .rejected(FirefoxCommandProcessorFirefoxMessageManagerSendInlinedSynchronizedLambda2(this, thread, message, callback))

            threadToState.put(thread, ThreadState.PAUSED)
            threadsToResume.add(thread)
            return
          }
        }
      }

      message.finalize(-1)
      synchronized(actorToCurrentItem) {
        // While the actor has a request in flight, the new one is appended at the tail with its
        // message kept. For example, with A in flight, sending B and then C gives A→B→C, and A's
        // response writes B.
        val currentItem = actorToCurrentItem.get(actor)
        if (currentItem != null) {
          var ancestor: RequestItem = currentItem
          while (true) {
            if (ancestor.next == null) {
              break
            }
            ancestor = ancestor.next!!
          }
          ancestor.next = RequestItem(message as FirefoxRequest<Any>, message.method, callback)
          return
        }

        // With no request in flight, the head is stored without a message and written immediately
        // below.
        actorToCurrentItem.put(actor, RequestItem(null, message.method, callback))
      }

      writer(requestToByteBuf(message))
    }

    internal fun clear() {
      synchronized(actorToCurrentItem) {
        cancelWaitingRequests()
        actorToCurrentItem.clear()
      }
    }

    /**
     * Rejects every item in every chain, including the heads already written, but leaves the map
     * entries for clear to remove.
     */
    fun cancelWaitingRequests() {
      synchronized(actorToCurrentItem) {
        for (listItem in actorToCurrentItem.values) {
          var item = listItem
          do {
            item.message = null
            reject(item.callback)
            item = item.next ?: break
          }
          while (true)
        }
      }
    }
  }

  enum class ThreadState {
    PAUSED, RUNNING
  }

  companion object {
    private val READER = FirefoxProtocolReaderImpl()

    // writes the content length as ASCII digits and ':' before the content
    fun write(contentBuffer: ByteBuf, channel: Channel): ChannelFuture {
      // Frames a packet as its byte length in ASCII digits followed by ':', so 42 readable bytes
      // of content are preceded by "42:".
      val lengthBuffer = channel.alloc().ioBuffer(8)
      val length = contentBuffer.readableBytes()
      writeIntAsAscii(length, lengthBuffer)
      lengthBuffer.writeByte(':'.toInt())
      channel.write(lengthBuffer)
      return channel.writeAndFlush(contentBuffer)
    }
  }
}
