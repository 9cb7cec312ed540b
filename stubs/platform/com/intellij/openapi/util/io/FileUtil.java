// Stand-in for the IDE platform.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;

public final class FileUtil {
  /** Whether the two files are the same path (ignoring case where the file system does). */
  public static boolean filesEqual(java.io.File file1, java.io.File file2) {
    if (file1 == null || file2 == null) return file1 == file2;
    String path1 = file1.getAbsoluteFile().toPath().normalize().toString();
    String path2 = file2.getAbsoluteFile().toPath().normalize().toString();
    return com.intellij.openapi.util.SystemInfo.isFileSystemCaseSensitive ? path1.equals(path2) : path1.equalsIgnoreCase(path2);
  }

  /** A file in the folder named prefix + extension, or prefix + number + extension, that does not exist yet. */
  public static java.io.File findSequentNonexistentFile(java.io.File parentFolder, String filePrefix, String extension) {
    String ext = extension == null || extension.isEmpty() ? "" : "." + extension;
    java.io.File candidate = new java.io.File(parentFolder, filePrefix + ext);
    for (int i = 1; candidate.exists(); i++) candidate = new java.io.File(parentFolder, filePrefix + i + ext);
    return candidate;
  }

  private FileUtil() { }
  public static String toSystemIndependentName(String path) { return path.replace('\\', '/'); }
  public static String toSystemDependentName(String path) { return path.replace('/', File.separatorChar).replace('\\', File.separatorChar); }
  /** Whether the path is absolute on some platform: "/x", "\\x" or "C:/x". */
  public static boolean isAbsolutePlatformIndependent(String path) {
    return path.startsWith("/") || path.startsWith("\\") || (path.length() > 2 && path.charAt(1) == ':' && (path.charAt(2) == '/' || path.charAt(2) == '\\'));
  }

  public static boolean pathsEqual(String p1, String p2) { return toSystemIndependentName(p1).equals(toSystemIndependentName(p2)); }
  /**
   * Paths are compared as plain text, so case always counts here; the platform version follows the
   * file system's case sensitivity.
   */
  public static boolean isAncestor(String ancestor, String file, boolean strict) {
    String a = toSystemIndependentName(ancestor), f = toSystemIndependentName(file);
    if (a.endsWith("/")) a = a.substring(0, a.length() - 1);
    if (f.equals(a)) return !strict;
    return f.startsWith(a + "/");
  }
  public static boolean isAncestor(File ancestor, File file, boolean strict) { return isAncestor(ancestor.getPath(), file.getPath(), strict); }
  public static String getRelativePath(File base, File file) {
    return getRelativePath(base.getPath(), file.getPath(), File.separatorChar);
  }
  /**
   * A path outside base gives null here, where the platform method returns a relative path that
   * climbs up with .. parts.
   */
  public static String getRelativePath(String base, String path, char separator) {
    String b = toSystemIndependentName(base), p = toSystemIndependentName(path);
    if (b.endsWith("/")) b = b.substring(0, b.length() - 1);
    if (p.equals(b)) return ".";
    if (!p.startsWith(b + "/")) return null;
    return p.substring(b.length() + 1).replace('/', separator);
  }
  public static boolean createParentDirs(File file) { File parent = file.getParentFile(); return parent == null || parent.isDirectory() || parent.mkdirs(); }
  public static String loadFile(File file) throws IOException { return java.nio.file.Files.readString(file.toPath()); }
  public static byte[] loadFileBytes(File file) throws IOException { return java.nio.file.Files.readAllBytes(file.toPath()); }
  public static void writeToFile(File file, byte[] bytes) throws IOException {
    if (file.getParentFile() != null) file.getParentFile().mkdirs();
    java.nio.file.Files.write(file.toPath(), bytes);
  }
  public static void writeToFile(File file, String text) throws IOException { writeToFile(file, text.getBytes(java.nio.charset.StandardCharsets.UTF_8)); }
  public static boolean delete(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File c : children) delete(c);
    return file.delete() || !file.exists();
  }
  public static boolean createDirectory(File dir) { return dir.mkdirs() || dir.isDirectory(); }
  public static String getExtension(String fileName) {
    int i = fileName.lastIndexOf('.');
    return i < 0 ? "" : fileName.substring(i + 1);
  }
  public static String getNameWithoutExtension(String fileName) {
    int i = fileName.lastIndexOf('.');
    return i < 0 ? fileName : fileName.substring(0, i);
  }
  /**
   * The JDK adds its random part after prefix + suffix, so the suffix does not end the folder name
   * as it does on the platform.
   */
  public static File createTempDirectory(String prefix, String suffix) throws IOException { return java.nio.file.Files.createTempDirectory(prefix + suffix).toFile(); }
  public static File createTempFile(String prefix, String suffix) throws IOException { return File.createTempFile(prefix, suffix); }
  public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws IOException {
    File file = File.createTempFile(prefix, suffix);
    if (deleteOnExit) file.deleteOnExit();
    return file;
  }
  /** Replaces the characters not allowed in file names (path separators, control and reserved characters) with '_'. */
  public static String sanitizeFileName(String name) {
    StringBuilder result = new StringBuilder(name.length());
    for (char c : name.toCharArray()) result.append(c < 32 || "/\\:*?\"<>|".indexOf(c) >= 0 ? '_' : c);
    return result.toString();
  }
}
