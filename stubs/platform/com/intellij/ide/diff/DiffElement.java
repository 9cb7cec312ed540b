// Stand-in for the IDE platform.
package com.intellij.ide.diff;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.Project;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import javax.swing.Icon;

/** One side of an entry of a folder comparison: a file or a folder. */
public abstract class DiffElement<T> {
  public static final DiffElement[] EMPTY_ARRAY = new DiffElement[0];

  public abstract String getPath();

  public abstract String getName();

  public String getPresentablePath() { return getPath(); }

  public abstract long getSize();

  public abstract long getTimeStamp();

  public abstract boolean isContainer();

  public abstract DiffElement[] getChildren() throws IOException;

  public abstract byte[] getContent() throws IOException;

  public abstract T getValue();

  public InputStream getContentStream() throws IOException {
    byte[] content = getContent();
    return content == null ? null : new ByteArrayInputStream(content);
  }

  public FileType getFileType() {
    return FileTypeManager.getInstance().getFileTypeByFileName(getName());
  }

  public Icon getIcon() {
    return getFileType().getIcon();
  }

  public Charset getCharset() {
    return Charset.defaultCharset();
  }

  /** Whether copy and delete are offered on this entry. */
  public boolean isOperationsEnabled() {
    return false;
  }

  public DiffElement<?> copyTo(DiffElement container, String relativePath) {
    return null;
  }

  public boolean delete() {
    return false;
  }

  /** Lets the user pick another entry to compare with; null when there is no such choice. */
  public Callable<DiffElement<T>> getElementChooser(Project project) {
    return null;
  }

  /** Re-reads the entry; userInitiated is true when the user asked for it. */
  public void refresh(boolean userInitiated) throws IOException {
  }
}
