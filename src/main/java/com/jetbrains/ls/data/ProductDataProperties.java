/*
 * Fills ten string constants in its static initializer by unmasking two blocks of length-prefixed
 * segments, one value per segment, in order. The static get and set pair exposes an array that the
 * initializer sets to null.
 */
package com.jetbrains.ls.data;

public class ProductDataProperties {
  public static final String TRIAL;
  @Deprecated
  public static final String USERS;
  public static final String ASSET_DATA_ID;
  public static final String CURRENT_USERS;
  public static final String UPCOMING_USERS;
  public static final String UPCOMING_USERS_DATE;
  public static final String QODANA_PLAN;
  public static final String QODANA_CUSTOMER_CODE;
  public static final String QODANA_CUSTOMER_COUNTRY;
  public static final String QODANA_LICENSEE_EMAIL;
  /**
   * The initializer only ever stores null here; the unmasked values live in a local array.
   */
  private static String[] decodedStrings = null;
  public static void setDecodedStrings(String[] decodedStrings) {
    ProductDataProperties.decodedStrings = decodedStrings;
  }
  public static String[] getDecodedStrings() {
    return decodedStrings;
  }
  static {
    // the values are stored masked in two blocks of length-prefixed segments
    String[] values = new String[10];
    int count = 0;
    String str = "";
    int len = str.length();
    setDecodedStrings(null);
    int[] mask = {5, 116, 33, 19, 54, 64, 20};
    int shift = 5;
    int index = -1;
    // XOR key for the current block: 94 for the first block and 57 for the second.
    int active = 94;
    boolean secondBlock = false;
    while (true) {
      index++;
      // A segment starts at index and runs shift chars; the first segment of a block has a fixed
      // length (5, then 19).
      char[] charArray = str.substring(index, index + shift).toCharArray();
      int j = 0;
      do {
        charArray[j] ^= active ^ mask[j % 7];
        j++;
      }
      while (j < charArray.length);
      values[count++] = new String(charArray).intern();
      // When the end of a segment is still inside the string, the char there gives the next
      // segment's length, and the index++ at the top of the loop skips it: a first segment at 0 to
      // 4 puts the length at 5 and the next segment at 6.
      if ((index += shift) < len) {
        shift = str.charAt(index);
        continue;
      }
      // The first block switches to the second; the end of the second stops the loop.
      if (secondBlock) {
        break;
      }
      str = "";
      len = "".length();
      shift = 19;
      index = -1;
      active = 57;
      secondBlock = true;
    }
    // The constants follow segment order, first block first, so reordering segments changes which
    // constant gets which value.
    TRIAL = values[0];
    USERS = values[1];
    ASSET_DATA_ID = values[2];
    CURRENT_USERS = values[3];
    UPCOMING_USERS = values[4];
    UPCOMING_USERS_DATE = values[5];
    QODANA_PLAN = values[6];
    QODANA_CUSTOMER_CODE = values[7];
    QODANA_CUSTOMER_COUNTRY = values[8];
    QODANA_LICENSEE_EMAIL = values[9];
  }
}
