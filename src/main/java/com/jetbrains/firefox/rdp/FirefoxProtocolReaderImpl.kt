/*
 * Turns JSON replies from a debugger wire protocol into typed, read-only result objects by
 * streaming through a JsonReaderEx. Each public read method builds a private Impl whose init block
 * consumes exactly one JSON object. Nested objects are read by building further Impls on the same
 * reader. Arrays and maps go through JsonReaders helpers, which are given small ObjectFactory
 * adapters. Every Impl runs the same loop: an optional pre-read key, a dispatch on key names,
 * skipValue for unknown keys, then endObject. This order leaves the shared reader just past the
 * object for whoever reads next.
 */
package com.jetbrains.firefox.rdp

import com.google.gson.stream.JsonToken
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory

/**
 * Concrete reader that the protocol layer calls through the abstract FirefoxProtocolReader
 * methods; it keeps no state of its own, so one instance can serve every reply.
 */
class FirefoxProtocolReaderImpl : FirefoxProtocolReader() {
  /**
   * nextName is either null, when the reader sits before the object's opening brace, or a key the
   * caller has already read after entering the object; it is passed unchanged to the Impl
   * constructor, which handles both cases.
   */
  override fun readAttachToTabResult(reader: JsonReaderEx, nextName: String?): TabAttached = TabAttachedImpl(reader, nextName)

  /**
   * Returns the variable and argument bindings of a scope.
   */
  override fun readBindings(reader: JsonReaderEx, nextName: String?): Bindings = BindingsImpl(reader, nextName)

  /**
   * Parsing starts at the frames array; each element becomes a FrameImpl built by FrameFactory.
   */
  override fun readFramesResult(reader: JsonReaderEx, nextName: String?): FramesResult = FramesResultImpl(reader, nextName)

  /**
   * Parses the tab listing; tabs are read through TabFactory.
   */
  override fun readListTabsResult(reader: JsonReaderEx, nextName: String?): ListTabsResult = ListTabsResultImpl(reader, nextName)

  /**
   * Parses a single-property reply; the descriptor is optional in the result.
   */
  override fun readPropertyResult(reader: JsonReaderEx, nextName: String?): PropertyResult = PropertyResultImpl(reader, nextName)

  /**
   * Parses own properties, the prototype and safe getter values in one pass.
   */
  override fun readPrototypeAndPropertiesResult(reader: JsonReaderEx, nextName: String?): PrototypeAndPropertiesResult =
    PrototypeAndPropertiesResultImpl(reader, nextName)

  /**
   * Only the prototype grip is kept; every other key is skipped.
   */
  override fun readPrototypeResult(reader: JsonReaderEx, nextName: String?): PrototypeResult = PrototypeResultImpl(reader, nextName)

  /**
   * The result keeps the breakpoint actor and, when the reply carries one, the location the
   * breakpoint was actually set at.
   */
  override fun readSetBreakpointResult(reader: JsonReaderEx, nextName: String?): SetBreakpointResult =
    SetBreakpointResultImpl(reader, nextName)

  /**
   * Builds a Source from the current object; the same SourceImpl is also used for Location.source
   * and for the elements of SourcesResult.
   */
  override fun readSource(reader: JsonReaderEx, nextName: String?): Source = SourceImpl(reader, nextName)

  /**
   * Parses the text of a source and its optional content type.
   */
  override fun readSourceResult(reader: JsonReaderEx, nextName: String?): SourceResult = SourceResultImpl(reader, nextName)

  /**
   * Parses the sources array through SourceFactory.
   */
  override fun readSourcesResult(reader: JsonReaderEx, nextName: String?): SourcesResult = SourcesResultImpl(reader, nextName)

