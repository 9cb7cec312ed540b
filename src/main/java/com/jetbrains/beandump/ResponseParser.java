/*
 * Maps XML text onto Java objects and back by reflection, with many of its calls resolved through
 * Dispatch from a numeric id and the long key threaded through each method. Parsing starts in
 * parseXml: it borrows a holder from a shared pool, builds a DOM tree, releases the holder, and
 * passes the root element to a routine with deserializeElement's parameter shape, which picks a
 * class per element and fills fields from matching child nodes. Serializing goes the other way,
 * walking an object's fields and letting a Marker decide which fields are written. Values of
 * simple types pass through stringify/encode on the way out and through decode/parse on the way
 * in. Constant strings come from decodeString, which reads the tables the static initializer
 * fills, so that initializer must finish before any other method runs.
 */
package com.jetbrains.beandump;

import com.jetbrains.codeWithMe.model.Dispatch;
import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * All members are static, so every entry point shares the tables declared below and no instance
 * state exists.
 */
public class ResponseParser {
  /**
   * Built in the static initializer from builderKey, the constant 1 and a BuilderSupplier;
   * parseXml does not read this field directly but gets its builder through a holder taken from a
   * pool field that Dispatch resolves.
   */
  private static final Lazy2<DocumentBuilder> documentBuilder;
  /**
   * Maps simple name to class for sixteen scalar and Date types. Keys must stay distinct, because
   * Collectors.toMap throws IllegalStateException on a duplicate key, and that would abort class
   * initialization. parseValue has a branch for each class listed here, so a new entry needs a
   * matching branch there.
   */
  private static final Map<String, Class<?>> classesBySimpleName;
  /**
   * Masked constants produced by the static initializer, indexed by the slot that decodeString
   * computes.
   */
  private static final String[] xmlTag1;
  /**
   * Cache the same length as xmlTag1. A slot stays null until decodeString first unmasks it, then
   * holds the interned result for later calls.
   */
  private static final String[] xmlTag0;

