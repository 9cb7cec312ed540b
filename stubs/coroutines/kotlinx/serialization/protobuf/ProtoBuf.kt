// Stand-in for kotlinx.serialization.protobuf: protocol buffers for classes read by reflection (fields numbered 1.. in constructor order).
package kotlinx.serialization.protobuf

import java.io.ByteArrayOutputStream
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.KType
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException

/**
 * Wire format: a class is a message whose fields are its primary constructor's properties, numbered from 1;
 * integers, booleans and enums (by ordinal) are varints, Float/Double fixed32/fixed64, strings and byte arrays
 * length-delimited; lists and sets are repeated fields, maps repeated entries (key 1, value 2); null is left out.
 * A top-level list is a message holding it as field 1.
 */
open class ProtoBuf internal constructor() : BinaryFormat {
  companion object Default : ProtoBuf()

  override fun <T> encodeToByteArray(serializer: KSerializer<T>, value: T): ByteArray {
    val out = ByteArrayOutputStream()
    if (isCollection(serializer.type) || isMap(serializer.type)) writeField(out, 1, serializer.type, value)
    else writeMessage(out, value!!)
    return out.toByteArray()
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T> decodeFromByteArray(deserializer: KSerializer<T>, bytes: ByteArray): T {
    val type = deserializer.type
    if (isCollection(type) || isMap(type)) {
      val fields = readFields(Reader(bytes, 0, bytes.size))
      return collect(type, fields[1].orEmpty()) as T
    }
    return readMessage(classOf(type), Reader(bytes, 0, bytes.size)) as T
  }

  private class Reader(val buf: ByteArray, var pos: Int, val end: Int) {
    fun varint(): Long {
      var result = 0L
      var shift = 0
      while (true) {
        if (pos >= end) throw SerializationException("Unexpected end of protobuf data")
        val b = buf[pos++].toInt()
        result = result or ((b and 0x7f).toLong() shl shift)
        if (b and 0x80 == 0) return result
        shift += 7
      }
    }
    fun fixed(n: Int): Long {
      var r = 0L
      for (i in 0 until n) r = r or ((buf[pos++].toLong() and 0xff) shl (8 * i))
      return r
    }
    fun bytes(): ByteArray {
      val len = varint().toInt()
      if (len < 0 || pos + len > end) throw SerializationException("Bad length $len in protobuf data")
      return buf.copyOfRange(pos, pos + len).also { pos += len }
    }
  }

  /** A raw field value: Long for varint/fixed, ByteArray for length-delimited. */
  private class Raw(val wire: Int, val value: Any)

  private fun readFields(r: Reader): Map<Int, List<Raw>> {
    val fields = LinkedHashMap<Int, MutableList<Raw>>()
    while (r.pos < r.end) {
      val tag = r.varint()
      val wire = (tag and 7).toInt()
      val raw = when (wire) {
        0 -> Raw(0, r.varint())
        1 -> Raw(1, r.fixed(8))
        2 -> Raw(2, r.bytes())
        5 -> Raw(5, r.fixed(4))
        else -> throw SerializationException("Unsupported protobuf wire type $wire")
      }
      fields.getOrPut((tag ushr 3).toInt()) { ArrayList() }.add(raw)
    }
    return fields
  }

  private fun classOf(type: KType): KClass<*> = type.classifier as? KClass<*> ?: throw SerializationException("Cannot serialize $type")
  private fun isCollection(type: KType) = classOf(type).let { List::class == it || Set::class == it || Collection::class == it || Iterable::class == it }
  private fun isMap(type: KType) = classOf(type) == Map::class
  private fun arg(type: KType, i: Int): KType = type.arguments[i].type ?: throw SerializationException("Star type in $type")

  private fun writeVarint(out: ByteArrayOutputStream, v: Long) {
    var x = v
    while (x and 0x7fL.inv() != 0L) {
      out.write(((x and 0x7f) or 0x80).toInt())
      x = x ushr 7
    }
    out.write(x.toInt())
  }

  private fun writeFixed(out: ByteArrayOutputStream, v: Long, n: Int) {
    for (i in 0 until n) out.write(((v ushr (8 * i)) and 0xff).toInt())
  }

  private fun writeBytes(out: ByteArrayOutputStream, b: ByteArray) {
    writeVarint(out, b.size.toLong())
    out.write(b)
  }

  private fun writeMessage(out: ByteArrayOutputStream, value: Any) {
    val cls = value::class
    val ctor = cls.primaryConstructor ?: throw SerializationException("${cls.qualifiedName} has no primary constructor")
    val props = cls.memberProperties.associateBy { it.name }
    ctor.parameters.forEachIndexed { i, p ->
      val prop = props[p.name] ?: throw SerializationException("${cls.qualifiedName}.${p.name} is not a property")
      prop.isAccessible = true
      // Every non-null value is written, even one equal to its default; ProtoBuf.Default has
      // encodeDefaults off and leaves such values out.
      writeField(out, i + 1, p.type, prop.getter.call(value))
    }
  }

  private fun writeField(out: ByteArrayOutputStream, number: Int, type: KType, value: Any?) {
    if (value == null) return
    when {
      value is ByteArray -> { writeVarint(out, (number shl 3 or 2).toLong()); writeBytes(out, value) }
      isCollection(type) -> (value as Iterable<*>).forEach { writeField(out, number, arg(type, 0), it) }
      isMap(type) -> (value as Map<*, *>).forEach { (k, v) ->
        val entry = ByteArrayOutputStream()
        writeField(entry, 1, arg(type, 0), k)
        writeField(entry, 2, arg(type, 1), v)
        writeVarint(out, (number shl 3 or 2).toLong())
        writeBytes(out, entry.toByteArray())
      }
      else -> {
        val (wire, write) = scalar(value)
        writeVarint(out, (number shl 3 or wire).toLong())
        write(out)
      }
    }
  }

  private fun scalar(value: Any): Pair<Int, (ByteArrayOutputStream) -> Unit> = when (value) {
    is Int -> 0 to { o -> writeVarint(o, value.toLong()) }
    is Long -> 0 to { o -> writeVarint(o, value) }
    is Short -> 0 to { o -> writeVarint(o, value.toLong()) }
    is Byte -> 0 to { o -> writeVarint(o, value.toLong()) }
    is Char -> 0 to { o -> writeVarint(o, value.code.toLong()) }
    is Boolean -> 0 to { o -> writeVarint(o, if (value) 1 else 0) }
    is Enum<*> -> 0 to { o -> writeVarint(o, value.ordinal.toLong()) }
    is Float -> 5 to { o -> writeFixed(o, value.toRawBits().toLong(), 4) }
    is Double -> 1 to { o -> writeFixed(o, value.toRawBits(), 8) }
    is String -> 2 to { o -> writeBytes(o, value.toByteArray(Charsets.UTF_8)) }
    else -> 2 to { o -> val m = ByteArrayOutputStream(); writeMessage(m, value); writeBytes(o, m.toByteArray()) }
  }

  private fun readMessage(cls: KClass<*>, r: Reader): Any {
    val ctor = cls.primaryConstructor ?: throw SerializationException("${cls.qualifiedName} has no primary constructor")
    ctor.isAccessible = true
    val fields = readFields(r)
    val args = HashMap<KParameter, Any?>()
    ctor.parameters.forEachIndexed { i, p ->
      val raws = fields[i + 1]
      when {
        raws != null -> args[p] = when {
          p.type.classifier == ByteArray::class -> raws.last().value
          isCollection(p.type) || isMap(p.type) -> collect(p.type, raws)
          else -> decodeScalar(p.type, raws.last())
        }
        isCollection(p.type) || isMap(p.type) -> if (!p.isOptional) args[p] = collect(p.type, emptyList())
        p.isOptional -> {}
        p.type.isMarkedNullable -> args[p] = null
        else -> throw SerializationException("Field ${p.name} (${i + 1}) of ${cls.qualifiedName} is missing")
      }
    }
    return ctor.callBy(args)!!
  }

  private fun collect(type: KType, raws: List<Raw>): Any {
    if (isMap(type)) {
      return raws.associate { raw ->
        val b = raw.value as ByteArray
        val f = readFields(Reader(b, 0, b.size))
        entryPart(arg(type, 0), f[1]) to entryPart(arg(type, 1), f[2])
      }
    }
    val elementType = arg(type, 0)
    val items = ArrayList<Any?>()
    for (raw in raws) {
      if (raw.wire == 2 && elementType.classifier.let { it != String::class && it != ByteArray::class } && isPackable(elementType)) {
        val b = raw.value as ByteArray
        val pr = Reader(b, 0, b.size)
        val fixedSize = when (elementType.classifier) { Float::class -> 4; Double::class -> 8; else -> 0 }
        while (pr.pos < pr.end) items.add(decodeScalar(elementType, Raw(if (fixedSize == 0) 0 else if (fixedSize == 4) 5 else 1, if (fixedSize == 0) pr.varint() else pr.fixed(fixedSize))))
      } else items.add(decodeScalar(elementType, raw))
    }
    return if (classOf(type) == Set::class) items.toSet() else items
  }

  private fun entryPart(type: KType, raws: List<Raw>?): Any? = when {
    isCollection(type) || isMap(type) -> collect(type, raws.orEmpty())
    raws == null -> null
    else -> decodeScalar(type, raws.last())
  }

  private fun isPackable(type: KType): Boolean {
    val c = classOf(type)
    return c == Int::class || c == Long::class || c == Short::class || c == Byte::class || c == Boolean::class ||
      c == Char::class || c == Float::class || c == Double::class || c.java.isEnum
  }

  private fun decodeScalar(type: KType, raw: Raw): Any? {
    val c = classOf(type)
    val n = raw.value as? Long
    return when {
      c == Int::class -> n!!.toInt()
      c == Long::class -> n!!
      c == Short::class -> n!!.toInt().toShort()
      c == Byte::class -> n!!.toInt().toByte()
      c == Char::class -> n!!.toInt().toChar()
      c == Boolean::class -> n!! != 0L
      c == Float::class -> Float.fromBits(n!!.toInt())
      c == Double::class -> Double.fromBits(n!!)
      c == String::class -> String(raw.value as ByteArray, Charsets.UTF_8)
      c == ByteArray::class -> raw.value
      // An ordinal out of range throws ArrayIndexOutOfBoundsException here, where the real format
      // throws SerializationException.
      c.java.isEnum -> c.java.enumConstants[n!!.toInt()]
      isCollection(type) || isMap(type) -> collect(type, listOf(raw))
      else -> (raw.value as ByteArray).let { readMessage(c, Reader(it, 0, it.size)) }
    }
  }
}
