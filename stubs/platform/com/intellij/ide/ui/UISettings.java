// Stand-in for the IDE platform.
package com.intellij.ide.ui;

/** Appearance settings of the IDE. */
public class UISettings {
  private static final UISettings INSTANCE = new UISettings();
  private boolean myHideKnownExtensionInTabs;
  private UIDensity myUiDensity = UIDensity.DEFAULT;

  public static UISettings getInstance() { return INSTANCE; }

  /** Whether rich help tooltips are shown instead of plain ones (the setting ide.helptooltip.enabled). */
  public static boolean isIdeHelpTooltipEnabled() {
    return com.intellij.openapi.util.registry.Registry.is("ide.helptooltip.enabled", true);
  }

  private boolean myCycleScrolling = true;

  /** Whether moving past the last item of a list goes on from the first one. */
  public boolean getCycleScrolling() { return myCycleScrolling; }

  public boolean getHideKnownExtensionInTabs() { return myHideKnownExtensionInTabs; }

  public void setHideKnownExtensionInTabs(boolean hide) { myHideKnownExtensionInTabs = hide; }

  public UIDensity getUiDensity() { return myUiDensity; }

  public void setUiDensity(UIDensity density) { myUiDensity = density; }
}
