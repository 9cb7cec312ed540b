/*
 * Defines a bindable model node for one relayed connection. It holds seven signals and two plain
 * fields, a connection id and a port number. Two of the signals carry DebugTrafficInfo toward the
 * server and destination sockets. The other five carry no payload and stand for socket shutdowns
 * and readiness. The companion marshaller writes and reads the node's id, the seven signals, the
 * string and the int in one fixed order, and the private constructor rebuilds the object from
 * those parts. The init blocks mark every signal async and register each one as a named bindable
 * child, while the public properties expose the same signals only as IAsyncSignal.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdConnection private constructor(
  private val _toServerSocket: RdSignal<DebugTrafficInfo>,
  private val _toDestinationSocket: RdSignal<DebugTrafficInfo>,
  private val _acceptedConnectionSocketInputShutdown: RdSignal<Unit>,
  private val _acceptedConnectionSocketOutputShutdown: RdSignal<Unit>,
  private val _destinationSocketInputShutdown: RdSignal<Unit>,
  private val _destinationSocketOutputShutdown: RdSignal<Unit>,
  private val _ready: RdSignal<Unit>,
  val connectionId: String,
  val clientInitiatedPortNumber: Int
) : RdBindableBase() {
  //companion
  
  companion object : IMarshaller<RdConnection> {
    override val _type: KClass<RdConnection> = RdConnection::class
    /**
     * Fixed type id for this marshaller; the getter builds a new RdId with the same value on every
     * access.
     */
    override val id: RdId get() = RdId(-1313823994934418845L)
    
    /**
     * Reads fields in exactly the order write emits them: node id, the seven signals in
     * declaration order, then connectionId and clientInitiatedPortNumber; changing one side
     * without the other misaligns everything that follows in the buffer.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdConnection  {
      val _id = RdId.read(buffer)
      val _toServerSocket = RdSignal.read(ctx, buffer, DebugTrafficInfo)
      val _toDestinationSocket = RdSignal.read(ctx, buffer, DebugTrafficInfo)
      // The five payload-free signals use the Void marshaller, matching the
      // RdSignal(FrameworkMarshallers.Void) instances the secondary constructor creates.
      val _acceptedConnectionSocketInputShutdown = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _acceptedConnectionSocketOutputShutdown = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _destinationSocketInputShutdown = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _destinationSocketOutputShutdown = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _ready = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val connectionId = buffer.readString()
      val clientInitiatedPortNumber = buffer.readInt()
      // withId stamps the id read first onto the rebuilt node, so it keeps the identity it was
      // written with.
      return RdConnection(_toServerSocket, _toDestinationSocket, _acceptedConnectionSocketInputShutdown, _acceptedConnectionSocketOutputShutdown, _destinationSocketInputShutdown, _destinationSocketOutputShutdown, _ready, connectionId, clientInitiatedPortNumber).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdConnection)  {
      // The node id goes first because read consumes it before anything else.
      value.rdid.write(buffer)
      RdSignal.write(ctx,buffer, value._toServerSocket)
      RdSignal.write(ctx, buffer, value._toDestinationSocket)
      RdSignal.write(ctx, buffer, value._acceptedConnectionSocketInputShutdown)
      RdSignal.write(ctx, buffer, value._acceptedConnectionSocketOutputShutdown)
      RdSignal.write(ctx, buffer, value._destinationSocketInputShutdown)
      RdSignal.write(ctx, buffer, value._destinationSocketOutputShutdown)
      RdSignal.write(ctx, buffer, value._ready)
      // Plain fields follow the signals, string before int, mirroring read.
      buffer.writeString(value.connectionId)
      buffer.writeInt(value.clientInitiatedPortNumber)
    }
    
    
  }
  //fields
  val toServerSocket: IAsyncSignal<DebugTrafficInfo> get() = _toServerSocket
  /**
   * Each public property returns the same private signal object, typed only as IAsyncSignal.
   */
  val toDestinationSocket: IAsyncSignal<DebugTrafficInfo> get() = _toDestinationSocket
  val acceptedConnectionSocketInputShutdown: IAsyncSignal<Unit> get() = _acceptedConnectionSocketInputShutdown
  val acceptedConnectionSocketOutputShutdown: IAsyncSignal<Unit> get() = _acceptedConnectionSocketOutputShutdown
  val destinationSocketInputShutdown: IAsyncSignal<Unit> get() = _destinationSocketInputShutdown
  val destinationSocketOutputShutdown: IAsyncSignal<Unit> get() = _destinationSocketOutputShutdown
  val ready: IAsyncSignal<Unit> get() = _ready
  //initializer
  init {
    // Every signal is marked async at construction, so instances built by either constructor or by
    // read all get the flag.
    _toServerSocket.async = true
    _toDestinationSocket.async = true
    _acceptedConnectionSocketInputShutdown.async = true
    _acceptedConnectionSocketOutputShutdown.async = true
    _destinationSocketInputShutdown.async = true
    _destinationSocketOutputShutdown.async = true
    _ready.async = true
  }
  
  init {
    // Registering the signals as named bindable children lets the RdBindableBase machinery treat
    // them as children of this node; each name is the matching public property name.
    bindableChildren.add("toServerSocket" to _toServerSocket)
    bindableChildren.add("toDestinationSocket" to _toDestinationSocket)
    bindableChildren.add("acceptedConnectionSocketInputShutdown" to _acceptedConnectionSocketInputShutdown)
    bindableChildren.add("acceptedConnectionSocketOutputShutdown" to _acceptedConnectionSocketOutputShutdown)
    bindableChildren.add("destinationSocketInputShutdown" to _destinationSocketInputShutdown)
    bindableChildren.add("destinationSocketOutputShutdown" to _destinationSocketOutputShutdown)
    bindableChildren.add("ready" to _ready)
  }
  
  //secondary constructor
  constructor(
    connectionId: String,
    clientInitiatedPortNumber: Int
  ) : this(
    RdSignal(DebugTrafficInfo),
    RdSignal(DebugTrafficInfo),
    RdSignal(FrameworkMarshallers.Void),
    RdSignal(FrameworkMarshallers.Void),
    RdSignal(FrameworkMarshallers.Void),
    RdSignal(FrameworkMarshallers.Void),
    RdSignal(FrameworkMarshallers.Void),
    connectionId,
    clientInitiatedPortNumber
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // Prints each signal and both plain fields on its own indented line, between the opening
    // header and the closing parenthesis.
    printer.println("RdConnection (")
    printer.indent {
      print("toServerSocket = "); _toServerSocket.print(printer); println()
      print("toDestinationSocket = "); _toDestinationSocket.print(printer); println()
      print("acceptedConnectionSocketInputShutdown = "); _acceptedConnectionSocketInputShutdown.print(printer); println()
      print("acceptedConnectionSocketOutputShutdown = "); _acceptedConnectionSocketOutputShutdown.print(printer); println()
      print("destinationSocketInputShutdown = "); _destinationSocketInputShutdown.print(printer); println()
      print("destinationSocketOutputShutdown = "); _destinationSocketOutputShutdown.print(printer); println()
      print("ready = "); _ready.print(printer); println()
      print("connectionId = "); connectionId.print(printer); println()
      print("clientInitiatedPortNumber = "); clientInitiatedPortNumber.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdConnection   {
    // Clones each signal with deepClonePolymorphic and reuses connectionId and the port number as
    // they are; unlike read, no withId is applied, so the copy does not carry this node's id.
    return RdConnection(
      _toServerSocket.deepClonePolymorphic(),
      _toDestinationSocket.deepClonePolymorphic(),
      _acceptedConnectionSocketInputShutdown.deepClonePolymorphic(),
      _acceptedConnectionSocketOutputShutdown.deepClonePolymorphic(),
      _destinationSocketInputShutdown.deepClonePolymorphic(),
      _destinationSocketOutputShutdown.deepClonePolymorphic(),
      _ready.deepClonePolymorphic(),
      connectionId,
      clientInitiatedPortNumber
    )
  }
}
