package com.jetbrains.beandump;

import com.jetbrains.codeWithMe.model.MemberLookup;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/*
 * BLAKE2b engine. Its own fields and methods, as well as those of the state and parameter
 * objects, are reached through keyed reflective lookups.
 */
final class Blake2b {

  /**
   * Holds the per-hash state object; the methods below reach the hash words, the two-word counter,
   * the two flag words, the 128-byte buffer, the fill offset and a boolean through an object read
   * from a field of this, and update casts that object to HashState.
   */
  private HashState state;
  /**
   * Created first in the constructor, before any reflective read of this object's fields; being
   * final, it is assigned exactly once.
   */
  private final Scratch scratch;
  /**
   * One block of 128 bytes; Java fills new arrays with zeros, so copying a prefix of it clears
   * that many bytes, which is what compressFinal does with the static byte array it reads through
   * a null owner.
   */
  private static final byte[] PADDING;
  /**
   * True when assertions are disabled for AssertionScope; the constructor's node-offset check
   * throws only when the static boolean it reads is false.
   */
  static final boolean ASSERTIONS_DISABLED;
  /**
   * Encoded entries built once by the static initializer; decode reads an entry by slot and never
   * writes to this array.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Decoded results, one per encoded entry at the same index; an entry stays null until decode
   * first asks for its slot.
   */
  private static final String[] DECODED_STRINGS;

