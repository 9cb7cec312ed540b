// Stand-in for the IDE platform: hands out names not handed out before, numbering repeats.
package com.intellij.util.text;

import java.util.HashSet;
import java.util.Set;

public class UniqueNameGenerator {
  private final Set<String> existingNames = new HashSet<>();

  /** The name itself the first time, then name_2, name_3 ... */
  public String generateUniqueName(String defaultName) {
    String name = defaultName;
    for (int i = 2; !existingNames.add(name); i++) {
      name = defaultName + "_" + i;
    }
    return name;
  }

  public boolean isUnique(String name) {
    return !existingNames.contains(name);
  }
}
