// Stand-in for the IDE platform: a file or folder of a file system, as the project's code sees it.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public abstract class VirtualFile extends UserDataHolderBase {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];
  public static final String PROP_NAME = "name";
  public static final String PROP_WRITABLE = "writable";

  /** The name shown to the user. */
  public String getPresentableName() {
    return getName();
  }

  /** The kind of file: text when its extension names a text format, else the type registered or detected for it, else binary. */
  public com.intellij.openapi.fileTypes.FileType getFileType() {
    // Unlike the platform, which asks the file type registry, this stub calls a fixed list of
    // extensions text and builds a new file type object on each call.
    final String extension = getExtension() == null ? "" : getExtension().toLowerCase(java.util.Locale.ROOT);
    final boolean text = java.util.Arrays.asList("txt", "html", "htm", "css", "js", "ts", "php", "xml", "json", "md", "java", "kt", "py", "sh", "properties", "yml", "yaml", "sql", "csv", "ini", "conf").contains(extension);
    com.intellij.openapi.fileTypes.FileType registered = text ? null : com.intellij.openapi.fileTypes.FileTypeRegistry.getInstance().getFileTypeByFile(this);
    if (registered != null && registered != com.intellij.openapi.fileTypes.FileTypes.UNKNOWN) return registered;
    return new com.intellij.openapi.fileTypes.FileType() {
      @Override public String getName() { return text ? "PLAIN_TEXT" : "UNKNOWN"; }
      @Override public String getDefaultExtension() { return extension; }
      @Override public boolean isBinary() { return !text; }
    };
  }
  private Charset charset;

  public abstract String getName();

  public CharSequence getNameSequence() {
    return getName();
  }

  /** The file with symbolic links resolved; this file when it is no link. */
  public VirtualFile getCanonicalFile() {
    return this;
  }

  public abstract VirtualFileSystem getFileSystem();

  public abstract String getPath();

  public String getUrl() {
    return getFileSystem().getProtocol() + "://" + getPath();
  }

  public String getPresentableUrl() {
    return getPath();
  }

  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public String getNameWithoutExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  public abstract boolean isWritable();

  public abstract boolean isDirectory();

  public abstract boolean isValid();

  public boolean exists() {
    return isValid();
  }

  public boolean is(VFileProperty property) {
    return false;
  }

  public abstract VirtualFile getParent();

  public abstract VirtualFile[] getChildren();

  public VirtualFile findChild(String name) {
    VirtualFile[] children = getChildren();
    if (children == null) return null;
    for (VirtualFile child : children) {
      if (child.getName().equals(name)) return child;
    }
    return null;
  }

  public VirtualFile findFileByRelativePath(String relPath) {
    VirtualFile file = this;
    for (String part : relPath.split("/")) {
      if (part.isEmpty() || part.equals(".")) continue;
      file = part.equals("..") ? file.getParent() : file.findChild(part);
      if (file == null) return null;
    }
    return file;
  }

  /**
   * Throws here, while the platform hands this and the three operations below to the file system.
   */
  public VirtualFile createChildDirectory(Object requestor, String name) throws IOException {
    throw new IOException("read-only file system: " + getPath());
  }

  public VirtualFile createChildData(Object requestor, String name) throws IOException {
    throw new IOException("read-only file system: " + getPath());
  }

  public void delete(Object requestor) throws IOException {
    throw new IOException("read-only file system: " + getPath());
  }

  public void rename(Object requestor, String newName) throws IOException {
    throw new IOException("read-only file system: " + getPath());
  }

  public abstract OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) throws IOException;

  public final OutputStream getOutputStream(Object requestor) throws IOException {
    return getOutputStream(requestor, -1, -1);
  }

  public void setBinaryContent(byte[] content) throws IOException {
    try (OutputStream out = getOutputStream(this)) {
      out.write(content);
    }
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp) throws IOException {
    setBinaryContent(content, newModificationStamp, newTimeStamp, this);
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp, Object requestor) throws IOException {
    try (OutputStream out = getOutputStream(requestor, newModificationStamp, newTimeStamp)) {
      out.write(content);
    }
  }

  public abstract byte[] contentsToByteArray() throws IOException;

  public abstract InputStream getInputStream() throws IOException;

  public abstract long getTimeStamp();

  public long getModificationStamp() {
    return getTimeStamp();
  }

  public abstract long getLength();

  public abstract void refresh(boolean asynchronous, boolean recursive, Runnable postRunnable);

  public void refresh(boolean asynchronous, boolean recursive) {
    refresh(asynchronous, recursive, null);
  }

  /**
   * Falls back to UTF-8 when unset, unlike the platform, which uses the configured default
   * encoding.
   */
  public Charset getCharset() {
    return charset != null ? charset : StandardCharsets.UTF_8;
  }

  public void setCharset(Charset charset) {
    this.charset = charset;
  }

  public Path toNioPath() {
    throw new UnsupportedOperationException("not a local file: " + getPath());
  }

  public boolean isInLocalFileSystem() {
    return false;
  }

  @Override
  public String toString() {
    return "file://" + getPath();
  }
}
