// Stand-in for the IDE platform: an icon painted from an image its loader reads once, optionally scaled.
package com.intellij.ui.icons;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CachedImageIcon implements Icon {
  private final String originalPath;
  private final URL url;
  private final ImageDataLoader originalLoader;
  private final Double objScale;
  private final int imageFlags;
  private volatile Image image;

  public CachedImageIcon(ImageDataLoader loader) {
    this(null, loader.getUrl(), loader, null, 0);
  }

  /** An icon read from [url], known by [originalPath]. */
  public CachedImageIcon(String originalPath, URL url) {
    this(originalPath, url, new ImageDataLoader() {
      @Override
      public Image loadImage(boolean isDark, float scale) {
        try (InputStream stream = url.openStream()) {
          return ImageIO.read(stream);
        }
        catch (IOException e) {
          return null;
        }
      }

      @Override
      public URL getUrl() {
        return url;
      }
    }, null, 0);
  }

  private CachedImageIcon(String originalPath, URL url, ImageDataLoader loader, Double objScale, int imageFlags) {
    this.originalPath = originalPath;
    this.url = url;
    this.originalLoader = loader;
    this.objScale = objScale;
    this.imageFlags = imageFlags;
  }

  public String getOriginalPath() { return originalPath; }

  /** The path of the icon's variant for the new UI, when it has one. */
  public String getExpUIPath() { return null; }

  public URL getUrl() { return url; }

  public int getImageFlags() { return imageFlags; }

  /** The scale this icon was made at by {@link #scale}, null for an unscaled icon. */
  public Double getObjScale() { return objScale; }

  public ImageDataLoader getOriginalLoader() { return originalLoader; }

  /** The same image at [scale] times its size. */
  public Icon scale(float scale) {
    return new CachedImageIcon(originalPath, url, originalLoader, (double)scale, imageFlags);
  }

  private Image image() {
    Image result = image;
    if (result == null && originalLoader != null) {
      image = result = originalLoader.loadImage(false, 1f);
    }
    return result;
  }

  private double factor() { return objScale == null ? 1.0 : objScale; }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    Image img = image();
    if (img != null) g.drawImage(img, x, y, getIconWidth(), getIconHeight(), c);
  }

  @Override
  public int getIconWidth() {
    Image img = image();
    return img == null ? 0 : (int)Math.round(img.getWidth(null) * factor());
  }

  @Override
  public int getIconHeight() {
    Image img = image();
    return img == null ? 0 : (int)Math.round(img.getHeight(null) * factor());
  }
}
