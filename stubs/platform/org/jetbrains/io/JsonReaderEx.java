// Stand-in for the IDE platform: a pull reader of JSON text that can be copied at any position.
package org.jetbrains.io;

import com.google.gson.stream.JsonToken;

public final class JsonReaderEx {
  private static final int EMPTY_DOCUMENT = 0, NONEMPTY_DOCUMENT = 1, EMPTY_ARRAY = 2, NONEMPTY_ARRAY = 3,
    EMPTY_OBJECT = 4, DANGLING_NAME = 5, NONEMPTY_OBJECT = 6;

  private final CharSequence in;
  private int position;
  private int[] stack;
  private int stackSize;
  private JsonToken peeked;

  public JsonReaderEx(CharSequence in) {
    this(in, 0, new int[]{EMPTY_DOCUMENT, 0, 0, 0, 0, 0, 0, 0}, 1, null);
  }

  private JsonReaderEx(CharSequence in, int position, int[] stack, int stackSize, JsonToken peeked) {
    this.in = in;
    this.position = position;
    this.stack = stack;
    this.stackSize = stackSize;
    this.peeked = peeked;
  }

  /** An independent reader continuing from the current position. */
  public JsonReaderEx subReader() {
    return new JsonReaderEx(in, position, stack.clone(), stackSize, peeked);
  }

  public JsonToken peek() {
    if (peeked == null) peeked = doPeek();
    return peeked;
  }

  public boolean hasNext() {
    JsonToken token = peek();
    return token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY && token != JsonToken.END_DOCUMENT;
  }

  public JsonReaderEx beginObject() {
    expect(JsonToken.BEGIN_OBJECT);
    position++;
    push(EMPTY_OBJECT);
    return this;
  }

  public void endObject() {
    expect(JsonToken.END_OBJECT);
    position++;
    stackSize--;
  }

  public JsonReaderEx beginArray() {
    expect(JsonToken.BEGIN_ARRAY);
    position++;
    push(EMPTY_ARRAY);
    return this;
  }

  public void endArray() {
    expect(JsonToken.END_ARRAY);
    position++;
    stackSize--;
  }

  public String nextName() {
    expect(JsonToken.NAME);
    String name = readQuoted();
    stack[stackSize - 1] = DANGLING_NAME;
    return name;
  }

  /** The next name, or null (nothing consumed) at the end of the object. */
  public String nextNameOrNull() {
    return peek() == JsonToken.NAME ? nextName() : null;
  }

  public String nextString() {
    return nextString(false);
  }

  /** With anyPrimitiveAsString, booleans and null are given as their literal text too. */
  public String nextString(boolean anyPrimitiveAsString) {
    JsonToken token = peek();
    if (token == JsonToken.STRING) {
      return readQuoted();
    }
    if (token == JsonToken.NUMBER || (anyPrimitiveAsString && (token == JsonToken.BOOLEAN || token == JsonToken.NULL))) {
      return readLiteral();
    }
    throw error("Expected a string but was " + token);
  }

  public String nextNullableString() {
    if (peek() == JsonToken.NULL) {
      nextNull();
      return null;
    }
    return nextString();
  }

  public boolean nextBoolean() {
    expect(JsonToken.BOOLEAN);
    return Boolean.parseBoolean(readLiteral());
  }

  public void nextNull() {
    expect(JsonToken.NULL);
    readLiteral();
  }

  public double nextDouble() {
    JsonToken token = peek();
    if (token != JsonToken.NUMBER && token != JsonToken.STRING) throw error("Expected a number but was " + token);
    return Double.parseDouble(token == JsonToken.STRING ? readQuoted() : readLiteral());
  }

  public long nextLong() {
    // Goes through a double, so a long beyond 2^53 can come back rounded in this stub, unlike the
    // IDE's reader, which, like Gson's, parses whole numbers as longs exactly.
    double value = nextDouble();
    if (value != (long)value) throw new NumberFormatException("Expected a long but was " + value);
    return (long)value;
  }

  public int nextInt() {
    long value = nextLong();
    if (value != (int)value) throw new NumberFormatException("Expected an int but was " + value);
    return (int)value;
  }

  public void skipValue() {
    JsonToken token = peek();
    switch (token) {
      case BEGIN_OBJECT -> {
        beginObject();
        while (hasNext()) {
          nextName();
          skipValue();
        }
        endObject();
      }
      case BEGIN_ARRAY -> {
        beginArray();
        while (hasNext()) skipValue();
        endArray();
      }
      case NAME -> nextName();
      case STRING -> readQuoted();
      case NUMBER, BOOLEAN, NULL -> readLiteral();
      default -> throw error("Unexpected " + token);
    }
  }

