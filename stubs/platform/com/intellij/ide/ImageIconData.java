// Stand-in for the IDE platform: a project icon read from an image file (SVG or raster).
package com.intellij.ide;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class ImageIconData implements IconData {
  private final Path myFile;
  private final int myIconSize;

  public ImageIconData(Path file, int iconSize) {
    myFile = file;
    myIconSize = iconSize;
  }

  public Path getFile() { return myFile; }

  @Override
  public int getIconSize() { return myIconSize; }

  /** The bytes of the image file. */
  public byte[] getData() throws IOException {
    return Files.readAllBytes(myFile);
  }
}