  // Unpacks the encrypted string table: length-prefixed segments, each XOR-masked.
  static {
    // Key handed to the Lazy2 that backs documentBuilder.
    long builderKey = 0x292e28838c1cL ^ 0x33c8ea21b669L;
    // Thirteen slots. decodeString indexes both tables by slot, so every slot it computes must
    // fall in 0..12.
    String[] decoded = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first segment; each later length is read from the character that follows the
    // previous segment.
    char segmentLength = '\u001a';
    // Starts at -1 because the loop increments before reading, so the first segment begins at
    // index 0. On later rounds the same increment steps past the length character.
    int position = -1;
    int mask = 30;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles with period seven over the segment's characters, so characters 0 and 7
        // share salt 59 and character 3 uses 113.
        switch (index % 7) {
          case 0:
            salt = 59;
            break;
          case 1:
            salt = 98;
            break;
          case 2:
            salt = 59;
            break;
          case 3:
            salt = 113;
            break;
          case 4:
            salt = 16;
            break;
          case 5:
            salt = 69;
            break;
          default:
            salt = 82;
            break;
        }
        // Each character is XORed with mask ^ salt. With mask 30 and salt 59, for example, the XOR
        // value is 37.
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      // Interned, so equal decoded strings share one instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the segment. If input remains, the character at the new position gives the next
      // segment's length, and the loop's increment then skips that character.
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      // The second block is used up too, so decoding ends here.
      if (lastBlock) {
        break;
      }
      // Switches to the second block with its own first length and mask; lastBlock makes the next
      // exhausted input end the loop.
      packed = "";
      packedLength = packed.length();
      segmentLength = '4';
      position = -1;
      mask = 74;
      lastBlock = true;
    }
    xmlTag1 = decoded;
    // Starts empty and matches xmlTag1 in length; decodeString fills slots on demand.
    xmlTag0 = new String[13];
    documentBuilder = new Lazy2<>(builderKey, 1, new BuilderSupplier());
    // Keyed by getSimpleName, so a primitive and its wrapper, such as long and Long, take separate
    // entries whose keys differ only in case.
    classesBySimpleName = Stream.of(new Class<?>[]{String.class, long.class, Long.class, int.class,
        Integer.class, short.class, Short.class, float.class, Float.class,
        double.class, Double.class, byte.class, Byte.class, boolean.class,
        Boolean.class, Date.class})
      .collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }

  /**
   * Builds an argument array from xml, a key derived by XOR and a decoded constant, then calls a
   * method resolved through Dispatch with a null receiver, which requires that method to be
   * static. An InvocationTargetException is unwrapped so callers see the target's own exception.
   */
  public static Object invokeMethod(long key, String xml) {
    try {
      Object[] args = Dispatch.args(xml, key ^ 0x2a16417361edL,
        decodeString(1678351350 + (char) -19099, 1678351350 + (char) -12649, (int) key));
      Method method = Dispatch.method(5390824165569553388L, key);
      try {
        return method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Catches checked reflective failures such as IllegalAccessException as well, and rethrows
      // them unchecked and unwrapped.
      throw sneakyThrow(t);
    }
  }

  /**
   * Parses xml into a DOM and converts the root element through a call taking (root, tagName,
   * elementKey), the same parameter shape as deserializeElement. Four keys are derived up front,
   * one for each reflective step. The inner catch wraps any Exception, runtime ones included, in
   * RuntimeException; Errors reach the outer catch and pass through sneakyThrow unchanged.
   */
  public static Object parseXml(String xml, long key, String tagName) {
    try {
      long acquireKey = key ^ 0x67ee06d36c6cL;
      long builderKey = key ^ 0x6ddbd5ef5b6cL;
      long releaseKey = key ^ 0x70c03bc0f6bdL;
      long elementKey = key ^ 0x44bebf1611adL;
      try {
        // Shared pool object read from a static field; the holder obtained from it supplies the
        // DocumentBuilder used below.
        Object pool = Dispatch.field(3115910070303697770L, key).get(null);
        Object[] args = Dispatch.args(acquireKey);
        Method method = Dispatch.method(3115843505074525401L, key);
        Holder holder;
        try {
          // Acquiring happens before the try whose finally releases the holder, so a failed
          // acquire never triggers a release.
          holder = (Holder) method.invoke(pool, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Document document;
        try {
          Object[] builderArgs = Dispatch.args(builderKey);
          Method builderMethod = Dispatch.method(3116037700479658815L, key);
          Object builder;
          try {
            builder = builderMethod.invoke(holder, builderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Wrapping the string in a StringReader hands the parser characters directly, so no byte
          // encoding is involved.
          document = ((DocumentBuilder) builder).parse(new InputSource(new StringReader(xml)));
        } finally {
          Object[] releaseArgs = Dispatch.args(releaseKey);
          Method release = Dispatch.method(3115974579407637279L, key);
          try {
            release.invoke(holder, releaseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Conversion runs after the release, so the holder is back in the pool while the tree is
        // walked.
        args = Dispatch.args(document.getDocumentElement(), tagName, elementKey);
        method = Dispatch.method(3114644739236428136L, key);
        try {
          return method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Turns one element into an object. The class comes from a static name-to-class map when the
   * element's node name is a key there; otherwise a name is computed from (nodeName, tagName) and
   * loaded with Class.forName, which throws ClassNotFoundException for an unknown name. Simple
   * types are built from the element's text. Any other type is instantiated, and each listed field
   * is filled from the first direct child whose node name equals the field's name.
   */
  private static Object deserializeElement(Element root, String tagName, long key) throws ClassNotFoundException,
      InstantiationException, IllegalAccessException, InvocationTargetException {
    try {
      long simpleTypeKey = key ^ 0xa73e84cb515L;
      long textKey = key ^ 0x2de87d4ba962L;
      long valueKey = key ^ 0x7016b4727a29L;
      long fieldsKey = key ^ 0x3708cb09a6daL;
      long nameKey = key ^ 0x68f3715bb156L;
      long collectionKey = key ^ 0x4b6fc67d585eL;
      // XOR with zero leaves childKey equal to key, so nested conversions receive the caller's key
      // unchanged.
      long childKey = key ^ 0L;
      long typeKey = key ^ 0x30a0655aff03L;
      long setterKey = key ^ 0x72f1f2ef328bL;
      Object[] args;
      Method method;
      String nodeName = root.getNodeName();
      Class type;
      // A node name present in the static map takes priority over the computed class name.
      if (((Map) Dispatch.field(4221118484613723463L, key).get(null)).containsKey(nodeName)) {
        type = (Class) ((Map) Dispatch.field(4221118484613723463L, key).get(null)).get(nodeName);
      } else {
        args = Dispatch.args(nodeName, tagName);
        // Called with (nodeName, tagName), the same parameter shape as qualify.
        method = Dispatch.method(4221163349217879603L, key);
        String className;
        try {
          className = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Class.forName also runs the loaded class's static initialization if it has not run yet.
        type = Class.forName(className);
      }
      args = Dispatch.args(simpleTypeKey, (Object) type);
      method = Dispatch.method(4221270429309449150L, key);
      boolean simple;
      try {
        // The (long, Class) arguments match isSimpleType's parameters. A true result means the
        // element's entire text is the value.
        simple = (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (simple) {
        // getTextContent joins the text of all descendants, so any markup nested inside a simple
        // element is flattened into one string.
        args = Dispatch.args(textKey, root.getTextContent());
        method = Dispatch.method(4221872503537459026L, key);
        Object text;
        try {
          text = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Arguments follow parseValue's (String, long, Class) order, with the class resolved above
        // as the target type.
        args = Dispatch.args(text, valueKey, type);
        method = Dispatch.method(4221970654195801795L, key);
        try {
          return method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Class.newInstance needs an accessible no-argument constructor and rethrows whatever that
      // constructor throws, checked exceptions included.
      Object instance = type.newInstance();
      args = Dispatch.args(type, fieldsKey);
      method = Dispatch.method(4324050066585285189L, key);
      List fields;
      try {
        // The field list for the class comes from a static call shaped (Class, long). The order of
        // that list sets the order in which fields are filled.
        fields = (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Iterator iterator = fields.iterator();
      while (iterator.hasNext()) {
        FieldInfo field = (FieldInfo) iterator.next();
        // first child node named after the field
        Node match = null;
        Node child = root.getFirstChild();
        // Scans only direct children. A grandchild with the field's name is not considered, and
        // when names repeat the first match wins.
        while (child != null) {
          String childName = child.getNodeName();
          args = Dispatch.args(nameKey);
          method = Dispatch.method(4324156332136480433L, key);
          String fieldName;
          try {
            fieldName = (String) method.invoke(field, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (childName.equals(fieldName)) {
            match = child;
            break;
          }
          child = child.getNextSibling();
        }
        // If no child carries this field's name, the field keeps whatever value the constructor
        // gave it.
        if (match == null) {
          continue;
        }
        args = Dispatch.args(collectionKey, field);
        method = Dispatch.method(4222026618998411447L, key);
        boolean collection;
        try {
          // The decision uses the field's type, through a call with isCollectionField's (long,
          // FieldInfo) shape.
          collection = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object value;
        if (collection) {
          // The collection is always rebuilt as an ArrayList, whatever collection type the field
          // declares.
          ArrayList list = new ArrayList<>();
          Node item = match.getFirstChild();
          while (item != null) {
            // Nodes that are not elements, such as whitespace text between items, are skipped.
            // Each element item is converted with the caller's key and appended in document order.
            if (item instanceof Element) {
              args = Dispatch.args((Element) item, tagName, childKey);
              method = Dispatch.method(4221056328492116165L, key);
              Object element;
              try {
                element = method.invoke(null, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              list.add(element);
            }
            item = item.getNextSibling();
          }
          value = list;
        } else {
          args = Dispatch.args(typeKey);
          method = Dispatch.method(4222109419071927010L, key);
          Object fieldType;
          try {
            fieldType = method.invoke(field, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = Dispatch.args(simpleTypeKey, fieldType);
          method = Dispatch.method(4221270429309449150L, key);
          boolean simpleField;
          try {
            simpleField = (Boolean) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (simpleField) {
            // The field element's text is parsed into the type reported by the FieldInfo, which is
            // fetched again for the parse call.
            args = Dispatch.args(textKey, match.getTextContent());
            method = Dispatch.method(4221872503537459026L, key);
            String text;
            try {
              text = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            args = Dispatch.args(typeKey);
            method = Dispatch.method(4222109419071927010L, key);
            Object targetType;
            try {
              targetType = method.invoke(field, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            args = Dispatch.args(text, valueKey, targetType);
            method = Dispatch.method(4221970654195801795L, key);
            try {
              value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else {
            // A complex field holds its value as the first child node of the field element.
            Node first = match.getChildNodes().item(0);
            // An empty field element has no child to convert, so conversion stops with a
            // RuntimeException whose message ends with the node.
            if (first == null) {
              throw new RuntimeException(decodeString(-1704041070 - -(char) -17528,
                -1704041070 - -(char) -15777, (int) key) + match);
            }
            // The cast fails with ClassCastException if that first child is not an element, for
            // example a whitespace text node the parser kept.
            args = Dispatch.args((Element) match.getChildNodes().item(0), tagName, childKey);
            method = Dispatch.method(4221056328492116165L, key);
            try {
              value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // Resolves the setter object from the FieldInfo, then makes a reflective call on it with
        // instance as the target.
        args = Dispatch.args(setterKey);
        method = Dispatch.method(4221599800014176969L, key);
        Object setter;
        try {
          setter = method.invoke(field, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = Dispatch.args(instance, new Object[]{});
        method = Dispatch.method(4382009776499410444L, key);
        try {
          method.invoke(setter, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Fields are set in place, so the instance created above is the result.
      return instance;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Calls a static method with a key derived by XOR, o and the value of a static field, and
   * returns its String result. Failures inside the target come out unwrapped through sneakyThrow.
   */
  public static String formatValue(Object o, long key) {
    try {
      Object[] args = Dispatch.args(key ^ 0x5f522a9e727aL, o,
        Dispatch.field(-415524693804854958L, key).get(null));
      Method method = Dispatch.method(-415569128387570085L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Public entry that XORs key with a constant and forwards (key, object, marker) to a static
   * method with serializeObject's parameter shape. The marker decides which fields are written.
   */
  public static String formatWithSerializer(long key, Object o, Marker marker) {
    try {
      Object[] args = Dispatch.args(key ^ 0x2656d1c5d26dL, o, marker);
      Method method = Dispatch.method(-8627655014095807796L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Writes object as markup named after its class. The name wraps either the encoded text of a
   * simple value or one block for each accepted, non-null field. A null object fails at getClass
   * with NullPointerException, and any Exception raised during the walk is wrapped in
   * RuntimeException. Nested values get childKey, which equals key, and the same marker, so one
   * marker filters every level.
   */
  private static String serializeObject(long key, Object object, Marker entryPointMarker) {
    try {
      long simpleTypeKey = key ^ 0x9028ebfd5aaL;
      long stringifyKey = key ^ 0x2eea5ea228f9L;
      long encodeKey = key ^ 0x7d069e4b9804L;
      long fieldsKey = key ^ 0x3479adfac665L;
      long getterKey = key ^ 0x16856d04e3deL;
      long nameKey = key ^ 0x6b8217a8d1e9L;
      long collectionKey = key ^ 0x481ea08e38e1L;
      long childKey = key ^ 0L;
      long typeKey = key ^ 0x33d103a99fbcL;
      try {
        Object[] args;
        Method method;
        StringBuilder res = new StringBuilder();
        // Uses the runtime class rather than a declared type, so a subclass instance is written
        // under its own name and with its own fields.
        Class type = object.getClass();
        args = Dispatch.args(type.getName());
        // Called with the single String argument that shortName takes, to turn the full class name
        // into the element name.
        method = Dispatch.method(6496921356300694879L, key);
        String name;
        try {
          name = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        res.append("").append(name).append("");
        // For an enum constant with a body, getClass returns an anonymous subclass whose isEnum is
        // false. Such a constant is walked field by field instead of being written as text.
        args = Dispatch.args(simpleTypeKey, (Object) object.getClass());
        method = Dispatch.method(6497555608234545921L, key);
        boolean simple;
        try {
          simple = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (simple) {
          // Arguments follow stringifyValue and then encodeValue, so a simple value is turned into
          // text and that text is encoded before it is appended.
          args = Dispatch.args(object, stringifyKey);
          method = Dispatch.method(6496998368028728763L, key);
          Object text;
          try {
            text = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = Dispatch.args(encodeKey, text);
          method = Dispatch.method(6498190254912774816L, key);
          String encoded;
          try {
            encoded = (String) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          res.append(encoded);
        } else {
          args = Dispatch.args((Object) type, fieldsKey);
          method = Dispatch.method(6682532406058193658L, key);
          List fields;
          try {
            fields = (List) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Iterator iterator = fields.iterator();
          while (iterator.hasNext()) {
            FieldInfo field = (FieldInfo) iterator.next();
            args = Dispatch.args(field);
            method = Dispatch.method(6498238822242780014L, key);
            boolean accepted;
            try {
              // The marker's method is called for each FieldInfo. A false result omits the field
              // completely, with no element written for it.
              accepted = (Boolean) method.invoke(entryPointMarker, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!accepted) {
              continue;
            }
            args = Dispatch.args(getterKey);
            method = Dispatch.method(6682638299753117036L, key);
            Object getter;
            try {
              getter = method.invoke(field, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Reads the field's current value through its getter, with no arguments.
            args = Dispatch.args(object, new Object[0]);
            method = Dispatch.method(6660548823409632947L, key);
            Object fieldValue;
            try {
              fieldValue = method.invoke(getter, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A null value writes nothing, and values that are Class objects are skipped instead
            // of being walked.
            if (fieldValue == null || fieldValue instanceof Class) {
              continue;
            }
            // StringBuilder.append returns the same builder, so opening and res are one object and
            // appends through opening land in res.
            StringBuilder opening = res.append("");
            args = Dispatch.args(nameKey);
            method = Dispatch.method(6682636198733897230L, key);
            String fieldName;
            try {
              fieldName = (String) method.invoke(field, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            opening.append(fieldName).append("");
            args = Dispatch.args(collectionKey, field);
            method = Dispatch.method(6496624596464676872L, key);
            boolean collection;
            try {
              collection = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A collection field writes each item inside the field's wrapper. An empty collection
            // leaves only the wrapper.
            if (collection) {
              // The cast relies on the collection test, which checks that Collection is assignable
              // from the field's type.
              for (Object item : (Collection) fieldValue) {
                // Each item is passed in (long, Object, Marker) order, serializeObject's shape, so
                // every item is written under its own runtime class name.
                args = Dispatch.args(childKey, item, entryPointMarker);
                method = Dispatch.method(6496811000907843745L, key);
                String serialized;
                try {
                  serialized = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                res.append(serialized);
              }
            } else {
              args = Dispatch.args(typeKey);
              method = Dispatch.method(6496707809729548893L, key);
              Object fieldType;
              try {
                fieldType = method.invoke(field, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              args = Dispatch.args(simpleTypeKey, fieldType);
              method = Dispatch.method(6497555608234545921L, key);
              boolean simpleField;
              try {
                simpleField = (Boolean) method.invoke(null, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Decided by the type the FieldInfo reports, not by the class of fieldValue.
              if (simpleField) {
                args = Dispatch.args(fieldValue, stringifyKey);
                method = Dispatch.method(6496998368028728763L, key);
                Object text;
                try {
                  text = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                args = Dispatch.args(encodeKey, text);
                method = Dispatch.method(6498190254912774816L, key);
                String encoded;
                try {
                  encoded = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                res.append(encoded);
              } else {
                args = Dispatch.args(childKey, fieldValue, entryPointMarker);
                method = Dispatch.method(6496811000907843745L, key);
                String serialized;
                try {
                  serialized = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                res.append(serialized);
              }
            }
            // closing also aliases res. Each field block ends with a decoded closing prefix
            // followed by the field name.
            StringBuilder closing = res.append(decodeString(-56884380 - -15938, 56884380 - 15723, (int) key));
            args = Dispatch.args(nameKey);
            method = Dispatch.method(6682636198733897230L, key);
            String closingName;
            try {
              closingName = (String) method.invoke(field, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            closing.append(closingName).append("");
          }
        }
        // Closes the element that was opened with the class name at the start.
        res.append(decodeString(-56884380 - -15939, -56884380 - -18141, (int) key)).append(name).append("");
        return res.toString();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * True when Collection is assignable from the field's type: List, Set, ArrayList or Collection
   * itself qualify, while Map and array types do not. If the FieldInfo returned null as the type,
   * isAssignableFrom would throw NullPointerException.
   */
  private static boolean isCollectionField(long key, FieldInfo field) {
    try {
      long typeKey = key ^ 0x7bcfa327a75dL;
      Class collectionType = Collection.class;
      Object[] args = Dispatch.args(typeKey);
      Method method = Dispatch.method(7118424415005682364L, key);
      Class fieldType;
      try {
        fieldType = (Class) method.invoke(field, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return collectionType.isAssignableFrom(fieldType);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String shortName(String s) {
    return s.substring(s.lastIndexOf("") + 1);
  }

  private static String qualify(String simpleName, String scope) {
    return scope + "" + simpleName;
  }

  /**
   * Enums count as simple no matter what the map holds. Any other type is simple only if it is a
   * value in the static map, and containsValue finds that by scanning the entries.
   */
  private static boolean isSimpleType(long key, Class type) {
    try {
      if (type.isEnum()) {
        return true;
      }
      return ((Map) Dispatch.field(-8106085058274607022L, key).get(null)).containsValue(type);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * A Date goes through the same DateFormats formatter that parseValue uses to read dates. Any
   * other value uses toString, so Integer 42 becomes 42. A null value is not accepted.
   */
  private static String stringifyValue(@NotNull Object value, long key) {
    if (value instanceof Date) {
      return DateFormats.dateFormat().format(value);
    }
    return value.toString();
  }

  /**
   * Converts text to the requested type by testing each supported class in turn. A primitive and
   * its wrapper share a branch, so both int and Integer yield a boxed Integer. A malformed number
   * raises NumberFormatException, an unknown enum name raises IllegalArgumentException, and an
   * unsupported type raises RuntimeException naming the type and the value.
   */
  public static Object parseValue(String value, long key, Class type) {
    if (String.class.equals(type)) {
      return value;
    }
    if (type.isEnum()) {
      // Matches the constant's declared name exactly, case included.
      return Enum.valueOf(type, value);
    }
    if (long.class.equals(type) || Long.class.equals(type)) {
      // Value 12 with type long returns Long 12; value 12.5 throws NumberFormatException.
      return Long.parseLong(value);
    }
    if (int.class.equals(type) || Integer.class.equals(type)) {
      return Integer.parseInt(value);
    }
    if (short.class.equals(type) || Short.class.equals(type)) {
      return Short.parseShort(value);
    }
    if (float.class.equals(type) || Float.class.equals(type)) {
      return Float.parseFloat(value);
    }
    if (double.class.equals(type) || Double.class.equals(type)) {
      return Double.parseDouble(value);
    }
    if (byte.class.equals(type) || Byte.class.equals(type)) {
      return Byte.parseByte(value);
    }
    if (boolean.class.equals(type) || Boolean.class.equals(type)) {
      // Boolean.parseBoolean never throws: true in any letter case gives true, and any other text,
      // null included, gives false.
      return Boolean.parseBoolean(value);
    }
    if (Date.class.equals(type)) {
      try {
        // The ParseException is dropped here, and the failure is reported just below with the
        // offending value in the message.
        return DateFormats.dateFormat().parse(value);
      } catch (ParseException e) {
      }
      throw new RuntimeException(decodeString(773706210 - 30380, -773706210 - -(char) -32025, (int) key)
        + value + "");
    }
    // Reached for any class without a branch above, such as a bean class or BigDecimal.
    String name = type.getName();
    throw new RuntimeException(decodeString(773706210 - 30379, -773706210 - -25326, (int) key) + name
      + decodeString(773706210 - 30382, 773706210 - 31137, (int) key) + value);
  }

  /**
   * Null passes through as null. Any other text goes to a method called on a codec object read
   * from a static field, with (v, codecKey) as arguments.
   */
  private static String encodeValue(long key, String v) {
    try {
      long codecKey = key ^ 0x289e9b331812L;
      if (v == null) {
        return null;
      }
      Object codec = Dispatch.field(-4455537147176900730L, key).get(null);
      Object[] args = Dispatch.args(v, codecKey);
      Method method = Dispatch.method(-4455607339663680748L, key);
      try {
        return (String) method.invoke(codec, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Null passes through as null. Any other text goes to a method on a codec object read from a
   * separate static field, with the key placed before the text.
   */
  public static String decodeValue(long key, String v) {
    try {
      long codecKey = key ^ 0x620b03ab3c46L;
      if (v == null) {
        return null;
      }
      Object codec = Dispatch.field(-7785717643678976417L, key).get(null);
      Object[] args = Dispatch.args(codecKey, v);
      Method method = Dispatch.method(-7786145578383869320L, key);
      try {
        return (String) method.invoke(codec, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * First tries to pull fieldName's value using a decoded default tag. Only a null result falls
   * back to the String field declared on AbstractResponse.
   */
  public static String findStringField(long key, String fieldName) {
    try {
      long extractKey = key ^ 0xa5643327045L;
      Object[] args = Dispatch.args(fieldName, decodeString(-584965410 - -827, -584965410 - -9830, (int) key),
        extractKey);
      Method method = Dispatch.method(4436323679952468887L, key);
      String value;
      try {
        value = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (value != null) {
        return value;
      }
      // the single String field of AbstractResponse names the tag to look for
      String stringField = null;
      // getDeclaredFields lists only fields declared on AbstractResponse itself, not inherited
      // ones, and in no guaranteed order.
      Field[] declaredFields = AbstractResponse.class.getDeclaredFields();
      for (Field field : declaredFields) {
        args = Dispatch.noArgs();
        method = Dispatch.method(4209955240318051652L, key);
        Class type;
        try {
          type = (Class) method.invoke(field, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (String.class.equals(type)) {
          // A second String field makes the choice ambiguous, so the method returns null instead
          // of picking one.
          if (stringField != null) {
            return null;
          }
          args = Dispatch.noArgs();
          method = Dispatch.method(4436097673361122055L, key);
          try {
            stringField = (String) method.invoke(field, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // With no String field at all, the result is also null.
      if (stringField == null) {
        return null;
      }
      args = Dispatch.args(fieldName, stringField, extractKey);
      method = Dispatch.method(4436323679952468887L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Finds the first field of AbstractResponse whose type is ResponseCode, extracts the text under
   * that field's name from dataResult, and converts that text into a ResponseCode. Returns null
   * when no such field exists, when the text is absent, or when any step fails, because this
   * method catches and swallows every Throwable.
   */
  public static ResponseCode findResponseCode(long key, String dataResult) {
    long extractKey = key ^ 0x6437dd83cd12L;
    try {
      Field[] declaredFields = AbstractResponse.class.getDeclaredFields();
      for (Field field : declaredFields) {
        Class codeType = ResponseCode.class;
        Object[] args = Dispatch.noArgs();
        Method method = Dispatch.method(-8702170961824049133L, key);
        Class type;
        try {
          type = (Class) method.invoke(field, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Fields of other types are passed over. Both exits below return inside the loop, so only
        // the first ResponseCode field is ever examined.
        if (!codeType.equals(type)) {
          continue;
        }
        args = Dispatch.noArgs();
        method = Dispatch.method(-9167286820481671600L, key);
        Object name;
        try {
          name = method.invoke(field, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = Dispatch.args(dataResult, name, extractKey);
        method = Dispatch.method(-9167197436919560512L, key);
        String extracted;
        try {
          extracted = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object value = extracted;
        // Missing text means there is no code to convert.
        if (value == null) {
          return null;
        }
        args = Dispatch.args(value);
        // Converts the extracted text through a static call that returns a ResponseCode.
        method = Dispatch.method(-9167133989986779400L, key);
        try {
          return (ResponseCode) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Builds a new DocumentBuilder that drops comments, has XInclude turned off and leaves entity
   * references unexpanded, with five features set on or off by decoded name. A feature the factory
   * does not support makes setFeature throw ParserConfigurationException, which comes out as
   * IllegalStateException.
   */
  private static DocumentBuilder createDocumentBuilder(long key) {
    // newDefaultInstance returns the platform's built-in implementation instead of one found
    // through service lookup.
    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newDefaultInstance();
    documentBuilderFactory.setIgnoringComments(true);
    documentBuilderFactory.setIgnoringElementContentWhitespace(true);

    try {
      documentBuilderFactory.setFeature(decodeString(195294300 - (char) -12949, 195294300 - (char) -16339, (int) key), true);
      documentBuilderFactory.setFeature(decodeString(195294300 - (char) -12948, -195294300 - -31144, (int) key), false);
      documentBuilderFactory.setFeature(decodeString(195294300 - (char) -12951, -195294300 - -(char) -26969, (int) key), false);
      documentBuilderFactory.setFeature(decodeString(195294300 - (char) -12950, -195294300 - -(char) -4186, (int) key), true);
      documentBuilderFactory.setFeature(decodeString(195294300 - (char) -12953, -195294300 - -(char) -16647, (int) key), false);
      documentBuilderFactory.setXIncludeAware(false);
      documentBuilderFactory.setExpandEntityReferences(false);
      return documentBuilderFactory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the text between the first opening marker for tagName and the next closing marker
   * after it, or null if either marker is missing.
   */
  private static String extractBetween(String text, String tagName, long key) {
    String openTag = "" + tagName + "";
    int start = text.indexOf(openTag);
    if (start >= 0) {
      // The search starts just past the opening marker, so a closing marker is looked for only
      // after it. indexOf returns -1 when none follows, and -1 fails the end > start test.
      int end = text.indexOf(decodeString(-1643093520 - 2968, -1643093520 - 1074, (int) key) + tagName + "",
        start + openTag.length());
      if (end > start) {
        // Only the first occurrence counts; later repetitions of the same tag are ignored.
        return text.substring(start + openTag.length(), end);
      }
    }
    return null;
  }

  // Decrypts the string constant in the slot chosen by index and key, caching the result.
  private static String decodeString(int index, int seed, int key) {
    // The slot is the low 16 bits of index ^ key ^ 0x1fc6, and it must land in 0..12, or the array
    // access throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0x1fc6) & 0xffff;
    // A slot is unmasked once; later calls return the cached string.
    if (xmlTag0[slot] == null) {
      char[] chars = xmlTag1[slot].toCharArray();
      int shift;
      // The low byte of the first masked character selects a shift from a fixed table, and values
      // above 254 fall to the default.
      switch (chars[0] & 0xff) {
        case 0: shift = 3; break;
        case 1: shift = 96; break;
        case 2: shift = 111; break;
        case 3: shift = 9; break;
        case 4: shift = 244; break;
        case 5: shift = 173; break;
        case 6: shift = 66; break;
        case 7: shift = 172; break;
        case 8: shift = 4; break;
        case 9: shift = 87; break;
        case 10: shift = 238; break;
        case 11: shift = 8; break;
        case 12: shift = 5; break;
        case 13: shift = 231; break;
        case 14: shift = 224; break;
        case 15: shift = 189; break;
        case 16: shift = 218; break;
        case 17: shift = 193; break;
        case 18: shift = 165; break;
        case 19: shift = 44; break;
        case 20: shift = 235; break;
        case 21: shift = 75; break;
        case 22: shift = 80; break;
        case 23: shift = 45; break;
        case 24: shift = 18; break;
        case 25: shift = 100; break;
        case 26: shift = 253; break;
        case 27: shift = 188; break;
        case 28: shift = 134; break;
        case 29: shift = 67; break;
        case 30: shift = 195; break;
        case 31: shift = 226; break;
        case 32: shift = 55; break;
        case 33: shift = 156; break;
        case 34: shift = 181; break;
        case 35: shift = 19; break;
        case 36: shift = 208; break;
        case 37: shift = 11; break;
        case 38: shift = 129; break;
        case 39: shift = 84; break;
        case 40: shift = 148; break;
        case 41: shift = 81; break;
        case 42: shift = 72; break;
        case 43: shift = 107; break;
        case 44: shift = 27; break;
        case 45: shift = 177; break;
        case 46: shift = 157; break;
        case 47: shift = 158; break;
        case 48: shift = 196; break;
        case 49: shift = 245; break;
        case 50: shift = 90; break;
        case 51: shift = 126; break;
        case 52: shift = 127; break;
        case 53: shift = 236; break;
        case 54: shift = 71; break;
        case 55: shift = 247; break;
        case 56: shift = 204; break;
        case 57: shift = 112; break;
        case 58: shift = 237; break;
        case 59: shift = 114; break;
        case 60: shift = 145; break;
        case 61: shift = 24; break;
        case 62: shift = 106; break;
        case 63: shift = 49; break;
        case 64: shift = 120; break;
        case 65: shift = 39; break;
        case 66: shift = 63; break;
        case 67: shift = 136; break;
        case 68: shift = 211; break;
        case 69: shift = 149; break;
        case 70: shift = 57; break;
        case 71: shift = 248; break;
        case 72: shift = 95; break;
        case 73: shift = 130; break;
        case 74: shift = 178; break;
        case 75: shift = 118; break;
        case 76: shift = 61; break;
        case 77: shift = 16; break;
        case 78: shift = 191; break;
        case 79: shift = 250; break;
        case 80: shift = 42; break;
        case 81: shift = 115; break;
        case 82: shift = 58; break;
        case 83: shift = 176; break;
        case 84: shift = 31; break;
        case 85: shift = 25; break;
        case 86: shift = 227; break;
        case 87: shift = 46; break;
        case 88: shift = 210; break;
        case 89: shift = 240; break;
        case 90: shift = 146; break;
        case 91: shift = 38; break;
        case 92: shift = 143; break;
        case 93: shift = 186; break;
        case 94: shift = 92; break;
        case 95: shift = 170; break;
        case 96: shift = 159; break;
        case 97: shift = 82; break;
        case 98: shift = 175; break;
        case 99: shift = 131; break;
        case 100: shift = 103; break;
        case 101: shift = 139; break;
        case 102: shift = 64; break;
        case 103: shift = 78; break;
        case 104: shift = 109; break;
        case 105: shift = 10; break;
        case 106: shift = 54; break;
        case 107: shift = 98; break;
        case 108: shift = 79; break;
        case 109: shift = 34; break;
        case 110: shift = 124; break;
        case 111: shift = 108; break;
        case 112: shift = 7; break;
        case 113: shift = 50; break;
        case 114: shift = 110; break;
        case 115: shift = 255; break;
        case 116: shift = 150; break;
        case 117: shift = 200; break;
        case 118: shift = 194; break;
        case 119: shift = 6; break;
        case 120: shift = 1; break;
        case 121: shift = 59; break;
        case 122: shift = 43; break;
        case 123: shift = 89; break;
        case 124: shift = 105; break;
        case 125: shift = 205; break;
        case 126: shift = 22; break;
        case 127: shift = 15; break;
        case 128: shift = 30; break;
        case 129: shift = 234; break;
        case 130: shift = 198; break;
        case 131: shift = 23; break;
        case 132: shift = 213; break;
        case 133: shift = 40; break;
        case 134: shift = 125; break;
        case 135: shift = 215; break;
        case 136: shift = 140; break;
        case 137: shift = 97; break;
        case 138: shift = 135; break;
        case 139: shift = 73; break;
        case 140: shift = 219; break;
        case 141: shift = 37; break;
        case 142: shift = 185; break;
        case 143: shift = 56; break;
        case 144: shift = 76; break;
        case 145: shift = 65; break;
        case 146: shift = 26; break;
        case 147: shift = 142; break;
        case 148: shift = 60; break;
        case 149: shift = 33; break;
        case 150: shift = 164; break;
        case 151: shift = 48; break;
        case 152: shift = 169; break;
        case 153: shift = 168; break;
        case 154: shift = 52; break;
        case 155: shift = 212; break;
        case 156: shift = 28; break;
        case 157: shift = 32; break;
        case 158: shift = 14; break;
        case 159: shift = 161; break;
        case 160: shift = 137; break;
        case 161: shift = 62; break;
        case 162: shift = 155; break;
        case 163: shift = 233; break;
        case 164: shift = 229; break;
        case 165: shift = 47; break;
        case 166: shift = 251; break;
        case 167: shift = 69; break;
        case 168: shift = 20; break;
        case 169: shift = 41; break;
        case 170: shift = 239; break;
        case 171: shift = 230; break;
        case 172: shift = 187; break;
        case 173: shift = 243; break;
        case 174: shift = 163; break;
        case 175: shift = 70; break;
        case 176: shift = 35; break;
        case 177: shift = 182; break;
        case 178: shift = 13; break;
        case 179: shift = 207; break;
        case 180: shift = 102; break;
        case 181: shift = 242; break;
        case 182: shift = 86; break;
        case 183: shift = 160; break;
        case 184: shift = 138; break;
        case 185: shift = 167; break;
        case 186: shift = 197; break;
        case 187: shift = 153; break;
        case 188: shift = 91; break;
        case 189: shift = 113; break;
        case 190: shift = 104; break;
        case 191: shift = 174; break;
        case 192: shift = 116; break;
        case 193: shift = 123; break;
        case 194: shift = 216; break;
        case 195: shift = 166; break;
        case 196: shift = 162; break;
        case 197: shift = 132; break;
        case 198: shift = 202; break;
        case 199: shift = 221; break;
        case 200: shift = 203; break;
        case 201: shift = 141; break;
        case 202: shift = 21; break;
        case 203: shift = 171; break;
        case 204: shift = 152; break;
        case 205: shift = 77; break;
        case 206: shift = 144; break;
        case 207: shift = 223; break;
        case 208: shift = 83; break;
        case 209: shift = 180; break;
        case 210: shift = 93; break;
        case 211: shift = 206; break;
        case 212: shift = 119; break;
        case 213: shift = 214; break;
        case 214: shift = 94; break;
        case 215: shift = 2; break;
        case 216: shift = 232; break;
        case 217: shift = 209; break;
        case 218: shift = 249; break;
        case 219: shift = 190; break;
        case 220: shift = 199; break;
        case 221: shift = 101; break;
        case 222: shift = 222; break;
        case 223: shift = 179; break;
        case 224: shift = 88; break;
        case 225: shift = 151; break;
        case 226: shift = 192; break;
        case 227: shift = 85; break;
        case 228: shift = 184; break;
        case 229: shift = 17; break;
        case 230: shift = 29; break;
        case 231: shift = 246; break;
        case 232: shift = 133; break;
        case 233: shift = 201; break;
        case 234: shift = 228; break;
        case 235: shift = 183; break;
        case 236: shift = 252; break;
        case 237: shift = 220; break;
        case 238: shift = 121; break;
        case 239: shift = 12; break;
        case 240: shift = 53; break;
        case 241: shift = 225; break;
        case 242: shift = 68; break;
        case 243: shift = 0; break;
        case 244: shift = 217; break;
        case 245: shift = 147; break;
        case 246: shift = 36; break;
        case 247: shift = 122; break;
        case 248: shift = 128; break;
        case 249: shift = 117; break;
        case 250: shift = 99; break;
        case 251: shift = 254; break;
        case 252: shift = 74; break;
        case 253: shift = 241; break;
        case 254: shift = 51; break;
        default: shift = 154; break;
      }
      // Both masks come from seed ^ key, so the same slot yields different text under different
      // keys.
      int mixed = seed ^ key;
      // Low byte minus shift, wrapped into 0..255. For example, low byte 10 with shift 30 gives
      // -20, which becomes 236.
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      // The second byte of mixed gives the mask for odd positions in the same way.
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        // Even and odd positions keep separate running masks.
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          // After each character the mask is rotated right by three within eight bits and XORed
          // with the unmasked character; mask 1, for instance, rotates to 32. Each output
          // therefore depends on every earlier character of the same parity.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached. Concurrent first calls may each compute the value, and each stores an
      // equal string.
      xmlTag0[slot] = new String(chars).intern();
    }
    return xmlTag0[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased and performs no check at runtime, so a checked exception leaves
    // without being declared. The RuntimeException return type lets callers write throw
    // sneakyThrow(t), which tells the compiler that path ends there.
    throw (T) thrown;
  }
}
