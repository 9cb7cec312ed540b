// Stand-in for the IDE platform: the graphics environment of a host that shows its windows on clients' screens.
package com.intellij.platform.impl.toolkit;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IdeGraphicsEnvironment {
  private static final IdeGraphicsEnvironment INSTANCE = new IdeGraphicsEnvironment();
  private final List<GraphicsConfiguration> myConfigurations = new CopyOnWriteArrayList<>();

  public static IdeGraphicsEnvironment getInstance() {
    return INSTANCE;
  }

  /** Adds the configuration of a screen that became known. */
  public void addConfiguration(GraphicsConfiguration configuration) {
    myConfigurations.add(configuration);
  }

  public void removeConfiguration(GraphicsConfiguration configuration) {
    myConfigurations.remove(configuration);
  }

  /** The screen configuration that holds the most of [bounds]; null when no screen is known. */
  public GraphicsConfiguration findGraphicsConfigurationFor(Rectangle bounds) {
    GraphicsConfiguration best = null;
    long bestArea = -1;
    for (GraphicsConfiguration configuration : myConfigurations) {
      Rectangle common = configuration.getBounds().intersection(bounds);
      long area = common.isEmpty() ? 0 : (long)common.width * common.height;
      if (area > bestArea) {
        best = configuration;
        bestArea = area;
      }
    }
    return best;
  }
}
