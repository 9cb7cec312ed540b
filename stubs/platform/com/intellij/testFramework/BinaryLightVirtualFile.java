// Stand-in for the IDE platform.
package com.intellij.testFramework;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** An in-memory file holding bytes. */
public class BinaryLightVirtualFile extends LightVirtualFileBase {
  private byte[] myContent;

  public BinaryLightVirtualFile(String name) {
    this(name, new byte[0]);
  }

  public BinaryLightVirtualFile(String name, byte[] content) {
    super(name);
    myContent = content;
  }

  @Override
  public OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) {
    return new ByteArrayOutputStream() {
      @Override
      public void close() {
        myContent = toByteArray();
        touch(newModificationStamp);
      }
    };
  }

  @Override public byte[] contentsToByteArray() { return myContent; }
  @Override public InputStream getInputStream() { return new ByteArrayInputStream(myContent); }
  @Override public long getLength() { return myContent.length; }

  public void setContent(Object requestor, byte[] content, boolean fireEvent) {
    myContent = content;
    touch(-1);
  }
}
