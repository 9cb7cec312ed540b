// Stand-in for the IDE platform.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;

public final class FileUtil {
  private FileUtil() { }
  public static String toSystemIndependentName(String path) { return path.replace('\\', '/'); }
  public static String toSystemDependentName(String path) { return path.replace('/', File.separatorChar).replace('\\', File.separatorChar); }
  public static boolean pathsEqual(String p1, String p2) { return toSystemIndependentName(p1).equals(toSystemIndependentName(p2)); }
  public static boolean isAncestor(String ancestor, String file, boolean strict) {
    String a = toSystemIndependentName(ancestor), f = toSystemIndependentName(file);
    if (a.endsWith("/")) a = a.substring(0, a.length() - 1);
    if (f.equals(a)) return !strict;
    return f.startsWith(a + "/");
  }
  public static boolean isAncestor(File ancestor, File file, boolean strict) { return isAncestor(ancestor.getPath(), file.getPath(), strict); }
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
  public static File createTempDirectory(String prefix, String suffix) throws IOException { return java.nio.file.Files.createTempDirectory(prefix + suffix).toFile(); }
  public static File createTempFile(String prefix, String suffix) throws IOException { return File.createTempFile(prefix, suffix); }
}
