// Stand-in for the IDE platform: the name of a text colour and font style of the colour scheme.
package com.intellij.openapi.editor.colors;

public final class TextAttributesKey {
  private static final java.util.concurrent.ConcurrentMap<String, TextAttributesKey> ourRegistry = new java.util.concurrent.ConcurrentHashMap<>();

  private final String myName;
  private volatile TextAttributesKey myFallbackAttributeKey;

  private TextAttributesKey(String name) {
    myName = name;
  }

  /** Keys are registered by name: the same name gives the same key. */
  public static TextAttributesKey createTextAttributesKey(String name) {
    return ourRegistry.computeIfAbsent(name, TextAttributesKey::new);
  }

  /** Gives the key a fallback unless it already has one. */
  public static TextAttributesKey createTextAttributesKey(String name, TextAttributesKey fallbackAttributeKey) {
    TextAttributesKey key = createTextAttributesKey(name);
    synchronized (key) {
      if (key.myFallbackAttributeKey == null) key.myFallbackAttributeKey = fallbackAttributeKey;
    }
    return key;
  }

  public TextAttributesKey getFallbackAttributeKey() {
    return myFallbackAttributeKey;
  }

  public String getExternalName() {
    return myName;
  }

  @Override
  public String toString() {
    return myName;
  }
}
