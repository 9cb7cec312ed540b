/*
 * Moves file content in 64 KiB blocks, checking for cancellation between blocks: getContent
 * gathers a whole file in memory, copyContent streams one file object into another, and
 * writeContent pushes an array to a stream the caller owns. The two writing methods report every
 * block to the execution context, both as bytes sent and as the fraction done of the current file.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.progress.ProgressIndicator;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reading and writing file content in blocks, with cancellation and progress between blocks. */
public final class FileTransferUtil {
  private static final int BUFFER_SIZE = 64 * 1024;

  private FileTransferUtil() {
  }

  /** The whole content of a file. */
  public static byte[] getContent(@NotNull FileObject file, @Nullable ProgressIndicator pi) throws FileSystemException {
    try (InputStream in = file.getContent().getInputStream()) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[BUFFER_SIZE];
      int n;
      while ((n = in.read(buffer)) >= 0) {
        if (pi != null) pi.checkCanceled();
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    }
    catch (FileSystemException e) {
      // Passed on as it is, so that it is not wrapped a second time by the branch below.
      throw e;
    }
    catch (IOException e) {
      throw new FileSystemException("vfs.provider/read-file.error", e, file);
    }
  }

  /** Copies the content of source into target (created if missing), counting the bytes sent. */
  public static void copyContent(@NotNull FileObject source, @NotNull FileObject target, @NotNull ExecutionContext context) throws IOException {
    final long size = source.getContent().getSize();
    try (InputStream in = source.getContent().getInputStream();
         OutputStream out = target.getContent().getOutputStream()) {
      byte[] buffer = new byte[BUFFER_SIZE];
      long done = 0;
      int n;
      while ((n = in.read(buffer)) >= 0) {
        context.getProgressIndicator().checkCanceled();
        out.write(buffer, 0, n);
        done += n;
        context.incBytesTransmitted(n);
        // With a size of 100 KiB the fractions are 0.64 and then 1.0; a size of 0 skips the update
        // to avoid dividing by zero, and min caps the value if more bytes arrive than the size
        // promised.
        if (size > 0) context.setCurrentFileFraction(Math.min(1.0, (double)done / size));
      }
    }
  }

  /** Writes bytes to a stream in blocks, counting them. The stream is left open. */
  public static void writeContent(byte[] content, @NotNull OutputStream out, @NotNull ExecutionContext context) throws IOException {
    int off = 0;
    while (off < content.length) {
      context.getProgressIndicator().checkCanceled();
      // 150 KiB goes out as blocks of 64, 64 and 22 KiB, with fractions of about 0.43, 0.85 and
      // 1.0; an empty array writes nothing and reports nothing.
      int n = Math.min(BUFFER_SIZE, content.length - off);
      out.write(content, off, n);
      off += n;
      context.incBytesTransmitted(n);
      if (content.length > 0) context.setCurrentFileFraction((double)off / content.length);
    }
  }
}