  static {
    // Room for two entries; each chunk of the packed text fills the next one, and count doubles as
    // the index of the next free entry.
    String[] strings = new String[2];
    int count = 0;
    // Layout of the packed text: the first chunk's length is chunkLength below, and every later
    // chunk is preceded by one char that holds its own length.
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk only; every later length is read out of the packed text itself.
    char chunkLength = '\u001d';
    // Starts at -1 so the increment at the loop head lands on index 0; on later passes the same
    // increment steps over the length char. After a 29-char first chunk, position becomes 29, the
    // next length is read there, and the next chunk starts at 30.
    int position = -1;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The XOR value cycles with period 7 over the char index: index 9 gives 9 % 7 = 2, so mask
        // 95, and the char is XORed with 75 ^ 95 = 20.
        switch (index % 7) {
          case 0:
            mask = 63;
            break;
          case 1:
            mask = 19;
            break;
          case 2:
            mask = 95;
            break;
          case 3:
            mask = 32;
            break;
          case 4:
            mask = 124;
            break;
          case 5:
            mask = 110;
            break;
          default:
            mask = 19;
            break;
        }
        // XORing a char twice with the same value restores it, so one operation both encodes and
        // decodes.
        chars[index] = (char) (chars[index] ^ (75 ^ mask));
        index++;
      } while (index < chars.length);
      // intern makes equal strings share one instance.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk just read; if text remains, the char at the new position is the next
      // chunk's length, and the increment at the loop head then skips that char.
      if ((position += chunkLength) < packedLength) {
        // the next chunk length is stored in front of the chunk
        chunkLength = packed.charAt(position);
        continue;
      }
      break;
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[2];
    // Reads the assertion setting of AssertionScope's class, not of Blake2b, so enabling
    // assertions for this class alone leaves the flag as it is.
    ASSERTIONS_DISABLED = !AssertionScope.class.desiredAssertionStatus();
    // Block-sized, matching the 128 used for block sizes throughout update and compressFinal.
    PADDING = new byte[128];
  }

  /**
   * Every MemberLookup call here uses key as its second argument, and each derived key below is
   * key XOR a fixed constant, handed as the only argument to one looked-up method.
   */
  Blake2b() {
    try {
      // Base value for every lookup in this constructor; changing it changes every derived key
      // below as well.
      long key = 27431492030052L;
      long digestLengthKey = key ^ 0x709718d63b27L;
      long stateKey = key ^ 0x7d103399c31bL;
      long depthKey = key ^ 0x69414290f9f1L;
      long nodeDepthKey = key ^ 0x2baf37814474L;
      long nodeOffsetKey = key ^ 0x183d1d4d00bdL;
      long fanoutKey = key ^ 0x6cc7ec189ce7L;
      long loadKey = key ^ 0x4ac6b01c89eaL;
      // Must be set before the reflective reads below, because a final field has to be assigned in
      // the constructor.
      this.scratch = new Scratch();
      // First reflective call: a method on the object held in a field of this, taking one key and
      // returning a boxed Integer; the cast and unboxing throw if it returns anything else or
      // null.
      int digestLength = (Integer) invokeUnwrapped(
          MemberLookup.field(-8455051136203348265L, key).get(this),
          MemberLookup.arguments(digestLengthKey),
          MemberLookup.method(-8451952136551082112L, key));
      // The state is built from that int and stored through a field lookup rather than a direct
      // assignment; every later read in the constructor fetches it again through the same field
      // id.
      HashState createdState = new HashState(stateKey, digestLength);
      MemberLookup.field(-8454958578218146863L, key).set(this, createdState);
      // When depth is 1 or less, all node handling is skipped and only the final call below runs.
      int depth = (Integer) invokeUnwrapped(
          MemberLookup.field(-8455051136203348265L, key).get(this),
          MemberLookup.arguments(depthKey),
          MemberLookup.method(-8451898904671750625L, key));
      if (depth > 1) {
        // Tree values are read only inside this branch; nodeDepth and nodeOffset come from two
        // more methods on the same object.
        int nodeDepth = (Integer) invokeUnwrapped(
            MemberLookup.field(-8455051136203348265L, key).get(this),
            MemberLookup.arguments(nodeDepthKey),
            MemberLookup.method(-8451782625514880687L, key));
        long nodeOffset = (Long) invokeUnwrapped(
            MemberLookup.field(-8455051136203348265L, key).get(this),
            MemberLookup.arguments(nodeOffsetKey),
            MemberLookup.method(-8451748598727629430L, key));
        // depth is read a second time through the same method id and key as the first read.
        int currentDepth = (Integer) invokeUnwrapped(
            MemberLookup.field(-8455051136203348265L, key).get(this),
            MemberLookup.arguments(depthKey),
            MemberLookup.method(-8451898904671750625L, key));
        // A node whose depth is one less than depth gets the boolean set on the state, and its
        // offset must then be 0; depth 3 with nodeDepth 2 takes this branch.
        if (nodeDepth == currentDepth - 1) {
          Object lastNodeOwner = MemberLookup.field(-8454958578218146863L, key).get(this);
          MemberLookup.field(-8454498230633850605L, key).setBoolean(lastNodeOwner, true);
          // The static boolean read with a null owner is false when assertions are enabled, and
          // then a nonzero offset raises AssertionError with a message produced by decode.
          if (!MemberLookup.field(-8451647394927565977L, key).getBoolean(null) && nodeOffset != 0L) {
            throw new AssertionError(decode(464118870 - (char) -29628, 464118870 - (char) -16955, (int) key));
          }
        } else {
          // Otherwise the boolean is set only when nodeOffset equals fanout − 1: with fanout 4,
          // offset 3 is marked and offsets 0 to 2 are not.
          int fanout = (Integer) invokeUnwrapped(
              MemberLookup.field(-8455051136203348265L, key).get(this),
              MemberLookup.arguments(fanoutKey),
              MemberLookup.method(-8451612825386321971L, key));
          if (nodeOffset == fanout - 1) {
            Object lastNodeOwner = MemberLookup.field(-8454958578218146863L, key).get(this);
            MemberLookup.field(-8454498230633850605L, key).setBoolean(lastNodeOwner, true);
          }
        }
      }
      // Last step: a method looked up with this object as target and one key as its only argument,
      // the same shape as loadState, so it runs after the state exists.
      invokeUnwrapped(this, MemberLookup.arguments(loadKey), MemberLookup.method(-8451520852612303209L, key));
    } catch (Throwable thrown) {
      // Any throwable, including checked ones from reflection or from the called methods, leaves
      // unchanged; sneakyThrow never returns, and the throw only satisfies the compiler.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * A method on the object in one field returns a long array, and a static method called in
   * System.arraycopy's argument order copies its words 0 to 7 over words 0 to 7 of the long array
   * held by the object in another field.
   */
  private void loadState(long key) {
    try {
      long parameterKey = key ^ 0x390fa36882ffL;
      Object parameterOwner = MemberLookup.field(235265867645628221L, key).get(this);
      // The returned array needs at least eight words, or the copy that follows fails.
      long[] parameterWords = (long[]) invokeUnwrapped(parameterOwner,
          MemberLookup.arguments(parameterKey),
          MemberLookup.method(234283625403204401L, key));
      Object hashOwner = MemberLookup.field(235235284088187451L, key).get(this);
      // A null target marks a static call; the fixed count of eight means the destination must
      // hold at least eight words.
      invokeUnwrapped(null,
          MemberLookup.arguments(parameterWords, 0,
              (long[]) MemberLookup.field(234221804994254707L, key).get(hashOwner), 0, 8),
          MemberLookup.method(285586533894818502L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds length bytes of input starting at offset. The path traced in these comments is the one
   * taken when key is positive. A block is compressed only once more input is known to follow, so
   * the last block, even a full one, stays in the buffer for compressFinal to flag and compress.
   */
  private void update(long key, byte[] input, int offset, int length) {
    try {
      long compressKey = key ^ 0x38a13d96b8f4L;
      // A null input is refused before any state is read; the message text comes from decode.
      if (input == null) {
        throw new IllegalArgumentException(decode(679335810 - (char) -18940, -679335810 - -(char) -30362,
            (int) key));
      }
      // The counter and buffer arrays are fetched once and used for the whole call; counter[0] is
      // the low word and counter[1] the high word of the byte count.
      Object counterOwner = MemberLookup.field(-881379395254740292L, key).get(this);
      long[] counter = (long[]) MemberLookup.field(-880491556611142833L, key).get(counterOwner);
      Object bufferOwner = MemberLookup.field(-881379395254740292L, key).get(this);
      byte[] buffer = (byte[]) MemberLookup.field(-880556568346334298L, key).get(bufferOwner);
      while (true) {
        int count;
        copyInput: {
          takeLength: {
            flushBuffer: {
              rereadOffset: {
                // Ends the call once no input remains, so a length of 0 or below changes nothing.
                if (length <= 0) {
                  return;
                }
                Object offsetOwner = MemberLookup.field(-881379395254740292L, key).get(this);
                // count is the fill offset, read fresh on each pass because the copy and the reset
                // below change it.
                count = MemberLookup.field(-880879550151661862L, key).getInt(offsetOwner);
                if (key < 0L) {
                  break flushBuffer;
                }
                // A partly filled buffer skips the direct path and goes to the full-buffer test.
                if (count != 0) {
                  break rereadOffset;
                }
                // Empty buffer: compress whole blocks straight from the input, the last one stays buffered
                while (true) {
                  // Direct compression needs strictly more than 128 bytes left, so exactly 128
                  // remaining bytes are buffered instead. With 300 bytes and an empty buffer, two
                  // blocks are compressed straight from input and the last 44 bytes are copied.
                  if (length <= 128 || key <= 0L) {
                    break takeLength;
                  }
                  // The counter is advanced before compression, since compress mixes both counter
                  // words into its work vector.
                  counter[0] += 128L;
                  long high = counter[1];
                  long carry = 0L;
                  if (counter[0] < 0L) {
                    Object owner = MemberLookup.field(-881379395254740292L, key).get(this);
                    if (MemberLookup.field(-880879550151661862L, key).getInt(owner) > -counter[0]) {
                      carry = 1L;
                    }
                  }
                  counter[1] = high + carry;
                  // Compresses 128 bytes straight out of input at offset, with no copy into the
                  // buffer.
                  invokeUnwrapped(this, MemberLookup.arguments(compressKey, input, offset),
                      MemberLookup.method(-880954687296031438L, key));
                  length -= 128;
                  offset += 128;
                  if (key < 0L) {
                    break rereadOffset;
                  }
                }
              }
              // Re-reads the fill offset for the full-buffer test below.
              Object offsetOwner = MemberLookup.field(-881379395254740292L, key).get(this);
              count = MemberLookup.field(-880879550151661862L, key).getInt(offsetOwner);
            }
            if (key <= 0L) {
              break copyInput;
            }
            // A fill below 128 goes on to copy more input; exactly 128 means the buffer is full
            // and input is still waiting, since length > 0 was checked at the loop head.
            if (count != 128) {
              break takeLength;
            }
            // Full buffer: compress it before taking more input
            counter[0] += 128L;
            long high = counter[1];
            // The high word gains one only when the low word comes out as zero after the add.
            long carry = counter[0] == 0L ? 1L : 0L;
            counter[1] = high + carry;
            // compress reads the buffer from index 0, then the fill offset is reset so the next
            // copy starts at the front.
            invokeUnwrapped(this, MemberLookup.arguments(compressKey, buffer, 0),
                MemberLookup.method(-880954687296031438L, key));
            Object resetOwner = MemberLookup.field(-881379395254740292L, key).get(this);
            MemberLookup.field(-880879550151661862L, key).setInt(resetOwner, 0);
            if (key <= 0L) {
              break takeLength;
            }
            // Loops back; with the offset now 0, the rest of the input takes the empty-buffer
            // path.
            continue;
          }
          // count takes the remaining length only so the zero test below can end the call; it is
          // replaced by the free space right after.
          count = length;
        }
        if (key > 0L) {
          if (count == 0) {
            return;
          }
          Object spaceOwner = MemberLookup.field(-881379395254740292L, key).get(this);
          // Free space in the buffer: 128 minus the fill offset.
          count = 128 - MemberLookup.field(-880879550151661862L, key).getInt(spaceOwner);
        }
        int space = count;
        int chunk = length;
        if (key > 0L) {
          // Copies the smaller of the remaining input and the free space. With 100 bytes held and
          // 50 arriving, 28 are copied, the buffer reaches 128, and the next pass compresses it
          // before the other 22 are copied.
          chunk = chunk > space ? space : length;
        }
        Object copyOwner = MemberLookup.field(-881379395254740292L, key).get(this);
        // Static call in System.arraycopy's argument order: chunk bytes from input at offset into
        // buffer at the current fill offset.
        invokeUnwrapped(null,
            MemberLookup.arguments(input, offset, buffer,
                MemberLookup.field(-880879550151661862L, key).getInt(copyOwner), chunk),
            MemberLookup.method(-904778970171999679L, key));
        HashState current = (HashState) MemberLookup.field(-881379395254740292L, key).get(this);
        int newOffset = MemberLookup.field(-880879550151661862L, key).getInt(current) + chunk;
        // The fill offset grows by the bytes copied and stays at most 128, because chunk never
        // exceeds the free space.
        MemberLookup.field(-880879550151661862L, key).setInt(current, newOffset);
        length -= chunk;
        offset += chunk;
        if (key <= 0L) {
          return;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The first call has compressFinal's argument shape, so input is hashed as the last piece of the
   * message; the second has stateToBytes's shape and fills a new array sized by an int field of
   * the state, starting at index 0.
   */
  private byte[] digest(byte[] input, long key) {
    try {
      long finalKey = key ^ 0x10a333738aeL;
      long outputKey = key ^ 0x730465d55989L;
      invokeUnwrapped(this, MemberLookup.arguments(input, finalKey),
          MemberLookup.method(6948872156933073911L, key));
      Object lengthOwner = MemberLookup.field(6949290313167112456L, key).get(this);
      // The array length comes from an int field on the state object; a value of 32 gives 32
      // bytes, taken from the first four hash words.
      byte[] result = new byte[MemberLookup.field(6948956965997585946L, key).getInt(lengthOwner)];
      Object outputOwner = MemberLookup.field(6949290313167112456L, key).get(this);
      invokeUnwrapped(this,
          MemberLookup.arguments(result, outputKey, 0,
              MemberLookup.field(6948956965997585946L, key).getInt(outputOwner)),
          MemberLookup.method(6948990787520824302L, key));
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finalizes the same way digest does, then, instead of building an array, passes the predicate
   * and the same int length to a call shaped like allBytesMatch and returns its Boolean unboxed.
   */
  private boolean matchesDigest(byte[] input, Predicate predicate, long key) {
    try {
      long finalKey = key ^ 0x579849cd30dfL;
      long matchKey = key ^ 0x4f6a41996000L;
      invokeUnwrapped(this, MemberLookup.arguments(input, finalKey),
          MemberLookup.method(7502448299499266950L, key));
      // Reads the byte count that decides how many digest bytes the predicate sees.
      Object lengthOwner = MemberLookup.field(7494412176952230265L, key).get(this);
      return (Boolean) invokeUnwrapped(this,
          MemberLookup.arguments(predicate, matchKey,
              MemberLookup.field(7502699120654102123L, key).getInt(lengthOwner)),
          MemberLookup.method(7502830793999513361L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Hashes input as the last piece, then compresses the held block once more with flag word 0 set.
   * The path traced here is the one taken when key is positive.
   */
  private void compressFinal(byte[] input, long key) {
    try {
      long updateKey = key ^ 0x61aea72aab1aL;
      long compressKey = key ^ 0x590f9abc13eeL;
      long[] flags;
      int flagIndex;
      long flagValue;
      storeFlag: {
        Field flagField;
        Object flagOwner;
        readFlags: {
          finalBlockFlag: {
            // The call has update's argument shape over the whole array; input.length is read
            // first, so a null input fails here with NullPointerException before update's own
            // check.
            invokeUnwrapped(this, MemberLookup.arguments(updateKey, input, 0, input.length),
                MemberLookup.method(6403242420078561556L, key));
            // Zero-pad the rest of the buffered block
            byte[] padding = (byte[]) MemberLookup.field(6395991367734031021L, key).get(null);
            Object bufferOwner = MemberLookup.field(6403792882864796070L, key).get(this);
            byte[] buffer = (byte[]) MemberLookup.field(6403489585392697532L, key).get(bufferOwner);
            Object offsetOwner = MemberLookup.field(6403792882864796070L, key).get(this);
            int bufferOffset = MemberLookup.field(6403024767660019136L, key).getInt(offsetOwner);
            Object remainingOwner = MemberLookup.field(6403792882864796070L, key).get(this);
            // Copies 128 minus the fill offset zeros starting at the fill offset: with 44 bytes
            // held, bytes 44 to 127 are cleared, and with a full buffer nothing is copied. The
            // buffer still holds bytes from earlier blocks, since a reset only sets the offset
            // back to 0.
            invokeUnwrapped(null,
                MemberLookup.arguments(padding, 0, buffer, bufferOffset,
                    128 - MemberLookup.field(6403024767660019136L, key).getInt(remainingOwner)),
                MemberLookup.method(6371456563303797083L, key));
            flagOwner = MemberLookup.field(6403792882864796070L, key).get(this);
            flagField = MemberLookup.field(6403024767660019136L, key);
            if (key <= 0L) {
              break readFlags;
            }
            // With nothing held, the counter is left as is; for an empty message the block
            // compressed below is all zeros and the counter stays 0.
            if (flagField.getInt(flagOwner) <= 0) {
              break finalBlockFlag;
            }
            // Count the buffered bytes
            Object counterOwner = MemberLookup.field(6403792882864796070L, key).get(this);
            long[] counter = (long[]) MemberLookup.field(6403481187508871253L, key).get(counterOwner);
            long low = counter[0];
            Object addOwner = MemberLookup.field(6403792882864796070L, key).get(this);
            // Only real bytes are counted, never the padding: 300 bytes in total give 256 from
            // update plus 44 here.
            counter[0] = low + MemberLookup.field(6403024767660019136L, key).getInt(addOwner);
            Object highOwner = MemberLookup.field(6403792882864796070L, key).get(this);
            long[] highCounter = (long[]) MemberLookup.field(6403481187508871253L, key).get(highOwner);
            long high = highCounter[1];
            Object carryOwner = MemberLookup.field(6403792882864796070L, key).get(this);
            // The same carry rule as update: the high word gains one when the low word ends at
            // zero.
            long carry = ((long[]) MemberLookup.field(6403481187508871253L, key).get(carryOwner))[0] == 0L
                ? 1L : 0L;
            highCounter[1] = high + carry;
          }
          Object flagsOwner = MemberLookup.field(6403792882864796070L, key).get(this);
          // The two-word flags array is fetched for writing.
          flags = (long[]) MemberLookup.field(6396080212622220972L, key).get(flagsOwner);
          flagIndex = 0;
          // Flag word 0 becomes all ones, which is -1 as a long.
          flagValue = -1L;
          if (key < 0L) {
            break storeFlag;
          }
          flags[flagIndex] = flagValue;
          flagOwner = MemberLookup.field(6403792882864796070L, key).get(this);
          flagField = MemberLookup.field(6396080212622220972L, key);
        }
        flags = (long[]) flagField.get(flagOwner);
        flagIndex = 1;
        Object lastNodeOwner = MemberLookup.field(6403792882864796070L, key).get(this);
        // Flag word 1 is all ones when a boolean on the state is true and 0 otherwise; the
        // constructor can set a boolean on the state in its tree branches.
        flagValue = MemberLookup.field(6403189503944051556L, key).getBoolean(lastNodeOwner) ? -1L : 0L;
      }
      flags[flagIndex] = flagValue;
      Object blockOwner = MemberLookup.field(6403792882864796070L, key).get(this);
      // compress must run after both flag words are written, because it mixes them into its work
      // vector.
      invokeUnwrapped(this,
          MemberLookup.arguments(compressKey,
              (byte[]) MemberLookup.field(6403489585392697532L, key).get(blockOwner), 0),
          MemberLookup.method(6403091518083276328L, key));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Writes the first length digest bytes into output starting at offset, taking hash words least
   * significant byte first. The path traced here is the one taken when key is positive.
   */
  private void stateToBytes(byte[] output, long key, int offset, int length) {
    try {
      // Number of whole words: length 20 gives 2, so 16 bytes come from the word loop and 4 from
      // the tail.
      int wordCount = length >>> 3;
      long word = 0L;
      int position = offset;
      Object hashOwner = MemberLookup.field(4177552360139575425L, key).get(this);
      // The hash words are read straight from the state array, so output reflects whatever
      // compress last wrote.
      long[] hash = (long[]) MemberLookup.field(4177656002106453449L, key).get(hashOwner);
      int index = 0;
      // Whole words, least significant byte first
      while (index < wordCount) {
        long value = hash[index];
        output[position] = (byte) value;
        value >>>= 8;
        output[position + 1] = (byte) value;
        value >>>= 8;
        output[position + 2] = (byte) value;
        value >>>= 8;
        output[position + 3] = (byte) value;
        value >>>= 8;
        output[position + 4] = (byte) value;
        value >>>= 8;
        output[position + 5] = (byte) value;
        value >>>= 8;
        output[position + 6] = (byte) value;
        // word keeps the last shifted value, but on this path the tail reloads it before use.
        word = value >>> 8;
        output[position + 7] = (byte) word;
        position += 8;
        index++;
        if (key <= 0L) {
          break;
        }
      }
      int start;
      int shift;
      tail: {
        start = length;
        shift = 64;
        if (key < 0L) {
          break tail;
        }
        // A full 64-byte digest ends here, which also keeps hash[wordCount] from reading index 8.
        if (start == shift) {
          return;
        }
        // The next word is loaded even when length is a multiple of 8; for length 32 it loads
        // hash[4], but the loop below writes nothing because the tail starts at 32.
        word = hash[wordCount];
        start = wordCount;
        shift = 3;
      }
      // The tail starts at wordCount * 8, the shift by 3; length 20 gives 16, so bytes 16 to 19
      // take the four low bytes of hash[2].
      int tailIndex = start << shift;
      while (tailIndex < length) {
        // Indexed from offset plus the digest position, matching where the word loop stopped
        // writing.
        output[offset + tailIndex] = (byte) word;
        word >>>= 8;
        tailIndex++;
        if (key < 0L) {
          break;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns whether predicate accepts each of the first length digest bytes, visited in the order
   * stateToBytes writes them: whole words from their low byte up, then the low bytes of the next
   * word. The walk described here runs when key is positive and FlowGuard.isSet() returns true; it
   * returns false at the first rejected byte.
   */
  private boolean allBytesMatch(Predicate predicate, long key, int length) {
    try {
      // FlowGuard is read once at entry, so a change during the walk has no effect on it.
      int initialFlag = FlowGuard.isSet() ? 1 : 0;
      // Whole-word count: length 20 gives 2 full words plus a tail of 4 bytes.
      int wordCount = length >>> 3;
      int flag = initialFlag;
      Object hashOwner = MemberLookup.field(576970104118501753L, key).get(this);
      long[] hash = (long[]) MemberLookup.field(577139166847130673L, key).get(hashOwner);
      int wordIndex = 0;
      words:
      while (true) {
        int current = wordIndex;
        nextWord:
        while (true) {
          // wordsDone becomes 1 once every whole word is done, which sends the walk on to the
          // partial last word.
          int wordsDone = current < wordCount ? 0 : 1;
          scan:
          while (true) {
            int check;
            tailCheck: {
              readFlag: {
                if (wordsDone == 0) {
                  // Each word is tested byte by byte from its low byte up; current holds the
                  // latest result as 1 or 0.
                  long word = hash[wordIndex];
                  current = 0;
                  check = flag;
                  bytes:
                  while (key >= 0L) {
                    if (check == 0) {
                      break readFlag;
                    }
                    int byteIndex = current;
                    while (true) {
                      int byteDone;
                      if (byteIndex < 8) {
                        // test receives each byte boxed as a Byte.
                        current = predicate.test((byte) word) ? 1 : 0;
                        byteDone = 0;
                      } else {
                        byteDone = 1;
                      }
                      while (true) {
                        if (byteDone != 0) {
                          // After eight bytes the next word starts through the words label, which
                          // recomputes wordsDone from the new index.
                          wordIndex++;
                          current = flag;
                          if (key > 0L) {
                            if (current == 0) {
                              wordsDone = 1;
                              continue scan;
                            }
                            continue words;
                          }
                          byteDone = 0;
                          continue;
                        }
                        if (flag == 0) {
                          continue nextWord;
                        }
                        check = flag;
                        if (key < 0L) {
                          continue bytes;
                        }
                        if (check == 0) {
                          return (current & 1) != 0;
                        }
                        // A rejected byte ends the walk at once; no later byte is tested.
                        if (current == 0) {
                          return false;
                        }
                        byteIndex++;
                        word >>>= 8;
                        if (flag != 0) {
                          break;
                        }
                        byteDone = 1;
                      }
                    }
                  }
                  break tailCheck;
                }
                if (key <= 0L) {
                  wordsDone = 0;
                  continue scan;
                }
                // With every whole word accepted, current takes the length so the comparison with
                // 64 below can end a full 64-byte digest.
                current = length;
              }
              check = flag;
            }
            if (key >= 0L) {
              if (check == 0) {
                return (current & 1) != 0;
              }
              check = 64;
            }
            // For length 64 every byte has already been tested, so this returns true without
            // reading hash[8].
            if (current == check) {
              return true;
            }
            // Remaining bytes of the partial last word
            long word = hash[wordCount];
            // Tail bytes run from wordCount * 8 up to length; with length 20 these are bytes 16 to
            // 19 from hash[2]. A length of 0 also reaches here and returns true without any test.
            int byteIndex = wordCount << 3;
            while (true) {
              int byteDone = byteIndex < length ? 0 : 1;
              while (true) {
                if (byteDone == 0) {
                  boolean matched = predicate.test((byte) word);
                  int flagCopy = flag;
                  if (key >= 0L) {
                    if (flagCopy == 0) {
                      return matched;
                    }
                    flagCopy = flag;
                  }
                  if (flagCopy == 0) {
                    return matched;
                  }
                  if (!matched) {
                    return false;
                  }
                  word >>>= 8;
                  byteIndex++;
                  if (flag == 0) {
                    byteDone = 1;
                    continue;
                  }
                  break;
                }
                if (key > 0L) {
                  // Reached when byteIndex meets length, meaning every tail byte passed.
                  return true;
                }
                byteDone = 0;
              }
            }
          }
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * One compression of the 128 bytes of block starting at offset, which must lie within the array.
   * The counter and flag words must already be current, because they enter the work vector before
   * the rounds.
   */
  private void compress(long key, byte[] block, int offset) {
    try {
      Object messageOwner = MemberLookup.field(5417987294745895496L, key).get(this);
      long[] message = (long[]) MemberLookup.field(5417337678572544909L, key).get(messageOwner);
      // Each word comes from the same static looked-up method given the block and a byte offset 8
      // higher than the previous one, so word i covers bytes offset + 8i to offset + 8i + 7.
      message[0] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset),
          MemberLookup.method(5417523998033403950L, key));
      message[1] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 8),
          MemberLookup.method(5417523998033403950L, key));
      message[2] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 16),
          MemberLookup.method(5417523998033403950L, key));
      message[3] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 24),
          MemberLookup.method(5417523998033403950L, key));
      message[4] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 32),
          MemberLookup.method(5417523998033403950L, key));
      message[5] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 40),
          MemberLookup.method(5417523998033403950L, key));
      message[6] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 48),
          MemberLookup.method(5417523998033403950L, key));
      message[7] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 56),
          MemberLookup.method(5417523998033403950L, key));
      message[8] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 64),
          MemberLookup.method(5417523998033403950L, key));
      message[9] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 72),
          MemberLookup.method(5417523998033403950L, key));
      message[10] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 80),
          MemberLookup.method(5417523998033403950L, key));
      message[11] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 88),
          MemberLookup.method(5417523998033403950L, key));
      message[12] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 96),
          MemberLookup.method(5417523998033403950L, key));
      message[13] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 104),
          MemberLookup.method(5417523998033403950L, key));
      message[14] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 112),
          MemberLookup.method(5417523998033403950L, key));
      message[15] = (Long) invokeUnwrapped(null, MemberLookup.arguments(block, offset + 120),
          MemberLookup.method(5417523998033403950L, key));
      // message, work, hash, counter and flags are all arrays held by the object read through one
      // field id, so the same arrays serve every block instead of being allocated each time.
      Object workOwner = MemberLookup.field(5417987294745895496L, key).get(this);
      long[] work = (long[]) MemberLookup.field(5417416353589641177L, key).get(workOwner);
      Object hashOwner = MemberLookup.field(5417987294745895496L, key).get(this);
      long[] hash = (long[]) MemberLookup.field(5418719848631574272L, key).get(hashOwner);
      Object counterOwner = MemberLookup.field(5417987294745895496L, key).get(this);
      long[] counter = (long[]) MemberLookup.field(5418926810066908091L, key).get(counterOwner);
      Object flagsOwner = MemberLookup.field(5417987294745895496L, key).get(this);
      long[] flags = (long[]) MemberLookup.field(5417030041999281474L, key).get(flagsOwner);
      // The first half of the work vector starts as the current hash words.
      work[0] = hash[0];
      work[1] = hash[1];
      work[2] = hash[2];
      work[3] = hash[3];
      work[4] = hash[4];
      work[5] = hash[5];
      work[6] = hash[6];
      work[7] = hash[7];
      // work[8] to work[15] start from the eight BLAKE2b initialization words; the last four are
      // XORed with the low and high counter words and the two flag words, which is how the byte
      // count and final-block status enter each block.
      work[8] = 7640891576956012808L;
      work[9] = -4942790177534073029L;
      work[10] = 4354685564936845355L;
      work[11] = -6534734903238641935L;
      work[12] = counter[0] ^ 0x510e527fade682d1L;
      work[13] = counter[1] ^ 0x9b05688c2b3e6c1fL;
      work[14] = flags[0] ^ 0x1f83d9abfb41bd6bL;
      work[15] = flags[1] ^ 0x5be0cd19137e2179L;
      // Twelve rounds; the last two reuse the first two message schedules
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5415982431476950114L, key));
      // Each round call takes (work, message) and changes work in place, so the calls must stay in
      // this order.
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5415904661641274345L, key));
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5416102915718604464L, key));
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5416059698920068203L, key));
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5415682448333599909L, key));
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5415642480609787317L, key));
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5415822272412892574L, key));
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5415731953627036904L, key));
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5416541452603195417L, key));
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5416490552322506088L, key));
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5415982431476950114L, key));
      invokeUnwrapped(this, MemberLookup.arguments(work, message), MemberLookup.method(5415904661641274345L, key));
      // Feed-forward: each hash word absorbs both halves of the work vector, hash[i] ^= work[i] ^
      // work[i + 8], which is the only place the rounds change the hash.
      hash[0] ^= work[0] ^ work[8];
      hash[1] ^= work[1] ^ work[9];
      hash[2] ^= work[2] ^ work[10];
      hash[3] ^= work[3] ^ work[11];
      hash[4] ^= work[4] ^ work[12];
      hash[5] ^= work[5] ^ work[13];
      hash[6] ^= work[6] ^ work[14];
      hash[7] ^= work[7] ^ work[15];
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * One round: the mixing step runs on the four columns (0,4,8,12), (1,5,9,13), (2,6,10,14),
   * (3,7,11,15), then on the four diagonals (0,5,10,15), (1,6,11,12), (2,7,8,13), (3,4,9,14). Each
   * step adds two message words and rotates right by 32, 24, 16 and 63; long additions wrap modulo
   * 2^64. This round takes the message words in order 0 to 15.
   */
  private void mixRound1(long[] v, long[] m) {
    v[0] += v[4] + m[0];
    v[12] ^= v[0];
    // Rotation by 32 swaps the two halves: 0x0000000100000002 becomes 0x0000000200000001.
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] += v[12];
    v[4] ^= v[8];
    // Rotation right by 24: the low three bytes move to the top.
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[1];
    v[12] ^= v[0];
    // Rotation right by 16: the low two bytes move to the top.
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    // Rotation left by 1 equals right by 63: 0x8000000000000001 becomes 0x0000000000000003.
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] += v[5] + m[2];
    v[13] ^= v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[3];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] += v[6] + m[4];
    v[14] ^= v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[5];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] += v[7] + m[6];
    v[15] ^= v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[7];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;

    // Diagonal half: it reads the values the column half just wrote, so the two halves cannot be
    // swapped.
    v[0] += v[5] + m[8];
    v[15] ^= v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[9];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] += v[6] + m[10];
    v[12] ^= v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[11];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] += v[7] + m[12];
    v[13] ^= v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[13];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] += v[4] + m[14];
    v[14] ^= v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[15];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;

  }

  /**
   * Same column and diagonal steps and rotations as mixRound1; message words are taken in the
   * order 14, 10, 4, 8, 9, 15, 13, 6, 1, 12, 0, 2, 11, 7, 5, 3, the first eight feeding the
   * columns and the last eight the diagonals.
   */
  private void mixRound2(long[] v, long[] m) {
    v[0] += v[4] + m[14];
    v[12] ^= v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[10];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] += v[5] + m[4];
    v[13] ^= v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[8];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] += v[6] + m[9];
    v[14] ^= v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[15];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] += v[7] + m[13];
    v[15] ^= v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[6];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    // Diagonal half, reading the column results just written.
    v[0] += v[5] + m[1];
    v[15] ^= v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[12];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] += v[6] + m[0];
    v[12] ^= v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[2];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] += v[7] + m[11];
    v[13] ^= v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[7];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] += v[4] + m[5];
    v[14] ^= v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[3];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;
  }

  /**
   * Same steps as mixRound1 with message order 11, 8, 12, 0, 5, 2, 15, 13, 10, 14, 3, 6, 7, 1, 9,
   * 4.
   */
  private void mixRound3(long[] v, long[] m) {
    v[0] += v[4] + m[11];
    v[12] ^= v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[8];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] += v[5] + m[12];
    v[13] ^= v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[0];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] += v[6] + m[5];
    v[14] ^= v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[2];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] += v[7] + m[15];
    v[15] ^= v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[13];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    // Diagonal half, reading the column results just written.
    v[0] += v[5] + m[10];
    v[15] ^= v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[14];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] += v[6] + m[3];
    v[12] ^= v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[6];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] += v[7] + m[7];
    v[13] ^= v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[1];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] += v[4] + m[9];
    v[14] ^= v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[4];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;

  }

  /**
   * Same steps as mixRound1 with message order 7, 9, 3, 1, 13, 12, 11, 14, 2, 6, 5, 10, 4, 0, 15,
   * 8.
   */
  private void mixRound4(long[] v, long[] m) {
    v[0] += v[4] + m[7];
    v[12] ^= v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[9];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] += v[5] + m[3];
    v[13] ^= v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[1];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] += v[6] + m[13];
    v[14] ^= v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[12];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] += v[7] + m[11];
    v[15] ^= v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[14];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    // Diagonal half, reading the column results just written.
    v[0] += v[5] + m[2];
    v[15] ^= v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[6];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] += v[6] + m[5];
    v[12] ^= v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[10];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] += v[7] + m[4];
    v[13] ^= v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[0];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] += v[4] + m[15];
    v[14] ^= v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[8];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;

  }

  /**
   * Same steps as mixRound1 with message order 9, 0, 5, 7, 2, 4, 10, 15, 14, 1, 11, 12, 6, 8, 3,
   * 13.
   */
  private void mixRound5(long[] v, long[] m) {
    v[0] += v[4] + m[9];
    v[12] ^= v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[0];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] += v[5] + m[5];
    v[13] ^= v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[7];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] += v[6] + m[2];
    v[14] ^= v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[4];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] += v[7] + m[10];
    v[15] ^= v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[15];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    // Diagonal half, reading the column results just written.
    v[0] += v[5] + m[14];
    v[15] ^= v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[1];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] += v[6] + m[11];
    v[12] ^= v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[12];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] += v[7] + m[6];
    v[13] ^= v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[8];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] += v[4] + m[3];
    v[14] ^= v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[13];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;

  }

  /**
   * Same steps as mixRound1 with message order 2, 12, 6, 10, 0, 11, 8, 3, 4, 13, 7, 5, 15, 14, 1,
   * 9.
   */
  private void mixRound6(long[] v, long[] m) {
    v[0] += v[4] + m[2];
    v[12] ^= v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[12];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] += v[5] + m[6];
    v[13] ^= v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[10];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] += v[6] + m[0];
    v[14] ^= v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[11];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] += v[7] + m[8];
    v[15] ^= v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[3];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    // Diagonal half, reading the column results just written.
    v[0] += v[5] + m[4];
    v[15] ^= v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[13];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] += v[6] + m[7];
    v[12] ^= v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[5];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] += v[7] + m[15];
    v[13] ^= v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[14];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] += v[4] + m[1];
    v[14] ^= v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[9];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;

  }

  /**
   * Same steps as mixRound1 with message order 12, 5, 1, 15, 14, 13, 4, 10, 0, 7, 6, 3, 9, 2, 8,
   * 11.
   */
  private void mixRound7(long[] v, long[] m) {
    v[0] += v[4] + m[12];
    v[12] ^= v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[5];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] += v[5] + m[1];
    v[13] ^= v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[15];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] += v[6] + m[14];
    v[14] ^= v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[13];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] += v[7] + m[4];
    v[15] ^= v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[10];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    // Diagonal half, reading the column results just written.
    v[0] += v[5] + m[0];
    v[15] ^= v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[7];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] += v[6] + m[6];
    v[12] ^= v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[3];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] += v[7] + m[9];
    v[13] ^= v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[2];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] += v[4] + m[8];
    v[14] ^= v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[11];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;

  }

  /**
   * Same steps as mixRound1 with message order 13, 11, 7, 14, 12, 1, 3, 9, 5, 0, 15, 4, 8, 6, 2,
   * 10.
   */
  private void mixRound8(long[] v, long[] m) {
    v[0] += v[4] + m[13];
    v[12] ^= v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[11];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] += v[5] + m[7];
    v[13] ^= v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[14];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] += v[6] + m[12];
    v[14] ^= v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[1];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] += v[7] + m[3];
    v[15] ^= v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[9];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    // Diagonal half, reading the column results just written.
    v[0] += v[5] + m[5];
    v[15] ^= v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[0];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] += v[6] + m[15];
    v[12] ^= v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[4];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] += v[7] + m[8];
    v[13] ^= v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[6];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] += v[4] + m[2];
    v[14] ^= v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[10];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;

  }

  /**
   * Same steps as mixRound1 with message order 6, 15, 14, 9, 11, 3, 0, 8, 12, 2, 13, 7, 1, 4, 10,
   * 5.
   */
  private void mixRound9(long[] v, long[] m) {
    v[0] += v[4] + m[6];
    v[12] ^= v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[15];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] += v[5] + m[14];
    v[13] ^= v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[9];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] += v[6] + m[11];
    v[14] ^= v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[3];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] += v[7] + m[0];
    v[15] ^= v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[8];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    // Diagonal half, reading the column results just written.
    v[0] += v[5] + m[12];
    v[15] ^= v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[2];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] += v[6] + m[13];
    v[12] ^= v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[7];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] += v[7] + m[1];
    v[13] ^= v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[4];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] += v[4] + m[10];
    v[14] ^= v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[5];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;

  }

  /**
   * Same steps as mixRound1 with message order 10, 2, 8, 4, 7, 6, 1, 5, 15, 11, 9, 14, 3, 12, 13,
   * 0.
   */
  private void mixRound10(long[] v, long[] m) {
    v[0] += v[4] + m[10];
    v[12] ^= v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[2];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] += v[5] + m[8];
    v[13] ^= v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[4];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] += v[6] + m[7];
    v[14] ^= v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[6];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] += v[7] + m[1];
    v[15] ^= v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[5];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    // Diagonal half, reading the column results just written.
    v[0] += v[5] + m[15];
    v[15] ^= v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[11];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] += v[6] + m[9];
    v[12] ^= v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[14];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] += v[7] + m[3];
    v[13] ^= v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[12];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] += v[4] + m[13];
    v[14] ^= v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[0];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;

  }

  // Decodes an embedded string once and caches it
  private static String decode(int id, int mask, int key) {
    // The slot is the low 16 bits of id ^ key ^ a constant; both tables hold two entries, so only
    // slots 0 and 1 index them.
    int slot = (id ^ key ^ 0xffffd676) & 0xffff;
    // Decoding runs once per slot; later calls return the stored instance.
    if (DECODED_STRINGS[slot] == null) {
      char[] chars = ENCODED_STRINGS[slot].toCharArray();
      int shift;
      // The low byte of the first encoded char selects a shift from this table, with default
      // covering 255.
      switch (chars[0] & 0xff) {
        case 0: shift = 60; break;
        case 1: shift = 205; break;
        case 2: shift = 157; break;
        case 3: shift = 112; break;
        case 4: shift = 225; break;
        case 5: shift = 108; break;
        case 6: shift = 176; break;
        case 7: shift = 100; break;
        case 8: shift = 142; break;
        case 9: shift = 155; break;
        case 10: shift = 81; break;
        case 11: shift = 40; break;
        case 12: shift = 145; break;
        case 13: shift = 76; break;
        case 14: shift = 206; break;
        case 15: shift = 188; break;
        case 16: shift = 189; break;
        case 17: shift = 62; break;
        case 18: shift = 234; break;
        case 19: shift = 38; break;
        case 20: shift = 232; break;
        case 21: shift = 21; break;
        case 22: shift = 99; break;
        case 23: shift = 124; break;
        case 24: shift = 255; break;
        case 25: shift = 22; break;
        case 26: shift = 68; break;
        case 27: shift = 138; break;
        case 28: shift = 212; break;
        case 29: shift = 181; break;
        case 30: shift = 211; break;
        case 31: shift = 69; break;
        case 32: shift = 58; break;
        case 33: shift = 48; break;
        case 34: shift = 125; break;
        case 35: shift = 118; break;
        case 36: shift = 18; break;
        case 37: shift = 33; break;
        case 38: shift = 75; break;
        case 39: shift = 228; break;
        case 40: shift = 45; break;
        case 41: shift = 0; break;
        case 42: shift = 11; break;
        case 43: shift = 167; break;
        case 44: shift = 30; break;
        case 45: shift = 31; break;
        case 46: shift = 187; break;
        case 47: shift = 152; break;
        case 48: shift = 224; break;
        case 49: shift = 201; break;
        case 50: shift = 106; break;
        case 51: shift = 204; break;
        case 52: shift = 77; break;
        case 53: shift = 35; break;
        case 54: shift = 3; break;
        case 55: shift = 36; break;
        case 56: shift = 252; break;
        case 57: shift = 139; break;
        case 58: shift = 44; break;
        case 59: shift = 55; break;
        case 60: shift = 70; break;
        case 61: shift = 184; break;
        case 62: shift = 73; break;
        case 63: shift = 251; break;
        case 64: shift = 111; break;
        case 65: shift = 202; break;
        case 66: shift = 113; break;
        case 67: shift = 103; break;
        case 68: shift = 203; break;
        case 69: shift = 93; break;
        case 70: shift = 41; break;
        case 71: shift = 236; break;
        case 72: shift = 209; break;
        case 73: shift = 129; break;
        case 74: shift = 215; break;
        case 75: shift = 165; break;
        case 76: shift = 88; break;
        case 77: shift = 120; break;
        case 78: shift = 119; break;
        case 79: shift = 241; break;
        case 80: shift = 163; break;
        case 81: shift = 160; break;
        case 82: shift = 64; break;
        case 83: shift = 17; break;
        case 84: shift = 115; break;
        case 85: shift = 208; break;
        case 86: shift = 216; break;
        case 87: shift = 179; break;
        case 88: shift = 101; break;
        case 89: shift = 169; break;
        case 90: shift = 143; break;
        case 91: shift = 168; break;
        case 92: shift = 172; break;
        case 93: shift = 243; break;
        case 94: shift = 96; break;
        case 95: shift = 174; break;
        case 96: shift = 53; break;
        case 97: shift = 1; break;
        case 98: shift = 230; break;
        case 99: shift = 54; break;
        case 100: shift = 244; break;
        case 101: shift = 110; break;
        case 102: shift = 10; break;
        case 103: shift = 231; break;
        case 104: shift = 192; break;
        case 105: shift = 161; break;
        case 106: shift = 92; break;
        case 107: shift = 2; break;
        case 108: shift = 132; break;
        case 109: shift = 6; break;
        case 110: shift = 217; break;
        case 111: shift = 43; break;
        case 112: shift = 126; break;
        case 113: shift = 190; break;
        case 114: shift = 235; break;
        case 115: shift = 193; break;
        case 116: shift = 180; break;
        case 117: shift = 5; break;
        case 118: shift = 238; break;
        case 119: shift = 148; break;
        case 120: shift = 65; break;
        case 121: shift = 4; break;
        case 122: shift = 170; break;
        case 123: shift = 166; break;
        case 124: shift = 191; break;
        case 125: shift = 254; break;
        case 126: shift = 248; break;
        case 127: shift = 49; break;
        case 128: shift = 102; break;
        case 129: shift = 59; break;
        case 130: shift = 27; break;
        case 131: shift = 136; break;
        case 132: shift = 72; break;
        case 133: shift = 15; break;
        case 134: shift = 104; break;
        case 135: shift = 146; break;
        case 136: shift = 162; break;
        case 137: shift = 50; break;
        case 138: shift = 51; break;
        case 139: shift = 133; break;
        case 140: shift = 222; break;
        case 141: shift = 220; break;
        case 142: shift = 135; break;
        case 143: shift = 131; break;
        case 144: shift = 94; break;
        case 145: shift = 210; break;
        case 146: shift = 154; break;
        case 147: shift = 87; break;
        case 148: shift = 164; break;
        case 149: shift = 107; break;
        case 150: shift = 242; break;
        case 151: shift = 29; break;
        case 152: shift = 207; break;
        case 153: shift = 23; break;
        case 154: shift = 46; break;
        case 155: shift = 127; break;
        case 156: shift = 90; break;
        case 157: shift = 194; break;
        case 158: shift = 34; break;
        case 159: shift = 71; break;
        case 160: shift = 66; break;
        case 161: shift = 84; break;
        case 162: shift = 25; break;
        case 163: shift = 26; break;
        case 164: shift = 250; break;
        case 165: shift = 134; break;
        case 166: shift = 153; break;
        case 167: shift = 221; break;
        case 168: shift = 183; break;
        case 169: shift = 240; break;
        case 170: shift = 42; break;
        case 171: shift = 237; break;
        case 172: shift = 61; break;
        case 173: shift = 20; break;
        case 174: shift = 140; break;
        case 175: shift = 130; break;
        case 176: shift = 200; break;
        case 177: shift = 213; break;
        case 178: shift = 171; break;
        case 179: shift = 79; break;
        case 180: shift = 105; break;
        case 181: shift = 246; break;
        case 182: shift = 144; break;
        case 183: shift = 128; break;
        case 184: shift = 114; break;
        case 185: shift = 19; break;
        case 186: shift = 175; break;
        case 187: shift = 82; break;
        case 188: shift = 173; break;
        case 189: shift = 80; break;
        case 190: shift = 196; break;
        case 191: shift = 199; break;
        case 192: shift = 67; break;
        case 193: shift = 156; break;
        case 194: shift = 63; break;
        case 195: shift = 227; break;
        case 196: shift = 14; break;
        case 197: shift = 159; break;
        case 198: shift = 239; break;
        case 199: shift = 141; break;
        case 200: shift = 233; break;
        case 201: shift = 97; break;
        case 202: shift = 218; break;
        case 203: shift = 245; break;
        case 204: shift = 229; break;
        case 205: shift = 137; break;
        case 206: shift = 95; break;
        case 207: shift = 247; break;
        case 208: shift = 8; break;
        case 209: shift = 7; break;
        case 210: shift = 89; break;
        case 211: shift = 83; break;
        case 212: shift = 12; break;
        case 213: shift = 85; break;
        case 214: shift = 116; break;
        case 215: shift = 151; break;
        case 216: shift = 186; break;
        case 217: shift = 98; break;
        case 218: shift = 52; break;
        case 219: shift = 219; break;
        case 220: shift = 253; break;
        case 221: shift = 47; break;
        case 222: shift = 149; break;
        case 223: shift = 197; break;
        case 224: shift = 177; break;
        case 225: shift = 86; break;
        case 226: shift = 24; break;
        case 227: shift = 37; break;
        case 228: shift = 122; break;
        case 229: shift = 57; break;
        case 230: shift = 198; break;
        case 231: shift = 147; break;
        case 232: shift = 178; break;
        case 233: shift = 185; break;
        case 234: shift = 223; break;
        case 235: shift = 214; break;
        case 236: shift = 28; break;
        case 237: shift = 109; break;
        case 238: shift = 182; break;
        case 239: shift = 9; break;
        case 240: shift = 195; break;
        case 241: shift = 32; break;
        case 242: shift = 123; break;
        case 243: shift = 150; break;
        case 244: shift = 78; break;
        case 245: shift = 13; break;
        case 246: shift = 39; break;
        case 247: shift = 117; break;
        case 248: shift = 74; break;
        case 249: shift = 16; break;
        case 250: shift = 249; break;
        case 251: shift = 91; break;
        case 252: shift = 121; break;
        case 253: shift = 226; break;
        case 254: shift = 56; break;
        default: shift = 158; break;
      }
      // The two rolling keys start from the low byte and the second byte of mask ^ key, each
      // reduced by the shift and wrapped into 0 to 255: a byte of 10 with shift 60 gives 10 − 60 +
      // 256 = 206.
      int mixed = mask ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each char is XORed, its key is rotated
      // right by 3 within 8 bits and XORed with the char just produced, so each key depends on
      // every earlier result at its parity; 206 rotates to 217 before that XOR.
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // intern keeps one shared instance of each decoded text.
      DECODED_STRINGS[slot] = new String(chars).intern();
    }
    return DECODED_STRINGS[slot];
  }

  // Invokes a looked-up method and rethrows whatever the method itself threw
  private static Object invokeUnwrapped(Object target, Object[] arguments, Method method) throws Throwable {
    try {
      // A null target serves static methods; IllegalAccessException and IllegalArgumentException
      // from invoke pass through unchanged.
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      // The wrapper is removed, so callers see the exception the invoked method itself threw.
      throw e.getTargetException();
    }
  }

  /**
   * T is inferred as RuntimeException at each call site, so checked throwables escape without a
   * throws clause; the cast is unchecked and erased, so it never raises ClassCastException. The
   * return type only lets callers write throw sneakyThrow(...) to end a branch.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
