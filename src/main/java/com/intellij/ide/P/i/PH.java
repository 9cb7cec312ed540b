/*
 * Reads a JSON byte array with Jackson's streaming parser and reports what it finds to a handler
 * of type lD: where objects and arrays start and end, and each scalar value with its field name.
 * The readers call one another and the handler through reflection. In each hop, p.a builds the
 * argument array, p.d returns a Method chosen by a constant and the caller's key, and
 * InvocationTargetException is unwrapped. When the handler answers false to an end or scalar
 * callback, ls is thrown, and the top-level reader catches it to stop early and still return the
 * handler. The three public P overloads wrap bytes, key and context objects (in lE or PR when
 * needed) and pass them to reflectively chosen methods. Error-message prefixes come from a(int,
 * int, int), which decodes entries of a on first use and caches them in b.
 */
package com.intellij.ide.P.i;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class PH {
  /**
   * Strings unpacked by the static initializer, one per chunk; a(int, int, int) picks an entry by
   * index and decodes it a second time before use.
   */
  private static final String[] a;
  /**
   * Per-index cache for a(int, int, int), the same size as the initializer's two-entry table; an
   * entry stays null until that index is first requested.
   */
  private static final String[] b;

  // Unpacks the string table into a; b caches the strings decoded by a(int, int, int).
  static {
    // The loop writes one entry per chunk, so the packed data must hold at most two chunks.
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Only the first chunk's length is fixed here; every later length is read from the char that
    // directly follows the previous chunk.
    char chunkLength = '\u0011';
    // Starting at -1 and incrementing at the top of each pass makes the first chunk start at 0 and
    // each later chunk start just past its length char; with length 17, the first chunk is [0,
    // 17), the length char is at 17, and the next chunk starts at 18.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the position within the chunk, and each char is XORed
        // with 7 ^ mask; for example, position 8 gives 8 % 7 = 1, so mask 113, and the char is
        // XORed with 7 ^ 113 = 118.
        switch (index % 7) {
          case 0:
            mask = 94;
            break;
          case 1:
            mask = 113;
            break;
          case 2:
            mask = 126;
            break;
          case 3:
            mask = 16;
            break;
          case 4:
            mask = 35;
            break;
          case 5:
            mask = 82;
            break;
          default:
            mask = 101;
            break;
        }
        chars[index] = (char) (chars[index] ^ (7 ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // Stepping past the chunk lands on its length char; when that offset reaches the end of the
      // packed data, there are no more chunks and the loop stops.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    a = decoded;
    b = new String[2];
  }

  /**
   * Derives an argument key from the caller's key, has p.a build the arguments from bytes, that
   * key and the context, and calls the Method from p.d as a static method (null receiver). The
   * callee's result is returned unchanged.
   */
  public static Object P(long key, byte[] bytes, le context) throws Throwable {
    Object[] args = com.jetbrains.codeWithMe.model.p.a(bytes, key ^ 0x61e9a5f7eff2L, context, null);
    Method method = com.jetbrains.codeWithMe.model.p.d(6211684805120548121L, key);
    try {
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Wraps name, context and a key derived from the caller's key in an lE. It passes that with the
   * bytes to a reflectively chosen static method and returns a String read from the lE the callee
   * returns.
   */
  public static Object P(byte[] bytes, long key, le context, String name) throws Throwable {
    Object[] args = com.jetbrains.codeWithMe.model.p.a(key ^ 0x6ae7c1662094L, bytes, new lE(name, context, key ^ 0x7b9e9fa85a10L));
    Method method = com.jetbrains.codeWithMe.model.p.d(-4748539874171547835L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // Fails with ClassCastException if the callee returns anything other than an lE.
    lE namedResult = (lE) result;
    // p.c returns an accessor whose get reads a value out of the returned lE; that value is cast
    // to String, so it must be a String or null.
    return (String) com.jetbrains.codeWithMe.model.p.c(-4749553234241867042L, key).get(namedResult);
  }

  /**
   * Makes two reflective calls in sequence: a static call that takes a PR bundle and returns one,
   * then an instance call on that returned bundle, whose result becomes the return value.
   */
  public static Object P(long key, byte[] bytes, le context, le... extraContexts) throws Throwable {
    // Each of the three keys is the caller's key XORed with its own constant, so one caller key
    // yields a distinct key for bundling, for parsing and for reading the result.
    long bundleKey = key ^ 0x51de9d474146L;
    long parseKey = key ^ 0x44e3af49c700L;
    long resultKey = key ^ 0x22e50f9dbbc1L;
    // The bundle holds the main context and the varargs array, which may be empty when the caller
    // passes no extra contexts.
    Object[] args = com.jetbrains.codeWithMe.model.p.a(parseKey, bytes, new PR(bundleKey, extraContexts, context));
    Method method = com.jetbrains.codeWithMe.model.p.d(6453062471381280977L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    PR bundle = (PR) result;
    Object[] resultArgs = com.jetbrains.codeWithMe.model.p.a(resultKey);
    Method resultMethod = com.jetbrains.codeWithMe.model.p.d(6449837488788009521L, key);
    try {
      // Unlike the earlier calls, this one has a receiver: the method is invoked on the bundle
      // returned by the first call.
      return resultMethod.invoke(bundle, resultArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Top-level reader: opens a parser over the bytes, moves to the first token and hands the parser
   * and handler to the reflectively chosen reader. It returns the same handler it was given, so
   * the caller reads results from the handler's own state.
   */
  private static lD P(long key, byte[] bytes, lD handler) throws Throwable {
    long readKey = key ^ 0x1b1eb4d480ccL;
    com.intellij.ide.P.u[] flags = Q.P();
    try {
      // A new parser is positioned before the first token, so nextToken below is needed before any
      // reader can inspect currentToken.
      JsonParser parser = new JsonFactory().createParser(bytes);
      try {
        // For empty input nextToken returns null, so nothing is dispatched and the handler comes
        // back untouched.
        if (flags != null && parser.nextToken() != null) {
          // The root value has no field name, so null is passed where nested values get their
          // field name.
          Object[] args = com.jetbrains.codeWithMe.model.p.a(null, parser, readKey, handler);
          Method method = com.jetbrains.codeWithMe.model.p.d(-7024820198133871264L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (Throwable th) {
        if (key > 0L && (flags == null || parser != null)) {
          try {
            parser.close();
          } catch (Throwable closeError) {
            th.addSuppressed(closeError);
          }
        }
        throw th;
      }
      if (flags == null || parser != null) {
        parser.close();
      }
    } catch (ls stop) {
      // the handler ended the parse early
    }
    return handler;
  }

  /**
   * Object reader: expects the current token to be START_OBJECT. It asks the handler whether to
   * enter the object, reads or skips the fields, then reports the end to the handler. On a normal
   * return the parser sits on the token after the object's END_OBJECT.
   */
  private static void l(String name, JsonParser parser, long key, lD handler) throws IOException {
    try {
      long startKey = key ^ 0xe6e05f7d446L;
      long fieldsKey = key ^ 0x1a02035878a7L;
      long endKey = key ^ 0x7d1fa84c0b64L;
      long reportKey = key ^ 0x11174a82b46cL;
      com.intellij.ide.P.u[] flags = Q.P();
      JsonToken token = parser.currentToken();
      if (flags != null && token == JsonToken.START_OBJECT) {
        Object[] startArgs = com.jetbrains.codeWithMe.model.p.a(startKey, name);
        Method startMethod = com.jetbrains.codeWithMe.model.p.d(2184189825608720399L, key);
        boolean entered;
        try {
          // The handler's start callback receives the field name, which is null for the root or an
          // array element, and decides whether the fields are read at all.
          entered = (Boolean) startMethod.invoke(handler, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (entered) {
          // Moves past START_OBJECT so the field loop starts on the first FIELD_NAME, or directly
          // on END_OBJECT for an empty object {}.
          parser.nextToken();
          Object[] fieldsArgs = com.jetbrains.codeWithMe.model.p.a(parser, handler, fieldsKey);
          Method fieldsMethod = com.jetbrains.codeWithMe.model.p.d(2184137123248718552L, key);
          try {
            fieldsMethod.invoke(null, fieldsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // skipChildren leaves the parser on the matching END_OBJECT, so the end callback below
          // still runs for an object the handler declined.
          parser.skipChildren();
        }
        token = parser.currentToken();
        if (key > 0L) {
          if (token == JsonToken.END_OBJECT) {
            Object[] endArgs = com.jetbrains.codeWithMe.model.p.a(name, endKey);
            Method endMethod = com.jetbrains.codeWithMe.model.p.d(2183204891972221760L, key);
            boolean accepted;
            try {
              accepted = (Boolean) endMethod.invoke(handler, endArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!accepted) {
              // A false answer from the end callback aborts the whole parse; the top-level reader
              // catches ls and returns normally.
              throw new ls();
            }
            // Consuming END_OBJECT keeps the rule the readers share: after a value is read, the
            // parser sits on the token that follows it.
            parser.nextToken();
            return;
          }
          // Reached when the fields did not end on END_OBJECT; the token found is passed with a
          // reporting key to a reflectively chosen static method.
          Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(token, reportKey);
          Method reportMethod = com.jetbrains.codeWithMe.model.p.d(2183124111518475179L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      }
      // Reached when the reader was entered on anything other than START_OBJECT.
      Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(token, reportKey);
      Method reportMethod = com.jetbrains.codeWithMe.model.p.d(2183124111518475179L, key);
      try {
        reportMethod.invoke(null, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // sneakyThrow lets checked exceptions from reflective callees leave a method that declares
      // only IOException, without wrapping them.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Field loop: runs while the parser is inside an object. For each FIELD_NAME it reads the value
   * under that name. It returns, without consuming it, on the token that closes the container, so
   * the caller can check and consume that token.
   */
  private static void P(JsonParser parser, lD handler, long key) throws IOException {
    try {
      long fieldKey = key ^ 0x5f408b8aabf0L;
      long reportKey = key ^ 0xb1549dacccbL;
      com.intellij.ide.P.u[] flags = Q.P();
      do {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.FIELD_NAME) {
          // The name is captured before the parser moves from FIELD_NAME to the value token.
          String fieldName = parser.currentName();
          parser.nextToken();
          // The value reader is expected to leave the parser on the token after the value, so the
          // next pass sees the next FIELD_NAME or the closing token.
          Object[] fieldArgs = com.jetbrains.codeWithMe.model.p.a(fieldName, fieldKey, parser, handler);
          Method fieldMethod = com.jetbrains.codeWithMe.model.p.d(7416270365650284960L, key);
          try {
            fieldMethod.invoke(null, fieldArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flags == null) {
            return;
          }
          continue;
        }
        if (key >= 0L && flags != null) {
          // END_OBJECT is left as the current token on purpose; the object reader checks it and
          // calls the handler's end callback.
          if (token == JsonToken.END_OBJECT) {
            return;
          }
          if (key == 0L) {
            continue;
          }
          if (token == JsonToken.END_ARRAY) {
            return;
          }
        } else if (token == JsonToken.END_OBJECT && flags != null) {
          return;
        }
        // Any other token inside an object, such as a bare value with no field name, is passed to
        // a reflectively chosen reporting method.
        Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(token, reportKey);
        Method reportMethod = com.jetbrains.codeWithMe.model.p.d(7416049601347476236L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (flags != null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Value reader: branches on the current token. Scalars go straight to the handler; START_OBJECT
   * and START_ARRAY are handed to readers with arguments in the order of this class's object and
   * array readers; anything else produces an error message naming the token.
   */
  private static void K(String name, long key, JsonParser parser, lD handler) throws IOException {
    try {
      long scalarKey = key ^ 0x61c3def99063L;
      long objectKey = key ^ 0x454288d2d357L;
      long arrayKey = key ^ 0x6c9f9d61a8c3L;
      com.intellij.ide.P.u[] flags = Q.P();
      JsonToken token = parser.currentToken();
      // Jackson counts strings, numbers, true, false and null as scalar values, and getText gives
      // their text form; for example, 42 arrives as "42" and true as "true".
      if (flags != null && token.isScalarValue()) {
        Object[] scalarArgs = com.jetbrains.codeWithMe.model.p.a(name, parser.getText(), scalarKey);
        Method scalarMethod = com.jetbrains.codeWithMe.model.p.d(-3667649926411610034L, key);
        boolean accepted;
        try {
          accepted = (Boolean) scalarMethod.invoke(handler, scalarArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!accepted) {
          // A false answer from the handler stops the whole parse through ls, just as a false end
          // callback does.
          throw new ls();
        }
        // Moves past the scalar so the caller sees the next field, element or closing token.
        parser.nextToken();
        return;
      }
      if (key >= 0L && flags != null) {
        if (token == JsonToken.START_OBJECT) {
          // Arguments are name, parser, key and handler, the same order as the object reader l's
          // parameters.
          Object[] objectArgs = com.jetbrains.codeWithMe.model.p.a(name, parser, objectKey, handler);
          Method objectMethod = com.jetbrains.codeWithMe.model.p.d(-3667744962839339269L, key);
          try {
            objectMethod.invoke(null, objectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        if (token == JsonToken.START_ARRAY) {
          // Arguments match the array reader's parameter order: name, parser, key, handler.
          Object[] arrayArgs = com.jetbrains.codeWithMe.model.p.a(name, parser, arrayKey, handler);
          Method arrayMethod = com.jetbrains.codeWithMe.model.p.d(-3668180000631445787L, key);
          try {
            arrayMethod.invoke(null, arrayArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      } else if (token == JsonToken.START_OBJECT) {
        Object[] arrayArgs = com.jetbrains.codeWithMe.model.p.a(name, parser, arrayKey, handler);
        Method arrayMethod = com.jetbrains.codeWithMe.model.p.d(-3668180000631445787L, key);
        try {
          arrayMethod.invoke(null, arrayArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null) {
          return;
        }
      }
      // The message is a decoded prefix followed by the token's enum name, such as END_ARRAY.
      // Casting to int keeps only the low 32 bits of key, and a(int, int, int) mixes those bits
      // into both its index and its decode keys.
      String tokenName = token.name();
      Object[] errorArgs = com.jetbrains.codeWithMe.model.p.a(a(-826920630 - 227, 826920630 - 12530, (int) key) + tokenName);
      Method errorMethod = com.jetbrains.codeWithMe.model.p.d(-3668081189024866835L, key);
      try {
        errorMethod.invoke(null, errorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Array reader: expects START_ARRAY. It asks the handler whether to enter, reads each element or
   * skips the whole array, then reports the end. On a normal return the parser sits past the
   * matching END_ARRAY.
   */
  private static void P(String name, JsonParser parser, long key, lD handler) throws IOException {
    try {
      long startKey = key ^ 0x288beb40b4faL;
      long valueKey = key ^ 0x6c9f9d61a8c3L;
      long endKey = key ^ 0x1d870d2da0e0L;
      long reportKey = key ^ 0x38ca5f31cff8L;
      com.intellij.ide.P.u[] flags = Q.P();
      JsonToken token = parser.currentToken();
      if (flags != null && token == JsonToken.START_ARRAY) {
        Object[] startArgs = com.jetbrains.codeWithMe.model.p.a(startKey, name);
        Method startMethod = com.jetbrains.codeWithMe.model.p.d(7338789075213708893L, key);
        boolean entered;
        try {
          entered = (Boolean) startMethod.invoke(handler, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (entered) {
          // Moves past START_ARRAY; for an empty array [] the current token is already END_ARRAY
          // and the loop body never runs.
          parser.nextToken();
          while (parser.currentToken() != JsonToken.END_ARRAY) {
            // Elements have no field name, so null is passed. Each element read must advance the
            // parser, or currentToken would stay the same and the loop would not end.
            Object[] valueArgs = com.jetbrains.codeWithMe.model.p.a(null, valueKey, parser, handler);
            Method valueMethod = com.jetbrains.codeWithMe.model.p.d(7338845689905705619L, key);
            try {
              valueMethod.invoke(null, valueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } else {
          // Leaves the parser on the matching END_ARRAY, so the end callback still runs for a
          // skipped array.
          parser.skipChildren();
        }
        token = parser.currentToken();
        if (key >= 0L) {
          if (token == JsonToken.END_ARRAY) {
            // Here the end callback's arguments are key then name, the reverse of the object
            // reader's name then key.
            Object[] endArgs = com.jetbrains.codeWithMe.model.p.a(endKey, name);
            Method endMethod = com.jetbrains.codeWithMe.model.p.d(7339026391061484724L, key);
            boolean accepted;
            try {
              accepted = (Boolean) endMethod.invoke(handler, endArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!accepted) {
              throw new ls();
            }
            // Consumes END_ARRAY so the enclosing reader resumes on the token after the array.
            parser.nextToken();
            return;
          }
          Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(token, reportKey);
          Method reportMethod = com.jetbrains.codeWithMe.model.p.d(7338661828560771135L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      }
      // Reached when the reader was entered on anything other than START_ARRAY.
      Object[] reportArgs = com.jetbrains.codeWithMe.model.p.a(token, reportKey);
      Method reportMethod = com.jetbrains.codeWithMe.model.p.d(7338661828560771135L, key);
      try {
        reportMethod.invoke(null, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a message from a decoded prefix and the token's enum name, then passes it to a
   * reflectively chosen static method.
   */
  private static void P(JsonToken token, long key) throws IOException {
    try {
      String tokenName = token.name();
      Object[] args = com.jetbrains.codeWithMe.model.p.a(a(216396570 + 25667, -216396570 + -(char) -30938, (int) key)
          + tokenName);
      Method method = com.jetbrains.codeWithMe.model.p.d(-6187084136999470378L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void P(String message) throws IOException {
    // Every call throws; KD carries the given message as-is.
    throw new KD(message);
  }

  private static Throwable a(Throwable th) {
    return th;
  }

  /**
   * Returns the decoded string at an index derived from id and key, decoding it on first use and
   * then serving it from the cache b.
   */
  private static String a(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ constant are kept, and the result must fall within a and
    // b (two entries), or the array access throws.
    int index = (id ^ key ^ 0xfffff9f6) & 0xffff;
    // The cache is keyed by index alone, so the seed and key of the first call for an index fix
    // the cached string for every later call with that index.
    if (b[index] == null) {
      char[] charArray = a[index].toCharArray();
      int shift;
      // The low byte of the first encoded char picks shift from a fixed table of 256 values; cases
      // cover 0 to 254, so the default is reached only by 255.
      switch (charArray[0] & 0xff) {
        case 0:
          shift = 245;
          break;
        case 1:
          shift = 174;
          break;
        case 2:
          shift = 76;
          break;
        case 3:
          shift = 223;
          break;
        case 4:
          shift = 104;
          break;
        case 5:
          shift = 193;
          break;
        case 6:
          shift = 150;
          break;
        case 7:
          shift = 217;
          break;
        case 8:
          shift = 163;
          break;
        case 9:
          shift = 187;
          break;
        case 10:
          shift = 222;
          break;
        case 11:
          shift = 49;
          break;
        case 12:
          shift = 157;
          break;
        case 13:
          shift = 204;
          break;
        case 14:
          shift = 188;
          break;
        case 15:
          shift = 167;
          break;
        case 16:
          shift = 62;
          break;
        case 17:
          shift = 240;
          break;
        case 18:
          shift = 207;
          break;
        case 19:
          shift = 56;
          break;
        case 20:
          shift = 54;
          break;
        case 21:
          shift = 250;
          break;
        case 22:
          shift = 237;
          break;
        case 23:
          shift = 125;
          break;
        case 24:
          shift = 89;
          break;
        case 25:
          shift = 154;
          break;
        case 26:
          shift = 166;
          break;
        case 27:
          shift = 30;
          break;
        case 28:
          shift = 1;
          break;
        case 29:
          shift = 109;
          break;
        case 30:
          shift = 138;
          break;
        case 31:
          shift = 209;
          break;
        case 32:
          shift = 38;
          break;
        case 33:
          shift = 5;
          break;
        case 34:
          shift = 212;
          break;
        case 35:
          shift = 22;
          break;
        case 36:
          shift = 88;
          break;
        case 37:
          shift = 225;
          break;
        case 38:
          shift = 7;
          break;
        case 39:
          shift = 2;
          break;
        case 40:
          shift = 53;
          break;
        case 41:
          shift = 175;
          break;
        case 42:
          shift = 191;
          break;
        case 43:
          shift = 90;
          break;
        case 44:
          shift = 37;
          break;
        case 45:
          shift = 156;
          break;
        case 46:
          shift = 161;
          break;
        case 47:
          shift = 203;
          break;
        case 48:
          shift = 226;
          break;
        case 49:
          shift = 103;
          break;
        case 50:
          shift = 197;
          break;
        case 51:
          shift = 51;
          break;
        case 52:
          shift = 252;
          break;
        case 53:
          shift = 78;
          break;
        case 54:
          shift = 196;
          break;
        case 55:
          shift = 11;
          break;
        case 56:
          shift = 139;
          break;
        case 57:
          shift = 47;
          break;
        case 58:
          shift = 3;
          break;
        case 59:
          shift = 39;
          break;
        case 60:
          shift = 220;
          break;
        case 61:
          shift = 9;
          break;
        case 62:
          shift = 137;
          break;
        case 63:
          shift = 73;
          break;
        case 64:
          shift = 34;
          break;
        case 65:
          shift = 82;
          break;
        case 66:
          shift = 41;
          break;
        case 67:
          shift = 133;
          break;
        case 68:
          shift = 254;
          break;
        case 69:
          shift = 68;
          break;
        case 70:
          shift = 58;
          break;
        case 71:
          shift = 206;
          break;
        case 72:
          shift = 236;
          break;
        case 73:
          shift = 120;
          break;
        case 74:
          shift = 135;
          break;
        case 75:
          shift = 8;
          break;
        case 76:
          shift = 152;
          break;
        case 77:
          shift = 202;
          break;
        case 78:
          shift = 176;
          break;
        case 79:
          shift = 198;
          break;
        case 80:
          shift = 111;
          break;
        case 81:
          shift = 185;
          break;
        case 82:
          shift = 101;
          break;
        case 83:
          shift = 12;
          break;
        case 84:
          shift = 25;
          break;
        case 85:
          shift = 170;
          break;
        case 86:
          shift = 233;
          break;
        case 87:
          shift = 63;
          break;
        case 88:
          shift = 66;
          break;
        case 89:
          shift = 199;
          break;
        case 90:
          shift = 21;
          break;
        case 91:
          shift = 132;
          break;
        case 92:
          shift = 123;
          break;
        case 93:
          shift = 31;
          break;
        case 94:
          shift = 40;
          break;
        case 95:
          shift = 113;
          break;
        case 96:
          shift = 79;
          break;
        case 97:
          shift = 84;
          break;
        case 98:
          shift = 27;
          break;
        case 99:
          shift = 98;
          break;
        case 100:
          shift = 177;
          break;
        case 101:
          shift = 69;
          break;
        case 102:
          shift = 224;
          break;
        case 103:
          shift = 247;
          break;
        case 104:
          shift = 106;
          break;
        case 105:
          shift = 255;
          break;
        case 106:
          shift = 91;
          break;
        case 107:
          shift = 190;
          break;
        case 108:
          shift = 115;
          break;
        case 109:
          shift = 235;
          break;
        case 110:
          shift = 116;
          break;
        case 111:
          shift = 232;
          break;
        case 112:
          shift = 228;
          break;
        case 113:
          shift = 192;
          break;
        case 114:
          shift = 186;
          break;
        case 115:
          shift = 42;
          break;
        case 116:
          shift = 121;
          break;
        case 117:
          shift = 110;
          break;
        case 118:
          shift = 201;
          break;
        case 119:
          shift = 32;
          break;
        case 120:
          shift = 238;
          break;
        case 121:
          shift = 83;
          break;
        case 122:
          shift = 216;
          break;
        case 123:
          shift = 145;
          break;
        case 124:
          shift = 210;
          break;
        case 125:
          shift = 24;
          break;
        case 126:
          shift = 173;
          break;
        case 127:
          shift = 162;
          break;
        case 128:
          shift = 124;
          break;
        case 129:
          shift = 244;
          break;
        case 130:
          shift = 178;
          break;
        case 131:
          shift = 72;
          break;
        case 132:
          shift = 112;
          break;
        case 133:
          shift = 74;
          break;
        case 134:
          shift = 183;
          break;
        case 135:
          shift = 20;
          break;
        case 136:
          shift = 241;
          break;
        case 137:
          shift = 117;
          break;
        case 138:
          shift = 81;
          break;
        case 139:
          shift = 242;
          break;
        case 140:
          shift = 80;
          break;
        case 141:
          shift = 122;
          break;
        case 142:
          shift = 102;
          break;
        case 143:
          shift = 253;
          break;
        case 144:
          shift = 87;
          break;
        case 145:
          shift = 129;
          break;
        case 146:
          shift = 130;
          break;
        case 147:
          shift = 15;
          break;
        case 148:
          shift = 59;
          break;
        case 149:
          shift = 149;
          break;
        case 150:
          shift = 165;
          break;
        case 151:
          shift = 4;
          break;
        case 152:
          shift = 77;
          break;
        case 153:
          shift = 0;
          break;
        case 154:
          shift = 126;
          break;
        case 155:
          shift = 160;
          break;
        case 156:
          shift = 65;
          break;
        case 157:
          shift = 14;
          break;
        case 158:
          shift = 182;
          break;
        case 159:
          shift = 155;
          break;
        case 160:
          shift = 6;
          break;
        case 161:
          shift = 194;
          break;
        case 162:
          shift = 195;
          break;
        case 163:
          shift = 231;
          break;
        case 164:
          shift = 28;
          break;
        case 165:
          shift = 67;
          break;
        case 166:
          shift = 144;
          break;
        case 167:
          shift = 159;
          break;
        case 168:
          shift = 48;
          break;
        case 169:
          shift = 180;
          break;
        case 170:
          shift = 146;
          break;
        case 171:
          shift = 105;
          break;
        case 172:
          shift = 107;
          break;
        case 173:
          shift = 179;
          break;
        case 174:
          shift = 57;
          break;
        case 175:
          shift = 13;
          break;
        case 176:
          shift = 100;
          break;
        case 177:
          shift = 114;
          break;
        case 178:
          shift = 229;
          break;
        case 179:
          shift = 131;
          break;
        case 180:
          shift = 136;
          break;
        case 181:
          shift = 46;
          break;
        case 182:
          shift = 246;
          break;
        case 183:
          shift = 213;
          break;
        case 184:
          shift = 134;
          break;
        case 185:
          shift = 19;
          break;
        case 186:
          shift = 52;
          break;
        case 187:
          shift = 99;
          break;
        case 188:
          shift = 119;
          break;
        case 189:
          shift = 50;
          break;
        case 190:
          shift = 108;
          break;
        case 191:
          shift = 218;
          break;
        case 192:
          shift = 93;
          break;
        case 193:
          shift = 147;
          break;
        case 194:
          shift = 168;
          break;
        case 195:
          shift = 158;
          break;
        case 196:
          shift = 189;
          break;
        case 197:
          shift = 148;
          break;
        case 198:
          shift = 35;
          break;
        case 199:
          shift = 61;
          break;
        case 200:
          shift = 227;
          break;
        case 201:
          shift = 141;
          break;
        case 202:
          shift = 16;
          break;
        case 203:
          shift = 45;
          break;
        case 204:
          shift = 127;
          break;
        case 205:
          shift = 153;
          break;
        case 206:
          shift = 251;
          break;
        case 207:
          shift = 86;
          break;
        case 208:
          shift = 200;
          break;
        case 209:
          shift = 181;
          break;
        case 210:
          shift = 94;
          break;
        case 211:
          shift = 208;
          break;
        case 212:
          shift = 26;
          break;
        case 213:
          shift = 230;
          break;
        case 214:
          shift = 151;
          break;
        case 215:
          shift = 64;
          break;
        case 216:
          shift = 164;
          break;
        case 217:
          shift = 23;
          break;
        case 218:
          shift = 55;
          break;
        case 219:
          shift = 234;
          break;
        case 220:
          shift = 215;
          break;
        case 221:
          shift = 118;
          break;
        case 222:
          shift = 249;
          break;
        case 223:
          shift = 248;
          break;
        case 224:
          shift = 85;
          break;
        case 225:
          shift = 184;
          break;
        case 226:
          shift = 142;
          break;
        case 227:
          shift = 221;
          break;
        case 228:
          shift = 243;
          break;
        case 229:
          shift = 97;
          break;
        case 230:
          shift = 29;
          break;
        case 231:
          shift = 172;
          break;
        case 232:
          shift = 140;
          break;
        case 233:
          shift = 169;
          break;
        case 234:
          shift = 239;
          break;
        case 235:
          shift = 17;
          break;
        case 236:
          shift = 219;
          break;
        case 237:
          shift = 128;
          break;
        case 238:
          shift = 36;
          break;
        case 239:
          shift = 70;
          break;
        case 240:
          shift = 92;
          break;
        case 241:
          shift = 171;
          break;
        case 242:
          shift = 60;
          break;
        case 243:
          shift = 44;
          break;
        case 244:
          shift = 211;
          break;
        case 245:
          shift = 205;
          break;
        case 246:
          shift = 71;
          break;
        case 247:
          shift = 33;
          break;
        case 248:
          shift = 75;
          break;
        case 249:
          shift = 214;
          break;
        case 250:
          shift = 18;
          break;
        case 251:
          shift = 10;
          break;
        case 252:
          shift = 43;
          break;
        case 253:
          shift = 143;
          break;
        case 254:
          shift = 96;
          break;
        default:
          shift = 95;
          break;
      }
      // Both decode keys come from seed ^ key minus shift, wrapped into 0..255. For example, mixed
      // 0x1234 with shift 100 gives evenKey 52 - 100 + 256 = 208 (from the low byte 0x34) and
      // oddKey 18 - 100 + 256 = 174 (from the byte 0x12).
      int mixed = seed ^ key;
      int evenKey = (mixed & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 65535) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions use oddKey. After each char, its key is
      // rotated right by 3 within 8 bits and XORed with the decoded char; for example, key 1
      // becomes 32 before the XOR. Each char therefore depends on every earlier char of the same
      // parity.
      for (int pos = 0; pos < charArray.length; pos++) {
        if (pos % 2 == 0) {
          charArray[pos] = (char) (charArray[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3) | (evenKey << 5)) ^ charArray[pos];
          evenKey &= 255;
        } else {
          charArray[pos] = (char) (charArray[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3) | (oddKey << 5)) ^ charArray[pos];
          oddKey &= 255;
        }
      }
      // The decoded string is interned and stored, so later calls for this index skip decoding.
      b[index] = new String(charArray).intern();
    }
    return b[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so no cast happens at run time and the original
    // throwable propagates as it is. The RuntimeException return type only lets callers write
    // throw sneakyThrow(e); the method never returns.
    throw (T) thrown;
  }
}
