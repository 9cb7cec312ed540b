// Stand-in for the IDE platform.
package com.intellij.openapi.fileTypes;

/** Tells the kind of file from its name. */
public abstract class FileTypeManager {
  private static final FileTypeManager INSTANCE = new FileTypeManager() { };

  public static FileTypeManager getInstance() { return INSTANCE; }

  /** Names the IDE hides everywhere: version-control folders and editor backups. */
  public boolean isFileIgnored(com.intellij.openapi.vfs.VirtualFile file) {
    String name = file.getName();
    return java.util.Arrays.asList(".git", ".svn", ".hg", "CVS", ".DS_Store").contains(name) || name.endsWith("~");
  }

  /** Text for common text extensions, otherwise unknown (binary). */
  public FileType getFileTypeByFileName(String fileName) {
    int dot = fileName.lastIndexOf('.');
    String extension = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
    boolean text = java.util.Arrays.asList("txt", "html", "htm", "css", "js", "ts", "php", "xml", "json", "md", "java", "kt", "py", "sh",
                                           "properties", "yml", "yaml", "sql", "csv", "ini", "conf").contains(extension);
    return new FileType() {
      @Override public String getName() { return text ? "PLAIN_TEXT" : "UNKNOWN"; }
      @Override public String getDefaultExtension() { return extension; }
      @Override public boolean isBinary() { return !text; }
    };
  }
}
