// Stand-in for the IDE platform: an in-memory text file.
package com.intellij.testFramework;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A file that lives only in memory and holds text. */
public class LightVirtualFile extends LightVirtualFileBase {
  private CharSequence myContent;

  public LightVirtualFile(String name) {
    this(name, "");
  }

  public LightVirtualFile(String name, CharSequence content) {
    super(name);
    myContent = content;
  }

  /**
   * The charset argument is ignored in this stub, and text is always encoded and decoded as UTF-8,
   * whereas the platform's LightVirtualFile keeps the charset it is given.
   */
  public LightVirtualFile(String name, com.intellij.openapi.fileTypes.FileType fileType, CharSequence content, java.nio.charset.Charset charset, long modificationStamp) {
    this(name, content);
    myFileType = fileType;
    touch(modificationStamp);
  }

  private com.intellij.openapi.fileTypes.FileType myFileType;

  @Override
  public com.intellij.openapi.fileTypes.FileType getFileType() {
    return myFileType != null ? myFileType : super.getFileType();
  }

  public CharSequence getContent() { return myContent; }

  public void setContent(Object requestor, CharSequence content, boolean fireEvent) {
    myContent = content;
    touch(-1);
  }

  @Override
  public OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) {
    return new ByteArrayOutputStream() {
      @Override
      public void close() {
        myContent = new String(toByteArray(), StandardCharsets.UTF_8);
        touch(newModificationStamp);
      }
    };
  }

  @Override public byte[] contentsToByteArray() { return myContent.toString().getBytes(StandardCharsets.UTF_8); }
  @Override public InputStream getInputStream() { return new ByteArrayInputStream(contentsToByteArray()); }
  @Override public long getLength() { return contentsToByteArray().length; }
}
