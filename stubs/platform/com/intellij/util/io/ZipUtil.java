// Stand-in for the IDE platform: unpacks zip files.
package com.intellij.util.io;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtil {
  private ZipUtil() {
  }

  /** Unpacks the zip into the folder, keeping only the entries the filter accepts (all when it is null). */
  public static void extract(File zip, File outputDir, FilenameFilter filter) throws IOException {
    try (ZipFile zipFile = new ZipFile(zip)) {
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        File target = new File(outputDir, entry.getName());
        if (!target.getCanonicalPath().startsWith(outputDir.getCanonicalPath())) throw new IOException("Entry outside the folder: " + entry.getName());
        if (filter != null && !filter.accept(target.getParentFile(), target.getName())) continue;
        if (entry.isDirectory()) {
          target.mkdirs();
        }
        else {
          target.getParentFile().mkdirs();
          try (InputStream input = zipFile.getInputStream(entry)) {
            Files.copy(input, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
  }
}
