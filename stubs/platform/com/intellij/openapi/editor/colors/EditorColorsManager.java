// Stand-in for the IDE platform: the editor colour schemes; one default scheme, its attributes held in memory.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EditorColorsManager {
  private static final EditorColorsManager INSTANCE = new EditorColorsManager();

  private final DefaultScheme globalScheme = new DefaultScheme();

  public static EditorColorsManager getInstance() {
    return INSTANCE;
  }

  public EditorColorsScheme getGlobalScheme() {
    return globalScheme;
  }

  /** The attributes set for a key, else those of its fallback key. */
  public static final class DefaultScheme implements EditorColorsScheme {
    private final Map<TextAttributesKey, TextAttributes> attributes = new ConcurrentHashMap<>();

    @Override
    public String getName() {
      return "Default";
    }

    @Override
    public TextAttributes getAttributes(TextAttributesKey key) {
      for (TextAttributesKey k = key; k != null; k = k.getFallbackAttributeKey()) {
        TextAttributes value = attributes.get(k);
        if (value != null) return value;
      }
      return null;
    }

    public void setAttributes(TextAttributesKey key, TextAttributes value) {
      attributes.put(key, value);
    }
  }
}
