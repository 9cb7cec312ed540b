// Stand-in for the IDE platform: a text with the index of its mnemonic character (-1 for none).
package com.intellij.openapi.util.text;

public final class TextWithMnemonic {
  private final String myText;
  private final int myMnemonicIndex;

  private TextWithMnemonic(String text, int mnemonicIndex) {
    myText = text;
    myMnemonicIndex = mnemonicIndex;
  }

  public static TextWithMnemonic fromPlainText(String text) {
    return new TextWithMnemonic(text == null ? "" : text, -1);
  }

  /** The same text with the mnemonic at [index]; an index outside the text gives no mnemonic. */
  public TextWithMnemonic withMnemonicIndex(int index) {
    return new TextWithMnemonic(myText, index >= 0 && index < myText.length() ? index : -1);
  }

  public String getText() { return myText; }

  public int getMnemonicIndex() { return myMnemonicIndex; }

  public char getMnemonic() { return myMnemonicIndex < 0 ? 0 : myText.charAt(myMnemonicIndex); }

  @Override
  public String toString() { return myText; }
}
