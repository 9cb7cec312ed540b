/*
 * Recognises source map files as a JSON-language file type. A file matches only if its name ends
 * in .map and its leading text parses as a JSON object whose first key is version with a number
 * value, or names with an array value. Any parse error counts as no match. The factory registers
 * the shared INSTANCE with no extension, so recognition depends on the detector's content check.
 */
package com.jetbrains.javascript.debugger.sourcemap;

import com.google.gson.stream.JsonToken;
import com.intellij.icons.AllIcons;
import com.intellij.json.JsonLanguage;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeConsumer;
import com.intellij.openapi.fileTypes.FileTypeFactory;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.util.io.ByteSequence;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.io.JsonReaderEx;

public final class SourceMapFileType extends LanguageFileType {
  public static final String DOT_DEFAULT_EXTENSION = ".map";

  public static final SourceMapFileType INSTANCE = new SourceMapFileType();

  public SourceMapFileType() {
    super(JsonLanguage.INSTANCE);
  }

  @Override
  @NotNull
  public String getName() {
    return "SourceMap";
  }

  @NotNull
  @Override
  public String getDescription() {
    return "SourceMap files";
  }

  @Override
  @NotNull
  public String getDefaultExtension() {
    return "map";
  }

  @Override
  public Icon getIcon() {
    return AllIcons.FileTypes.Json;
  }

  static final class MyFileTypeDetector implements FileTypeRegistry.FileTypeDetector {
    @Override
    @Nullable
    public FileType detect(@NotNull VirtualFile file, @NotNull ByteSequence firstBytes, @Nullable CharSequence firstCharsIfText) {
      // Non-text files arrive with null firstCharsIfText and are rejected before any parsing.
      if (!file.getName().endsWith(SourceMapFileType.DOT_DEFAULT_EXTENSION) || firstCharsIfText == null) {
        return null;
      }

      // Truncated or malformed leading text makes the reader throw, and the catch turns that into
      // no match.
      try {
        final JsonReaderEx jsonReader = new JsonReaderEx(firstCharsIfText);
        if (jsonReader.peek() != JsonToken.BEGIN_OBJECT) {
          return null;
        }

        jsonReader.beginObject();

        // Only the first key is checked, so a map that starts with another key, such as file or
        // sources, is not detected.
        String firstName = jsonReader.nextName();
        if ((firstName.equals("version") && jsonReader.peek() == JsonToken.NUMBER) || (firstName.equals("names") && jsonReader.peek() == JsonToken.BEGIN_ARRAY)) {
          return INSTANCE;
        }
      }
      catch (Exception ignored) {
      }
      return null;
    }

    @Override
    public int getVersion() {
      return 1;
    }
  }

  static final class MyFileTypeFactory extends FileTypeFactory {
    @Override
    public void createFileTypes(@NotNull FileTypeConsumer consumer) {
      consumer.consume(SourceMapFileType.INSTANCE, (String)null);
    }
  }
}
