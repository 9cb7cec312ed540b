// Stand-in for the IDE platform: writes archives (zip) entry by entry.
package com.intellij.util.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class Compressor implements Closeable {
  protected abstract void writeEntry(String name, InputStream content) throws IOException;

  private static String entryName(String name) {
    String result = name.replace('\\', '/');
    while (result.startsWith("/")) result = result.substring(1);
    return result;
  }

  public final void addFile(String entryName, byte[] content) throws IOException {
    writeEntry(entryName(entryName), new java.io.ByteArrayInputStream(content));
  }

  public final void addFile(String entryName, InputStream content) throws IOException {
    writeEntry(entryName(entryName), content);
  }

  public final void addFile(String entryName, Path file) throws IOException {
    try (InputStream in = Files.newInputStream(file)) {
      writeEntry(entryName(entryName), in);
    }
  }

  public final void addFile(String entryName, File file) throws IOException {
    addFile(entryName, file.toPath());
  }

  /** Adds every file under [directory], named by its path relative to it, below [prefix] (none when empty). */
  public final void addDirectory(String prefix, Path directory) throws IOException {
    List<Path> files;
    try (Stream<Path> walk = Files.walk(directory)) {
      files = walk.filter(Files::isRegularFile).sorted().toList();
    }
    String base = prefix.isEmpty() ? "" : entryName(prefix) + "/";
    for (Path file : files) {
      addFile(base + directory.relativize(file).toString().replace(File.separatorChar, '/'), file);
    }
  }

  public final void addDirectory(String prefix, File directory) throws IOException {
    addDirectory(prefix, directory.toPath());
  }

  public final void addDirectory(Path directory) throws IOException {
    addDirectory("", directory);
  }

  public static class Zip extends Compressor {
    private final ZipOutputStream out;

    public Zip(Path file) throws IOException {
      this(Files.newOutputStream(file));
    }

    public Zip(File file) throws IOException {
      this(file.toPath());
    }

    public Zip(OutputStream stream) {
      out = new ZipOutputStream(stream);
    }

    @Override
    protected void writeEntry(String name, InputStream content) throws IOException {
      out.putNextEntry(new ZipEntry(name));
      content.transferTo(out);
      out.closeEntry();
    }

    @Override
    public void close() throws IOException {
      out.close();
    }
  }
}