  /**
   * Parses a pause notification, which holds a reason and an optional frame.
   */
  override fun readThreadInterrupted(reader: JsonReaderEx, nextName: String?): ThreadInterrupted = ThreadInterruptedImpl(reader, nextName)
  /**
   * Holds the thread actor from an attach reply; every other key in that reply is read and thrown
   * away.
   */
  private class TabAttachedImpl(reader: JsonReaderEx, preReadName: String?) : TabAttached {
    private var _threadActor: String? = null
    // The thread actor is required: if the reply had no threadActor key, this accessor throws
    // instead of returning null.
    override fun threadActor(): String = _threadActor!!
    // Equality covers only the parsed field, so two replies with the same thread actor compare
    // equal even if their skipped keys differ.
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.TabAttachedImpl && _threadActor == other._threadActor
    init {
      var name = preReadName
      // With no pre-read key, the object is opened here and its first key is read. For an empty
      // object {}, hasNext is false after beginObject, so the loop is skipped and endObject below
      // closes it.
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      // Each pass consumes exactly one value, either through a typed read or through skipValue, so
      // the reader is always positioned at the next key when the pass ends.
      while (name != null) {
        when (name) {
          "threadActor" -> {
            _threadActor = reader.nextString()
          }
          else -> reader.skipValue()
        }
        // A null name marks the end of the object's members and ends the loop.
        name = reader.nextNameOrNull()
      }
      // Consumes the closing brace so that a caller reading an array or an enclosing object finds
      // the reader at its next token.
      reader.endObject()
    }
  }

