package com.jetbrains.firefox

import com.google.gson.stream.JsonWriter
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufOutputStream
import io.netty.buffer.Unpooled
import org.jetbrains.jsonProtocol.Request
import java.io.OutputStreamWriter

/**
 * One packet of the remote debugging protocol: {"to": actor, "type": method, ...parameters}.
 * Replies carry no id; they are matched to the request by the actor they come from.
 */
class FirefoxRequest<RESULT>(val actor: String, val method: Method, private val parameters: Map<String, Any?> = emptyMap()) : Request<RESULT> {
  override val methodName: String
    get() = method.protocolName

  override val buffer: ByteBuf by lazy {
    val buffer = Unpooled.buffer()
    JsonWriter(OutputStreamWriter(ByteBufOutputStream(buffer), Charsets.UTF_8)).use { writer ->
      writer.beginObject()
      writer.name("to").value(actor)
      writer.name("type").value(method.protocolName)
      for ((name, value) in parameters) {
        writer.name(name)
        when (value) {
          null -> writer.nullValue()
          is Boolean -> writer.value(value)
          is Number -> writer.value(value)
          else -> writer.value(value.toString())
        }
      }
      writer.endObject()
    }
    buffer
  }

  // replies are matched by actor, not by id
  override fun finalize(id: Int) {
  }

  /** Object and frame actors live only while their thread is paused. */
  fun requiresPause(): Boolean = method.requiresPause

  /**
   * uglyProtocolResponseType is the "type" a reply of this method carries, if it carries one;
   * a packet from the same actor with another type is an event.
   */
  enum class Method(val protocolName: String, val uglyProtocolResponseType: String? = null, val requiresPause: Boolean = false) {
    INITIAL("initial"),
    LIST_TABS("listTabs"),
    ATTACH_TO_TAB("attach", "tabAttached"),
    ATTACH_TO_THREAD("attach", "paused"),
    INTERRUPT("interrupt", "paused"),
    RESUME("resume", "resumed"),
    DETACH("detach", "detached"),
    FRAMES("frames", requiresPause = true),
    SOURCES("sources", requiresPause = true),
    SOURCE("source", requiresPause = true),
    SET_BREAKPOINT("setBreakpoint", requiresPause = true),
    DELETE("delete"),
    BINDINGS("bindings", requiresPause = true),
    PROTOTYPE("prototype", requiresPause = true),
    PROPERTY("property", requiresPause = true),
    PROTOTYPE_AND_PROPERTIES("prototypeAndProperties", requiresPause = true),
    CLIENT_EVALUATE("clientEvaluate", "resumed", requiresPause = true),
    RELEASE_MANY("releaseMany", requiresPause = true),
    THREAD_GRIP("threadGrip", requiresPause = true),
    THREAD_GRIPS("threadGrips", requiresPause = true)
  }

  companion object {
    fun listTabs(): FirefoxRequest<Any> = FirefoxRequest("root", Method.LIST_TABS)

    fun attachToTab(tabActor: String): FirefoxRequest<Any> = FirefoxRequest(tabActor, Method.ATTACH_TO_TAB)

    fun attachToThread(threadActor: String): FirefoxRequest<Any> = FirefoxRequest(threadActor, Method.ATTACH_TO_THREAD)

    fun interrupt(threadActor: String): FirefoxRequest<Any> = FirefoxRequest(threadActor, Method.INTERRUPT)

    fun resumeThread(threadActor: String, pauseOnExceptions: Boolean): FirefoxRequest<Any> =
      FirefoxRequest(threadActor, Method.RESUME, mapOf("pauseOnExceptions" to pauseOnExceptions))

    fun frames(threadActor: String): FirefoxRequest<Any> = FirefoxRequest(threadActor, Method.FRAMES)
  }
}
