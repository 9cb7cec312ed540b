// Stand-in for the IDE platform: settings of one browser (extra command-line parameters).
package com.intellij.ide.browsers;

import java.util.ArrayList;
import java.util.List;

public abstract class BrowserSpecificSettings {
  public List<String> getAdditionalParameters() {
    return new ArrayList<>();
  }
}