  /**
   * Scope bindings: arguments is an ordered list of single-scope maps, and variables is one flat
   * map; both are optional and stay null when absent.
   */
  private class BindingsImpl(reader: JsonReaderEx, preReadName: String?) : Bindings {
    /**
     * Each list element is a map from name to descriptor, so [{"a":{…}},{"b":{…}}] becomes two
     * maps of one entry each.
     */
    private var _arguments: List<Map<String, PropertyDescriptor>>? = null
    private var _variables: Map<String, PropertyDescriptor>? = null
    override fun arguments(): List<Map<String, PropertyDescriptor>>? = _arguments
    override fun variables(): Map<String, PropertyDescriptor>? = _variables
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.BindingsImpl && _arguments == other._arguments && _variables == other._variables
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "arguments" -> {
            // mapFactory wraps the descriptor factory so that each array element is itself read as
            // a name-to-descriptor map.
            _arguments = JsonReaders.readObjectArray<Map<String, PropertyDescriptor>>(reader, JsonReaders.mapFactory(PropertyDescriptorFactory()))
          }
          "variables" -> {
            // Every value in the variables object is parsed as a full PropertyDescriptorImpl.
            _variables = JsonReaders.readMap<PropertyDescriptor>(reader, PropertyDescriptorFactory())
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * A property descriptor whose value is either an object grip (value) or a scalar, which is kept
   * as text plus its token kind; for any one reply only one of the two paths is taken.
   */
  private class PropertyDescriptorImpl(reader: JsonReaderEx, preReadName: String?) : PropertyDescriptor {
    /**
     * Flags default to false when their keys are missing, so an absent flag reads the same as an
     * explicit false.
     */
    private var _configurable = false
    private var _enumerable = false
    private var _get: Grip? = null
    private var _set: Grip? = null
    private var _value: Grip? = null
    private var _writable = false
    /**
     * Text of a non-object value; it stays null whenever value holds a grip.
     */
    private var _primitiveValue: String? = null
    /**
     * Token kind of the scalar, such as NUMBER or STRING, captured before the value is consumed.
     */
    private var _primitiveValueType: JsonToken? = null
    override fun configurable(): Boolean = _configurable
    override fun enumerable(): Boolean = _enumerable
    override fun get(): Grip? = _get
    override fun set(): Grip? = _set
    override fun value(): Grip? = _value
    override fun writable(): Boolean = _writable
    override fun primitiveValue(): String? = _primitiveValue
    override fun primitiveValueType(): JsonToken? = _primitiveValueType
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.PropertyDescriptorImpl && _configurable == other._configurable && _enumerable == other._enumerable && _writable == other._writable && _primitiveValueType == other._primitiveValueType && _primitiveValue == other._primitiveValue && _get == other._get && _set == other._set && _value == other._value
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "writeable" -> {
            // The wire key is spelled writeable, and it fills the writable flag.
            _writable = reader.nextBoolean()
          }
          "enumerable" -> {
            _enumerable = reader.nextBoolean()
          }
          "get" -> {
            // Accessor descriptors carry their getter and setter as grips and have no value key.
            _get = GripImpl(reader, null)
          }
          "set" -> {
            _set = GripImpl(reader, null)
          }
          "value" -> {
            // The value key can hold either an object or a scalar, so the next token is peeked to
            // decide which branch reads it.
            if (reader.peek() === JsonToken.BEGIN_OBJECT) {
              _value = GripImpl(reader, null)
            }
            else {
              // The kind must be peeked before nextString consumes the token. For "value": 42 this
              // records NUMBER, which lets a caller tell it apart from the string "42".
              _primitiveValueType = reader.peek()
              _primitiveValue = reader.nextString(true)
            }
          }
          "configurable" -> {
            _configurable = reader.nextBoolean()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * A grip: a reference to a debuggee value that carries its type and, where present, an actor, a
   * class name, display text and a preview.
   */
  private class GripImpl(reader: JsonReaderEx, preReadName: String?) : Grip {
    private var _actor: String? = null
    private var _className: String? = null
    private var _displayString: String? = null
    private var _preview: Grip.Preview? = null
    private var _type: Grip.Type? = null
    override fun actor(): String? = _actor
    override fun className(): String? = _className
    override fun displayString(): String? = _displayString
    override fun preview(): Grip.Preview? = _preview
    /**
     * type is required; a grip object without a type key makes this accessor throw.
     */
    override fun type(): Grip.Type = _type!!
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.GripImpl && _type == other._type && _actor == other._actor && _className == other._className && _displayString == other._displayString && _preview == other._preview
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "displayString" -> {
            // These string fields use nextNullableString, so an explicit JSON null is accepted and
            // leaves the field null.
            _displayString = reader.nextNullableString()
          }
          "preview" -> {
            // Previews are nested objects and are parsed recursively on the same reader.
            _preview = GripPreviewImpl(reader, null)
          }
          "type" -> {
            // readEnum converts the wire string into a Grip.Type constant.
            _type = JsonReaders.readEnum(reader, Grip.Type::class.java)
          }
          "actor" -> {
            _actor = reader.nextNullableString()
          }
          "class" -> {
            // The wire key is class; it is stored as className.
            _className = reader.nextNullableString()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Preview data attached to a grip. Numeric fields use -1 as the value when their key is absent,
   * so callers compare against -1 rather than against null.
   */
  private class GripPreviewImpl(reader: JsonReaderEx, preReadName: String?) : Grip.Preview {
    private var _kind: Grip.Preview.Kind? = null
    /**
     * -1 means no length key was present; a real length of 0 is kept as 0.
     */
    private var _length = -1
    private var _message: String? = null
    private var _name: String? = null
    private var _ownProperties: Map<String, PropertyDescriptor>? = null
    /**
     * Stays -1 when missing; it is read separately from ownProperties, so the two can disagree.
     */
    private var _ownPropertiesLength = -1
    private var _safeGetterValues: Map<String, SafeGetterValue>? = null
    /**
     * -1L when no timestamp key was present.
     */
    private var _timestamp = -1L
    override fun kind(): Grip.Preview.Kind? = _kind
    override fun length(): Int = _length
    override fun message(): String? = _message
    override fun name(): String? = _name
    override fun ownProperties(): Map<String, PropertyDescriptor>? = _ownProperties
    override fun ownPropertiesLength(): Int = _ownPropertiesLength
    override fun safeGetterValues(): Map<String, SafeGetterValue>? = _safeGetterValues
    override fun timestamp(): Long = _timestamp
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.GripPreviewImpl && _kind == other._kind && _length == other._length && _ownPropertiesLength == other._ownPropertiesLength && _timestamp == other._timestamp && _message == other._message && _name == other._name && _ownProperties == other._ownProperties && _safeGetterValues == other._safeGetterValues
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "length" -> {
            _length = reader.nextInt()
          }
          "kind" -> {
            _kind = JsonReaders.readEnum(reader, Grip.Preview.Kind::class.java)
          }
          "name" -> {
            _name = reader.nextNullableString()
          }
          "timestamp" -> {
            _timestamp = reader.nextLong()
          }
          "ownPropertiesLength" -> {
            _ownPropertiesLength = reader.nextInt()
          }
          "ownProperties" -> {
            // Own properties in a preview use the same descriptor parsing as full property
            // replies.
            _ownProperties = JsonReaders.readMap<PropertyDescriptor>(reader, PropertyDescriptorFactory())
          }
          "message" -> {
            _message = reader.nextNullableString()
          }
          "safeGetterValues" -> {
            // Safe getter entries are parsed by SafeGetterValueImpl, which reads getterValue where
            // PropertyDescriptorImpl reads value.
            _safeGetterValues = JsonReaders.readMap<SafeGetterValue>(reader, SafeGetterValueFactory())
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Like PropertyDescriptorImpl but without get and set; the payload comes from the getterValue
   * key and is split into a grip or a typed scalar.
   */
  private class SafeGetterValueImpl(reader: JsonReaderEx, preReadName: String?) : SafeGetterValue {
    private var _configurable = false
    private var _enumerable = false
    private var _value: Grip? = null
    private var _writable = false
    private var _primitiveValue: String? = null
    private var _primitiveValueType: JsonToken? = null
    override fun configurable(): Boolean = _configurable
    override fun enumerable(): Boolean = _enumerable
    override fun value(): Grip? = _value
    override fun writable(): Boolean = _writable
    override fun primitiveValue(): String? = _primitiveValue
    override fun primitiveValueType(): JsonToken? = _primitiveValueType
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.SafeGetterValueImpl && _configurable == other._configurable && _enumerable == other._enumerable && _writable == other._writable && _primitiveValueType == other._primitiveValueType && _primitiveValue == other._primitiveValue && _value == other._value
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "writeable" -> {
            _writable = reader.nextBoolean()
          }
          "enumerable" -> {
            _enumerable = reader.nextBoolean()
          }
          "getterValue" -> {
            // Same object-or-scalar split as for descriptor values: an object becomes a grip,
            // anything else is kept as text plus its token kind.
            if (reader.peek() === JsonToken.BEGIN_OBJECT) {
              _value = GripImpl(reader, null)
            }
            else {
              _primitiveValueType = reader.peek()
              _primitiveValue = reader.nextString(true)
            }
          }
          "configurable" -> {
            _configurable = reader.nextBoolean()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Wrapper for a frames reply; frames is required and throws on access if the key was missing.
   */
  private class FramesResultImpl(reader: JsonReaderEx, preReadName: String?) : FramesResult {
    private var _frames: List<Frame>? = null
    override fun frames(): List<Frame> = _frames!!
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.FramesResultImpl && _frames == other._frames
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "frames" -> {
            // Each array element is read by FrameFactory, which builds a FrameImpl that opens and
            // closes its own object.
            _frames = JsonReaders.readObjectArray<Frame>(reader, FrameFactory())
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * One stack frame. actor, environment, receiver and where are required through their accessors,
   * while source may be absent.
   */
  private class FrameImpl(reader: JsonReaderEx, preReadName: String?) : Frame {
    private var _actor: String? = null
    private var _environment: Frame.Environment? = null
    private var _receiver: Grip? = null
    private var _source: Frame.SourceYetAnotherPoorFirefoxRdpStructure? = null
    private var _where: Location? = null
    override fun actor(): String = _actor!!
    override fun environment(): Frame.Environment = _environment!!
    /**
     * receiver holds the grip sent under the this key.
     */
    override fun receiver(): Grip = _receiver!!
    override fun source(): Frame.SourceYetAnotherPoorFirefoxRdpStructure? = _source
    override fun where(): Location = _where!!
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.FrameImpl && _actor == other._actor && _environment == other._environment && _receiver == other._receiver && _source == other._source && _where == other._where
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "source" -> {
            _source = FrameSourceImpl(reader, null)
          }
          "environment" -> {
            _environment = FrameEnvironmentImpl(reader, null)
          }
          "this" -> {
            // this is a reserved word in Kotlin, so the value is stored as _receiver.
            _receiver = GripImpl(reader, null)
          }
          "actor" -> {
            _actor = reader.nextString()
          }
          "where" -> {
            // where is parsed as a Location, which in turn requires a nested source.
            _where = LocationImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Function naming for an environment; all three names are optional and accept explicit nulls.
   */
  private class FrameFunctionImpl(reader: JsonReaderEx, preReadName: String?) : Frame.Function {
    private var _displayName: String? = null
    private var _name: String? = null
    private var _userDisplayName: String? = null
    override fun displayName(): String? = _displayName
    override fun name(): String? = _name
    override fun userDisplayName(): String? = _userDisplayName
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.FrameFunctionImpl && _displayName == other._displayName && _name == other._name && _userDisplayName == other._userDisplayName
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "userDisplayName" -> {
            _userDisplayName = reader.nextNullableString()
          }
          "name" -> {
            _name = reader.nextNullableString()
          }
          "displayName" -> {
            _displayName = reader.nextNullableString()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * A scope in the environment chain. actor and type are required, while bindings, function,
   * object and parent are optional.
   */
  private class FrameEnvironmentImpl(reader: JsonReaderEx, preReadName: String?) : Frame.Environment {
    private var _actor: String? = null
    private var _bindings: Bindings? = null
    private var _function: Frame.Function? = null
    private var _object: Grip? = null
    private var _parent: Frame.Environment? = null
    private var _type: Frame.Environment.Type? = null
    override fun actor(): String = _actor!!
    override fun bindings(): Bindings? = _bindings
    override fun function(): Frame.Function? = _function
    /**
     * Backticks are needed because object is a Kotlin keyword.
     */
    override fun `object`(): Grip? = _object
    override fun parent(): Frame.Environment? = _parent
    override fun type(): Frame.Environment.Type = _type!!
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.FrameEnvironmentImpl && _type == other._type && _actor == other._actor && _bindings == other._bindings && _function == other._function && _object == other._object && _parent == other._parent
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "object" -> {
            _object = GripImpl(reader, null)
          }
          "parent" -> {
            // parent is parsed by recursion into the same class, so an environment nested three
            // deep produces three nested constructor calls on one reader.
            _parent = FrameEnvironmentImpl(reader, null)
          }
          "type" -> {
            // readEnum maps the wire type string onto Frame.Environment.Type; the accessor throws
            // if the key never appeared.
            _type = JsonReaders.readEnum(reader, Frame.Environment.Type::class.java)
          }
          "actor" -> {
            _actor = reader.nextString()
          }
          "bindings" -> {
            _bindings = BindingsImpl(reader, null)
          }
          "function" -> {
            _function = FrameFunctionImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Source reference inside a frame that carries only a required actor.
   */
  private class FrameSourceImpl(reader: JsonReaderEx, preReadName: String?) : Frame.SourceYetAnotherPoorFirefoxRdpStructure {
    private var _actor: String? = null
    override fun actor(): String = _actor!!
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.FrameSourceImpl && _actor == other._actor
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "actor" -> {
            _actor = reader.nextString()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * A source position. line and column are -1 when missing, and source is required.
   */
  private class LocationImpl(reader: JsonReaderEx, preReadName: String?) : Location {
    private var _column = -1
    private var _line = -1
    private var _source: Source? = null
    override fun column(): Int = _column
    override fun line(): Int = _line
    override fun source(): Source = _source!!
    /**
     * Equality includes the nested SourceImpl, so two locations with the same line and column but
     * different source actors are not equal.
     */
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.LocationImpl && _column == other._column && _line == other._line && _source == other._source
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "column" -> {
            _column = reader.nextInt()
          }
          "source" -> {
            // source here is a full object, not a plain actor string, and is parsed by SourceImpl.
            _source = SourceImpl(reader, null)
          }
          "line" -> {
            _line = reader.nextInt()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * A script source: a required actor, an optional url and a black-box flag.
   */
  private class SourceImpl(reader: JsonReaderEx, preReadName: String?) : Source {
    private var _actor: String? = null
    /**
     * Public and mutable, so callers can change it after parsing. Because equals includes it,
     * changing it also changes how this source compares.
     */
    override var isBlackBoxed = false
    private var _url: String? = null
    override fun actor(): String = _actor!!
    override fun url(): String? = _url

    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.SourceImpl && isBlackBoxed == other.isBlackBoxed && _actor == other._actor && _url == other._url
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "url" -> {
            // url accepts an explicit null and stays null when absent.
            _url = reader.nextNullableString()
          }
          "actor" -> {
            _actor = reader.nextString()
          }
          "isBlackBoxed" -> {
            isBlackBoxed = reader.nextBoolean()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Tab listing. selected is -1 when missing, and tabs is required.
   */
  private class ListTabsResultImpl(reader: JsonReaderEx, preReadName: String?) : ListTabsResult {
    private var _selected = -1
    private var _tabs: List<Tab>? = null
    override fun selected(): Int = _selected
    override fun tabs(): List<Tab> = _tabs!!
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.ListTabsResultImpl && _selected == other._selected && _tabs == other._tabs
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "tabs" -> {
            // Elements are read by TabFactory; an empty array yields an empty list, which is not
            // null, so the accessor does not throw.
            _tabs = JsonReaders.readObjectArray<Tab>(reader, TabFactory())
          }
          "selected" -> {
            _selected = reader.nextInt()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * One tab entry. actor, title and url are all required, and they are read with nextString, which
   * does not accept nulls.
   */
  private class TabImpl(reader: JsonReaderEx, preReadName: String?) : Tab {
    private var _actor: String? = null
    private var _title: String? = null
    private var _url: String? = null
    override fun actor(): String = _actor!!
    override fun title(): String = _title!!
    override fun url(): String = _url!!
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.TabImpl && _actor == other._actor && _title == other._title && _url == other._url
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "url" -> {
            _url = reader.nextString()
          }
          "actor" -> {
            _actor = reader.nextString()
          }
          "title" -> {
            _title = reader.nextString()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * A single-property reply; an absent descriptor key leaves the result null instead of throwing.
   */
  private class PropertyResultImpl(reader: JsonReaderEx, preReadName: String?) : PropertyResult {
    private var _descriptor: PropertyDescriptor? = null
    override fun descriptor(): PropertyDescriptor? = _descriptor
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.PropertyResultImpl && _descriptor == other._descriptor
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "descriptor" -> {
            // The descriptor is parsed with the same object-or-scalar value handling as in every
            // other descriptor.
            _descriptor = PropertyDescriptorImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * ownProperties is required; prototype and safeGetterValues may be absent.
   */
  private class PrototypeAndPropertiesResultImpl(reader: JsonReaderEx, preReadName: String?) : PrototypeAndPropertiesResult {
    private var _ownProperties: Map<String, PropertyDescriptor>? = null
    private var _prototype: Grip? = null
    private var _safeGetterValues: Map<String, SafeGetterValue>? = null
    override fun ownProperties(): Map<String, PropertyDescriptor> = _ownProperties!!
    override fun prototype(): Grip? = _prototype
    override fun safeGetterValues(): Map<String, SafeGetterValue>? = _safeGetterValues
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.PrototypeAndPropertiesResultImpl && _ownProperties == other._ownProperties && _prototype == other._prototype && _safeGetterValues == other._safeGetterValues
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "prototype" -> {
            _prototype = GripImpl(reader, null)
          }
          "ownProperties" -> {
            // An empty ownProperties object produces an empty map, so the required accessor does
            // not throw.
            _ownProperties = JsonReaders.readMap<PropertyDescriptor>(reader, PropertyDescriptorFactory())
          }
          "safeGetterValues" -> {
            _safeGetterValues = JsonReaders.readMap<SafeGetterValue>(reader, SafeGetterValueFactory())
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Holds only an optional prototype grip.
   */
  private class PrototypeResultImpl(reader: JsonReaderEx, preReadName: String?) : PrototypeResult {
    private var _prototype: Grip? = null
    override fun prototype(): Grip? = _prototype
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.PrototypeResultImpl && _prototype == other._prototype
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "prototype" -> {
            _prototype = GripImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * actor is required; actualLocation is optional and is parsed as a full LocationImpl when
   * present.
   */
  private class SetBreakpointResultImpl(reader: JsonReaderEx, preReadName: String?) : SetBreakpointResult {
    private var _actor: String? = null
    private var _actualLocation: Location? = null
    override fun actor(): String = _actor!!
    override fun actualLocation(): Location? = _actualLocation
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.SetBreakpointResultImpl && _actor == other._actor && _actualLocation == other._actualLocation
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "actualLocation" -> {
            _actualLocation = LocationImpl(reader, null)
          }
          "actor" -> {
            _actor = reader.nextString()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Source text reply: source is required and contentType may be null.
   */
  private class SourceResultImpl(reader: JsonReaderEx, preReadName: String?) : SourceResult {
    private var _contentType: String? = null
    private var _source: String? = null
    override fun contentType(): String? = _contentType
    override fun source(): String = _source!!
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.SourceResultImpl && _contentType == other._contentType && _source == other._source
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "source" -> {
            // nextString is used here rather than the nullable variant, so source is expected to
            // be a JSON string.
            _source = reader.nextString()
          }
          "contentType" -> {
            _contentType = reader.nextNullableString()
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * sources is required; each element is parsed through SourceFactory.
   */
  private class SourcesResultImpl(reader: JsonReaderEx, preReadName: String?) : SourcesResult {
    private var _sources: List<Source>? = null
    override fun sources(): List<Source> = _sources!!
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.SourcesResultImpl && _sources == other._sources
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "sources" -> {
            _sources = JsonReaders.readObjectArray<Source>(reader, SourceFactory())
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Pause notification: why is required, and frame stays null when the reply has none.
   */
  private class ThreadInterruptedImpl(reader: JsonReaderEx, preReadName: String?) : ThreadInterrupted {
    private var _frame: Frame? = null
    private var _why: ThreadInterrupted.Reason? = null
    override fun frame(): Frame? = _frame
    override fun why(): ThreadInterrupted.Reason = _why!!
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.ThreadInterruptedImpl && _frame == other._frame && _why == other._why
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "why" -> {
            // The reason is a nested object that carries a type, an optional actor list and an
            // optional completion value.
            _why = ThreadInterruptedReasonImpl(reader, null)
          }
          "frame" -> {
            _frame = FrameImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Pause reason. type is required; actors and frameFinished are optional and stay null when
   * absent.
   */
  private class ThreadInterruptedReasonImpl(reader: JsonReaderEx, preReadName: String?) : ThreadInterrupted.Reason {
    private var _actors: List<String>? = null
    private var _frameFinished: CompletionValueYetAnotherPoorFirefoxRdpStructure? = null
    private var _type: ThreadInterrupted.Reason.Type? = null
    override fun actors(): List<String>? = _actors
    override fun frameFinished(): CompletionValueYetAnotherPoorFirefoxRdpStructure? = _frameFinished
    override fun type(): ThreadInterrupted.Reason.Type = _type!!
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.ThreadInterruptedReasonImpl && _type == other._type && _actors == other._actors && _frameFinished == other._frameFinished
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "actors" -> {
            // nextList reads the actors array into a list of strings.
            _actors = JsonReaders.nextList(reader)
          }
          "type" -> {
            _type = JsonReaders.readEnum(reader, ThreadInterrupted.Reason.Type::class.java)
          }
          "frameFinished" -> {
            // Parsed only when the reply has a frameFinished key.
            _frameFinished = CompletionValueImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Completion of a frame: a returned value, split into a grip or a typed scalar, a thrown grip,
   * and a terminated flag that is false unless sent.
   */
  private class CompletionValueImpl(reader: JsonReaderEx, preReadName: String?) : CompletionValueYetAnotherPoorFirefoxRdpStructure {
    private var _exception: Grip? = null
    private var _terminated = false
    private var _value: Grip? = null
    private var _primitiveValue: String? = null
    private var _primitiveValueType: JsonToken? = null
    override fun exception(): Grip? = _exception
    override fun terminated(): Boolean = _terminated
    override fun value(): Grip? = _value
    override fun primitiveValue(): String? = _primitiveValue
    override fun primitiveValueType(): JsonToken? = _primitiveValueType
    override fun equals(other: Any?): Boolean = other is FirefoxProtocolReaderImpl.CompletionValueImpl && _terminated == other._terminated && _primitiveValueType == other._primitiveValueType && _primitiveValue == other._primitiveValue && _exception == other._exception && _value == other._value
    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name = reader.nextName()
      while (name != null) {
        when (name) {
          "terminated" -> {
            _terminated = reader.nextBoolean()
          }
          "return" -> {
            // return can hold an object or a scalar, so the token is peeked first, as in the
            // descriptor value handling.
            if (reader.peek() === JsonToken.BEGIN_OBJECT) {
              _value = GripImpl(reader, null)
            }
            else {
              _primitiveValueType = reader.peek()
              _primitiveValue = reader.nextString(true)
            }
          }
          "throw" -> {
            // throw is always read as a grip object.
            _exception = GripImpl(reader, null)
          }
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * The factories below adapt Impl constructors to ObjectFactory so that JsonReaders can build
   * array elements and map values. Each passes a null name, so every element opens and closes its
   * own object.
   */
  private class PropertyDescriptorFactory : ObjectFactory<PropertyDescriptor>() {
    override fun read(reader: JsonReaderEx): PropertyDescriptor = PropertyDescriptorImpl(reader, null)
  }

  /**
   * Used for safeGetterValues maps in both previews and prototype-and-properties replies.
   */
  private class SafeGetterValueFactory : ObjectFactory<SafeGetterValue>() {
    override fun read(reader: JsonReaderEx): SafeGetterValue = SafeGetterValueImpl(reader, null)
  }

  /**
   * Used by FramesResultImpl for each frame in the array.
   */
  private class FrameFactory : ObjectFactory<Frame>() {
    override fun read(reader: JsonReaderEx): Frame = FrameImpl(reader, null)
  }

  /**
   * Used by ListTabsResultImpl for each tab.
   */
  private class TabFactory : ObjectFactory<Tab>() {
    override fun read(reader: JsonReaderEx): Tab = TabImpl(reader, null)
  }

  /**
   * Used by SourcesResultImpl for each source entry.
   */
  private class SourceFactory : ObjectFactory<Source>() {
    override fun read(reader: JsonReaderEx): Source = SourceImpl(reader, null)
  }
}
