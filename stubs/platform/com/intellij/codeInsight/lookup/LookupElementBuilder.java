// Stand-in for the IDE platform: a completion item made from a name, with an icon.
package com.intellij.codeInsight.lookup;

import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final String myLookupString;
  private final Icon myIcon;

  private LookupElementBuilder(String lookupString, Icon icon) {
    myLookupString = lookupString;
    myIcon = icon;
  }

  public static LookupElementBuilder create(String lookupString) {
    return new LookupElementBuilder(lookupString, null);
  }

  public LookupElementBuilder withIcon(Icon icon) {
    return new LookupElementBuilder(myLookupString, icon);
  }

  @Override
  public String getLookupString() {
    return myLookupString;
  }

  public Icon getIcon() {
    return myIcon;
  }
}