  private void push(int scope) {
    if (stackSize == stack.length) stack = java.util.Arrays.copyOf(stack, stackSize * 2);
    stack[stackSize++] = scope;
    peeked = null;
  }

  private void expect(JsonToken expected) {
    JsonToken token = peek();
    if (token != expected) throw error("Expected " + expected + " but was " + token);
    peeked = null;
  }

  private JsonToken doPeek() {
    int scope = stack[stackSize - 1];
    char c;
    switch (scope) {
      case EMPTY_DOCUMENT -> {
        stack[stackSize - 1] = NONEMPTY_DOCUMENT;
        return valueToken(nextNonWhitespace());
      }
      case NONEMPTY_DOCUMENT -> {
        skipWhitespace();
        if (position >= in.length()) return JsonToken.END_DOCUMENT;
        throw error("Text after the document");
      }
      case EMPTY_ARRAY, NONEMPTY_ARRAY -> {
        c = nextNonWhitespace();
        if (c == ']') return JsonToken.END_ARRAY;
        if (scope == NONEMPTY_ARRAY) {
          if (c != ',') throw error("Expected ',' in array");
          position++;
          c = nextNonWhitespace();
        }
        stack[stackSize - 1] = NONEMPTY_ARRAY;
        return valueToken(c);
      }
      case EMPTY_OBJECT, NONEMPTY_OBJECT -> {
        c = nextNonWhitespace();
        if (c == '}') return JsonToken.END_OBJECT;
        if (scope == NONEMPTY_OBJECT) {
          if (c != ',') throw error("Expected ',' in object");
          position++;
          c = nextNonWhitespace();
        }
        if (c != '"') throw error("Expected a name");
        return JsonToken.NAME;
      }
      case DANGLING_NAME -> {
        if (nextNonWhitespace() != ':') throw error("Expected ':'");
        position++;
        stack[stackSize - 1] = NONEMPTY_OBJECT;
        return valueToken(nextNonWhitespace());
      }
      default -> throw new IllegalStateException();
    }
  }

  private JsonToken valueToken(char c) {
    return switch (c) {
      case '{' -> JsonToken.BEGIN_OBJECT;
      case '[' -> JsonToken.BEGIN_ARRAY;
      case '"' -> JsonToken.STRING;
      // Only the first character is checked here, so any word starting with t or f counts as a
      // boolean and any starting with n as null, unlike the IDE's reader, which matches the whole
      // keyword; a number is likewise taken up to the next delimiter without checking its form.
      case 't', 'f' -> JsonToken.BOOLEAN;
      case 'n' -> JsonToken.NULL;
      default -> {
        if (c == '-' || (c >= '0' && c <= '9')) yield JsonToken.NUMBER;
        throw error("Unexpected character '" + c + "'");
      }
    };
  }

  private void skipWhitespace() {
    while (position < in.length() && Character.isWhitespace(in.charAt(position))) position++;
  }

  private char nextNonWhitespace() {
    skipWhitespace();
    if (position >= in.length()) throw error("End of input");
    return in.charAt(position);
  }

  private String readLiteral() {
    peeked = null;
    int start = position;
    while (position < in.length()) {
      char c = in.charAt(position);
      if (c == ',' || c == '}' || c == ']' || c == ':' || Character.isWhitespace(c)) break;
      position++;
    }
    return in.subSequence(start, position).toString();
  }

  private String readQuoted() {
    peeked = null;
    position++;
    StringBuilder builder = new StringBuilder();
    while (true) {
      if (position >= in.length()) throw error("Unterminated string");
      char c = in.charAt(position++);
      if (c == '"') return builder.toString();
      if (c != '\\') {
        builder.append(c);
        continue;
      }
      char escaped = in.charAt(position++);
      switch (escaped) {
        case 'b' -> builder.append('\b');
        case 'f' -> builder.append('\f');
        case 'n' -> builder.append('\n');
        case 'r' -> builder.append('\r');
        case 't' -> builder.append('\t');
        case 'u' -> {
          builder.append((char)Integer.parseInt(in.subSequence(position, position + 4).toString(), 16));
          position += 4;
        }
        default -> builder.append(escaped);
      }
    }
  }

  private IllegalStateException error(String message) {
    return new IllegalStateException(message + " at " + position);
  }
}
