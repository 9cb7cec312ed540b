/*
 * Implements x by forwarding each call, through java.lang.reflect, to an object chosen at run
 * time. Most public methods first invoke a selector Method on this object with the item and a seed
 * XORed with a per-method constant. They then invoke a second Method on the returned object with
 * the caller's arguments and the unchanged seed; a few read the target from this instance instead.
 * The private P(X, long, boolean) scans Q entries for one whose key equals the item, with an S
 * fallback. Null results of @NotNull string methods send a numbered index to a static reporter.
 */
package com.intellij.ide.P.i;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Forwards each call to a delegate that is resolved for the given item through reflective lookups.
class lg implements com.intellij.ide.P.x {
   /**
    * Set once from the constructor's second argument and never reassigned, so every call on this
    * object sees the same S instance.
    */
   final com.intellij.ide.P.P.S val$defaultMessages;
   /**
    * The enclosing R instance from the constructor's first argument; final, so it cannot change
    * after construction.
    */
   final R this$0;
   /**
    * Holds the still-encrypted strings. It is assigned only at the very end of the static
    * initializer, after every chunk has been unpacked, and a(int, int, int) reads one slot of it
    * per call.
    */
   private static final String[] a;
   /**
    * Parallel to a with the same 11 slots. A slot stays null until a(int, int, int) first decrypts
    * it, and then keeps the interned result for the life of the class.
    */
   private static final String[] b;

   // Unpacks the encoded string table into a; b caches the decrypted entries.
   static {
      // Eleven slots in all; the chunks of both packed strings together must not exceed this, or
      // the store into table throws ArrayIndexOutOfBoundsException.
      String[] table = new String[11];
      int count = 0;
      // First of two packed strings. The first chunk's length comes from the char literal below;
      // every later chunk is preceded in the string by one char whose value is that chunk's
      // length.
      String packed = "";
      int packedLength = ""
            .length();
      // A char used as a count: the length of the first chunk only; later lengths are read from
      // the string itself.
      char chunkLength = '*';
      // Starts one before the string because every chunk read begins with position++, which also
      // steps over the length char of later chunks.
      int position = -1;
      chunks: while (true) {
         // XOR mask for chunks of the first string; chunks of the second string use 40, set after
         // the switch below.
         int salt = 105;
         position++;
         String chunk = packed.substring(position, position + chunkLength);
         // Stage -1 sends finished chunks to the default branch, which handles the first string;
         // the second string's chunks are read with stage 0 and go to case 0.
         int stage = -1;
         while (true) {
            int currentStage = stage;
            int previousStage = stage;
            // The chunk's chars are decoded in place in this array, which then becomes the decoded
            // string.
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int offset = 0;
            int limit = charCount;
            char[] buffer = chars;
            int mask = salt;
            int decoded;
            // Either value leads to XORing char 0 first; the flag only decides whether the bounds
            // check runs before that first step.
            if (charCount <= 1) {
               decoded = 0;
            } else {
               decoded = 1;
            }
            while (true) {
               if (decoded != 0) {
                  int currentLimit = limit;
                  char[] currentBuffer = buffer;
                  int currentMask = mask;
                  limit = currentLimit;
                  // The whole chunk is decoded once offset has reached the chunk length.
                  if (currentLimit <= offset) {
                     // Interned so equal decoded strings share one instance.
                     String value = new String(buffer).intern();
                     int finalLimit = limit;
                     // Dispatches on the stage captured at the top of this pass, not on stage,
                     // which is rewritten below for the next chunk.
                     switch (currentStage) {
                        case 0:
                           table[count++] = value;
                           // Skip past the chunk onto the next length char; if it lies inside the
                           // second string, read the next length and go round again with mask 40.
                           if ((position += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(position);
                              break;
                           }
                           // Both arrays are published only here, after the last chunk of the
                           // second string, so neither is visible half-built.
                           a = table;
                           b = new String[11];
                           break chunks;
                        default:
                           table[count++] = value;
                           // Still inside the first string: read the next chunk length and restart
                           // the outer loop, which resets the mask to 105.
                           if ((position += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(position);
                              continue chunks;
                           }
                           packed = "";
                           packedLength = ""
                                 .length();
                           chunkLength = '\u0014';
                           position = -1;
                           break;
                     }
                     // Every chunk of the second string is set up here and decoded with stage 0.
                     salt = 40;
                     position++;
                     chunk = packed.substring(position, position + chunkLength);
                     stage = 0;
                     // Leaves the decoding loop so the next pass takes fresh snapshots of the new
                     // chunk.
                     break;
                  }
                  decoded = 0;
                  continue;
               }
               int currentMask = mask;
               char[] target = buffer;
               int cursor = offset;
               while (true) {
                  char[] output = target;
                  int outputIndex = cursor;
                  int xorMask = currentMask;
                  char original = target[cursor];
                  int step;
                  // Per-char key is the chunk mask XORed with one of seven constants picked by the
                  // char's index modulo 7; for example the char at index 9 uses the case 2
                  // constant, as 9 % 7 is 2.
                  switch (offset % 7) {
                     case 0:
                        step = 48;
                        break;
                     case 1:
                        step = 63;
                        break;
                     case 2:
                        step = 6;
                        break;
                     case 3:
                        step = 104;
                        break;
                     case 4:
                        step = 3;
                        break;
                     case 5:
                        step = 73;
                        break;
                     default:
                        step = 64;
                        break;
                  }
                  // XOR is its own inverse, so this one step both encodes and decodes a char.
                  output[outputIndex] = (char) (original ^ (xorMask ^ step));
                  offset++;
                  // With a non-zero mask, which both masks used here are, control goes back to the
                  // bounds check after each char.
                  if (mask != 0) {
                     decoded = 1;
                     break;
                  }
                  currentMask = mask;
                  target = buffer;
                  cursor = mask;
               }
            }
         }
      }
   }

   /**
    * Captures the enclosing R and the S instance; both fields are final and set only here.
    */
   lg(R outer, com.intellij.ide.P.P.S defaultMessages) {
      this$0 = outer;
      val$defaultMessages = defaultMessages;
   }

   /**
    * Resolves a target for item with the selector, then returns what the target's matching method
    * gives for the same item, seed and both flags.
    */
   @Override
   public com.intellij.ide.P.m P_4(com.intellij.ide.P.X item, long seed, boolean flag, boolean otherFlag) {
      try {
         // The selector gets the seed XORed with a constant that differs for each method of this
         // class; the target gets seed ^ 0L, which is the caller's seed unchanged.
         long selectorSeed = seed ^ 0x31593ef96b08L;
         long callSeed = seed ^ 0L;
         // The selector's arguments are (item, long, boolean), the same shape as the private P(X,
         // long, boolean) further down.
         Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed, flag);
         Method selector = com.jetbrains.codeWithMe.model.p.d(-7906576106924293012L, seed);
         Object delegate;
         try {
            // The selector runs on this object; whatever it returns becomes the receiver of the
            // second call.
            delegate = selector.invoke(this, selectorArgs);
         } catch (InvocationTargetException e) {
            // Unwrapping lets callers see the target's own exception instead of the
            // InvocationTargetException wrapper.
            throw e.getTargetException();
         }
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(item, callSeed, flag, otherFlag);
         Method call = com.jetbrains.codeWithMe.model.p.d(-7910130828792785256L, seed);
         try {
            // If the target returns another type, the cast throws ClassCastException, which also
            // leaves through the outer catch.
            return (com.intellij.ide.P.m) call.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         // Any Throwable, checked or not, leaves unchanged; the throw keyword is written only so
         // the compiler knows this path ends.
         throw rethrow$(thrown);
      }
   }

   /**
    * Same two-step forwarding, returning a boolean from the resolved target.
    */
   @Override
   public boolean P(com.intellij.ide.P.X item, boolean flag, boolean otherFlag, long seed) {
      try {
         // The selector seed is mixed with this method's own constant; the target receives the
         // plain seed last, as in this method's own parameter list.
         long selectorSeed = seed ^ 0x6528de484512L;
         long callSeed = seed ^ 0L;
         Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed, flag);
         Method selector = com.jetbrains.codeWithMe.model.p.d(-4873907884882204042L, seed);
         Object delegate;
         try {
            delegate = selector.invoke(this, selectorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The target's arguments follow this method's order, with flag and otherFlag before the
         // seed, while the selector here got (item, seed, flag).
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(item, flag, otherFlag, callSeed);
         Method call = com.jetbrains.codeWithMe.model.p.d(-4884075524959143607L, seed);
         try {
            // Unboxed from Boolean: a null from the target throws NullPointerException here, which
            // the outer catch rethrows.
            return (Boolean) call.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Forwards a call with no result: the selector picks the target, which then receives item, seed
    * and both flags.
    */
   @Override
   public void P(com.intellij.ide.P.X item, long seed, boolean flag, boolean otherFlag) {
      try {
         long selectorSeed = seed ^ 0x28e24f508c8eL;
         long callSeed = seed ^ 0L;
         // otherFlag is kept back from the selector; only the target sees it.
         Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed, flag);
         Method selector = com.jetbrains.codeWithMe.model.p.d(8484829323189429226L, seed);
         Object delegate;
         try {
            delegate = selector.invoke(this, selectorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(item, callSeed, flag, otherFlag);
         Method call = com.jetbrains.codeWithMe.model.p.d(8477464861607669554L, seed);
         try {
            // Whatever the target returns is discarded.
            call.invoke(delegate, callArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Forwards a two-argument call; the target is chosen from item and the mixed seed alone.
    */
   @Override
   public void P(long seed, com.intellij.ide.P.X item) {
      try {
         long selectorSeed = seed ^ 0xd0a2279d218L;
         long callSeed = seed ^ 0L;
         // Only two selector arguments here, item and the mixed seed, with no flag.
         Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed);
         Method selector = com.jetbrains.codeWithMe.model.p.d(-646647462805202403L, seed);
         Object delegate;
         try {
            delegate = selector.invoke(this, selectorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The target gets the seed first, matching this method's own parameter order.
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(callSeed, item);
         Method call = com.jetbrains.codeWithMe.model.p.d(-614356970049247633L, seed);
         try {
            call.invoke(delegate, callArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Forwards a call that carries a p handler through to the resolved target.
    */
   @Override
   public void P(com.intellij.ide.P.X item, long seed, p handler) {
      try {
         long selectorSeed = seed ^ 0x7b1c70f64004L;
         long callSeed = seed ^ 0L;
         // The handler plays no part in choosing the target; the selector sees only item and the
         // mixed seed.
         Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed);
         Method selector = com.jetbrains.codeWithMe.model.p.d(7285368002753136641L, seed);
         Object delegate;
         try {
            delegate = selector.invoke(this, selectorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The handler is passed straight to the target, after item and the unchanged seed.
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(item, callSeed, handler);
         Method call = com.jetbrains.codeWithMe.model.p.d(7287946125451626288L, seed);
         try {
            call.invoke(delegate, callArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Forwards a call with a context object and returns the target's List.
    */
   @Override
   public List P(long seed, com.intellij.ide.P.X item, com.intellij.P.l.l context) {
      try {
         long selectorSeed = seed ^ 0x16d01ac1d88cL;
         long callSeed = seed ^ 0L;
         // The context is not used to pick the target, only item and the mixed seed.
         Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed);
         Method selector = com.jetbrains.codeWithMe.model.p.d(-174868162222845815L, seed);
         Object delegate;
         try {
            delegate = selector.invoke(this, selectorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(callSeed, item, context);
         Method call = com.jetbrains.codeWithMe.model.p.d(-157472804038787310L, seed);
         try {
            // Cast to the raw List type, so the elements' types are not checked here.
            return (List) call.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Forwards a string-returning call; flag reaches only the target.
    */
   @Override
   public String K(long seed, com.intellij.ide.P.X item, boolean flag) {
      try {
         long selectorSeed = seed ^ 0x75a0f88546e3L;
         long callSeed = seed ^ 0L;
         // In this method flag is left out of the selector call, so the choice of target depends
         // on item and seed only.
         Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed);
         Method selector = com.jetbrains.codeWithMe.model.p.d(7205158133577682662L, seed);
         Object delegate;
         try {
            delegate = selector.invoke(this, selectorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Arguments in this method's own order: seed, item, flag.
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(callSeed, item, flag);
         Method call = com.jetbrains.codeWithMe.model.p.d(7170659813197563209L, seed);
         try {
            // A null from the target is returned as is; this method has no null check.
            return (String) call.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Forwards a string-returning call in which both selector and target see flag.
    */
   @Override
   public String P(com.intellij.ide.P.X item, boolean flag, long seed) {
      try {
         long selectorSeed = seed ^ 0x7ed27f92c72cL;
         long callSeed = seed ^ 0L;
         Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed, flag);
         Method selector = com.jetbrains.codeWithMe.model.p.d(4495293232229673032L, seed);
         Object delegate;
         try {
            delegate = selector.invoke(this, selectorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The target gets (item, flag, seed), the same order as this method's parameters.
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(item, flag, callSeed);
         Method call = com.jetbrains.codeWithMe.model.p.d(4469223494081526641L, seed);
         try {
            return (String) call.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Forwards a string-returning call; the selector and the target get the same three values,
    * differing only in the seed mix.
    */
   @Override
   public String l(com.intellij.ide.P.X item, long seed, boolean flag) {
      try {
         long selectorSeed = seed ^ 0x304245b33b7fL;
         long callSeed = seed ^ 0L;
         Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed, flag);
         Method selector = com.jetbrains.codeWithMe.model.p.d(-4453721448084302821L, seed);
         Object delegate;
         try {
            delegate = selector.invoke(this, selectorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Same values as the selector call but with the unmixed seed.
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(item, callSeed, flag);
         Method call = com.jetbrains.codeWithMe.model.p.d(-4453573914609382198L, seed);
         try {
            return (String) call.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Forwards to a target that does not depend on item.
    */
   @Override
   public String k(long seed, com.intellij.ide.P.X item, boolean flag) {
      try {
         long callSeed = seed ^ 0L;
         // No selector here: the target comes from calling get(this) on what p.c returns for the
         // constant and seed, so it is the same for every item.
         Object delegate = com.jetbrains.codeWithMe.model.p.c(8176550924308741747L, seed).get(this);
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(callSeed, item, flag);
         Method call = com.jetbrains.codeWithMe.model.p.d(8177229000115221502L, seed);
         try {
            return (String) call.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Like k(long, X, boolean), but the target is read through a different constant and the
    * arguments go in the order (item, seed, flag).
    */
   @Override
   public String i(com.intellij.ide.P.X item, long seed, boolean flag) {
      try {
         long callSeed = seed ^ 0L;
         // The target is read off this instance rather than chosen from item.
         Object delegate = com.jetbrains.codeWithMe.model.p.c(-7424297790650214404L, seed).get(this);
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(item, callSeed, flag);
         Method call = com.jetbrains.codeWithMe.model.p.d(-7425080076454857780L, seed);
         try {
            return (String) call.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Forwards a call that carries only the seed to a target read off this instance.
    */
   @Override
   public com.intellij.ide.P.P.w P(long seed) {
      try {
         long callSeed = seed ^ 0L;
         Object delegate = com.jetbrains.codeWithMe.model.p.c(3317952858851320064L, seed).get(this);
         // The seed is the only argument; the result is cast to w.
         Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(callSeed);
         Method call = com.jetbrains.codeWithMe.model.p.d(3317099008933995274L, seed);
         try {
            return (com.intellij.ide.P.P.w) call.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Two-step forwarding with a null check on the returned string; check index 0 belongs to this
    * method.
    */
   @Override
   @NotNull
   public String K(@Nullable long seed, @Nullable com.intellij.ide.P.X item) {
      try {
         long selectorSeed = seed ^ 0x58cc501c1745L;
         long callSeed = seed ^ 0L;
         try {
            Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed);
            Method selector = com.jetbrains.codeWithMe.model.p.d(3628758123096006464L, seed);
            Object delegate;
            try {
               delegate = selector.invoke(this, selectorArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(callSeed, item);
            Method call = com.jetbrains.codeWithMe.model.p.d(3627734659835081754L, seed);
            String result;
            try {
               result = (String) call.invoke(delegate, callArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // The null check runs only for seed >= 0; with a negative seed a null result is
            // returned without report.
            if (seed >= 0L && result == null) {
               // The argument array holds just the check index, the same shape as the static
               // P(int) below.
               Object[] errorArgs = com.jetbrains.codeWithMe.model.p.a(0);
               Method reportError = com.jetbrains.codeWithMe.model.p.d(3627650821114559370L, seed);
               try {
                  // Invoked with a null receiver, so the reporting Method must be static; if it
                  // returns normally, the null result is still returned.
                  reportError.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return result;
         } catch (IllegalStateException e) {
            // a(IllegalStateException) returns its argument, so this rethrows the very same
            // exception object.
            throw a(e);
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Same shape as K(long, X), with check index 1 and a different selector and target.
    */
   @Override
   @NotNull
   public String i(@Nullable long seed, @Nullable com.intellij.ide.P.X item) {
      try {
         long selectorSeed = seed ^ 0x7644671f9c22L;
         long callSeed = seed ^ 0L;
         try {
            Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed);
            Method selector = com.jetbrains.codeWithMe.model.p.d(-5098955756473887705L, seed);
            Object delegate;
            try {
               delegate = selector.invoke(this, selectorArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(callSeed, item);
            Method call = com.jetbrains.codeWithMe.model.p.d(-5098140505637297426L, seed);
            String result;
            try {
               result = (String) call.invoke(delegate, callArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // Strict > here: seed 0 skips the report, while K(long, X) and k(X, long) report at
            // seed 0 too.
            if (seed > 0L && result == null) {
               Object[] errorArgs = com.jetbrains.codeWithMe.model.p.a(1);
               Method reportError = com.jetbrains.codeWithMe.model.p.d(-5098303770426838803L, seed);
               try {
                  reportError.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            // Reached with a null result when seed is 0 or less, or when the reporter returned
            // normally.
            return result;
         } catch (IllegalStateException e) {
            throw a(e);
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Two-step forwarding with check index 2; the target receives item before the seed.
    */
   @Override
   @NotNull
   public String k(@Nullable com.intellij.ide.P.X item, long seed) {
      try {
         long selectorSeed = seed ^ 0x5f215ffd269fL;
         long callSeed = seed ^ 0L;
         try {
            Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed);
            Method selector = com.jetbrains.codeWithMe.model.p.d(252755339887406746L, seed);
            Object delegate;
            try {
               delegate = selector.invoke(this, selectorArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(item, callSeed);
            Method call = com.jetbrains.codeWithMe.model.p.d(252939407074581101L, seed);
            String result;
            try {
               result = (String) call.invoke(delegate, callArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // Same rule as K(long, X): seed >= 0 and a null result lead to a report, here with
            // index 2.
            if (seed >= 0L && result == null) {
               Object[] errorArgs = com.jetbrains.codeWithMe.model.p.a(2);
               Method reportError = com.jetbrains.codeWithMe.model.p.d(252772082563074640L, seed);
               try {
                  reportError.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return result;
         } catch (IllegalStateException e) {
            throw a(e);
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Forwards value to the resolved target, with checks on both the incoming value (index 3) and
    * the result (index 4).
    */
   @Override
   @NotNull
   public String P(@Nullable com.intellij.ide.P.X item, @NotNull long seed, @NotNull String value) {
      try {
         long selectorSeed = seed ^ 0x7a705592880dL;
         long callSeed = seed ^ 0L;
         // Q.P() is read once per call; a null array takes the shortcut below and the target is
         // never resolved.
         com.intellij.ide.P.u[] flags = Q.P();
         String result;
         resolved: {
            checked: {
               IllegalStateException e;
               try {
                  result = value;
                  // With a null array, value itself becomes the result; for example value "x" is
                  // returned as "x" without any reflective call.
                  if (flags == null) {
                     break resolved;
                  }
                  // A non-null value goes on to the target; a null value first goes to the
                  // reporter with index 3.
                  if (result != null) {
                     break checked;
                  }
               } catch (IllegalStateException e1) {
                  try {
                     throw a(e1);
                  } catch (IllegalStateException e2) {
                     e = e2;
                     throw a(e);
                  }
               }
               try {
                  Object[] errorArgs = com.jetbrains.codeWithMe.model.p.a(3);
                  Method reportError = com.jetbrains.codeWithMe.model.p.d(-5976237605679700798L, seed);
                  try {
                     reportError.invoke(null, errorArgs);
                     // If the reporter returns normally, the call still goes on to the target with
                     // the null value.
                     break checked;
                  } catch (InvocationTargetException e1) {
                     throw e1.getTargetException();
                  }
               } catch (IllegalStateException e1) {
                  e = e1;
               }
               throw a(e);
            }
            Object[] selectorArgs = com.jetbrains.codeWithMe.model.p.a(item, selectorSeed);
            Method selector = com.jetbrains.codeWithMe.model.p.d(-5975200328944074744L, seed);
            Object delegate;
            try {
               delegate = selector.invoke(this, selectorArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // value goes to the target unchanged after item and the plain seed; result is then
            // replaced by what the target returns.
            Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(item, callSeed, value);
            Method call = com.jetbrains.codeWithMe.model.p.d(-5975861981538835279L, seed);
            try {
               result = (String) call.invoke(delegate, callArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         try {
            // Index 4 covers a null result from either the shortcut or the target; the reporter
            // constant is the same one used for index 3.
            if (seed >= 0L && result == null) {
               Object[] errorArgs = com.jetbrains.codeWithMe.model.p.a(4);
               Method reportError = com.jetbrains.codeWithMe.model.p.d(-5976237605679700798L, seed);
               try {
                  reportError.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return result;
         } catch (IllegalStateException e) {
            throw a(e);
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Forwards value to a target read off this instance, with check index 5 on a null result.
    */
   @Override
   @NotNull
   public String P(long seed, String value) {
      try {
         long callSeed = seed ^ 0L;
         try {
            // No selector: the target does not depend on any item.
            Object delegate = com.jetbrains.codeWithMe.model.p.c(-3924332328977709438L, seed).get(this);
            Object[] callArgs = com.jetbrains.codeWithMe.model.p.a(callSeed, value);
            Method call = com.jetbrains.codeWithMe.model.p.d(-3923431915907277175L, seed);
            String result;
            try {
               result = (String) call.invoke(delegate, callArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // seed >= 0 and a null result lead to a report with index 5; otherwise the result is
            // returned as is.
            if (seed >= 0L && result == null) {
               Object[] errorArgs = com.jetbrains.codeWithMe.model.p.a(5);
               Method reportError = com.jetbrains.codeWithMe.model.p.d(-3923913912916967335L, seed);
               try {
                  reportError.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return result;
         } catch (IllegalStateException e) {
            throw a(e);
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   // Resolves the delegate for the item, retrying the lookup when the default messages come back.
   private com.intellij.ide.P.x P(com.intellij.ide.P.X item, long seed) {
      // The same mixed seed serves both the first lookup and the retry, so the two differ only in
      // their boolean argument.
      try {
         long lookupSeed = seed ^ 0x6f2283f2dc50L;
         com.intellij.ide.P.u[] flags = Q.P();
         // First pass with false; the arguments have the shape of the private P(X, long, boolean)
         // below.
         Object[] lookupArgs = com.jetbrains.codeWithMe.model.p.a(item, lookupSeed, false);
         Method lookup = com.jetbrains.codeWithMe.model.p.d(2674694595780309812L, seed);
         com.intellij.ide.P.x found;
         com.intellij.ide.P.u[] flagsCopy;
         try {
            // The lookup result is cast to x; it may be the very object read for the comparison
            // below.
            found = (com.intellij.ide.P.x) lookup.invoke(this, lookupArgs);
            flagsCopy = flags;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         com.intellij.ide.P.x candidate;
         fallback: {
            IllegalStateException e;
            try {
               candidate = found;
               Object value = flagsCopy;
               // For seed >= 0 and a null Q.P() array the first result is returned at once, with
               // no comparison.
               if (seed >= 0L) {
                  if (value == null) {
                     return candidate;
                  }
                  // Otherwise the comparison object is read by calling get(this) on what p.c
                  // returns.
                  value = com.jetbrains.codeWithMe.model.p.c(2675090212939311636L, seed).get(this);
               }
               // Reference comparison, not equals: only that exact object starts the retry.
               if (candidate == (com.intellij.ide.P.P.S) value) {
                  break fallback;
               }
            } catch (IllegalStateException e1) {
               try {
                  throw a(e1);
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw a(e);
               }
            }
            try {
               // Any other first result, including null, is returned as is.
               return found;
            } catch (IllegalStateException e1) {
               e = e1;
            }
            throw a(e);
         }
         // Retry with true and the same lookup constant; its result is returned even if it equals
         // the comparison object again.
         Object[] retryArgs = com.jetbrains.codeWithMe.model.p.a(item, lookupSeed, true);
         Method retry = com.jetbrains.codeWithMe.model.p.d(2674694595780309812L, seed);
         try {
            candidate = (com.intellij.ide.P.x) retry.invoke(this, retryArgs);
            return candidate;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   // Scans the registered entries for one whose key equals the item; falls back to the default messages.
   private com.intellij.ide.P.x P(com.intellij.ide.P.X item, long seed, boolean flag) {
      // Each reflective accessor below gets its own mix of the seed; the key accessor's mix is
      // shared by the listed objects and the primary object.
      try {
         long entriesSeed = seed ^ 0x31754e4e39aeL;
         long keySeed = seed ^ 0x385d9c73390cL;
         long providerSeed = seed ^ 0x2abe23003e98L;
         long primarySeed = seed ^ 0x2d4eacc3984eL;
         com.intellij.ide.P.u[] flags = Q.P();
         try {
            // A null item returns the fallback at once, so item.equals further down never runs on
            // null; the same constant is read when the scan finds nothing.
            if (item == null) {
               return (com.intellij.ide.P.P.S) com.jetbrains.codeWithMe.model.p.c(-481960740284139964L, seed)
                     .get(this);
            }
         } catch (IllegalStateException e) {
            throw a(e);
         }
         // Two-step read: an object off this, then another object off that one, which supplies the
         // collection to scan.
         Object owner = com.jetbrains.codeWithMe.model.p.c(-482353942891584321L, seed).get(this);
         Object holder = com.jetbrains.codeWithMe.model.p.c(-471955193540732584L, seed).get(owner);
         Object[] valuesArgs = com.jetbrains.codeWithMe.model.p.d();
         Method valuesMethod = com.jetbrains.codeWithMe.model.p.d(-471771718689718172L, seed);
         Object values;
         try {
            // Called with the empty argument array from p.d(); its result supplies the iterator.
            values = valuesMethod.invoke(holder, valuesArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] iteratorArgs = com.jetbrains.codeWithMe.model.p.d();
         Method iteratorMethod = com.jetbrains.codeWithMe.model.p.d(-436817475146791124L, seed);
         Iterator iterator;
         try {
            // The result must be an Iterator, or the cast throws ClassCastException.
            iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // One pass per element of the iterator; the scan ends only by returning a result or
         // throwing.
         outerLoop: while (true) {
            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.p.d();
            Method hasNextMethod = com.jetbrains.codeWithMe.model.p.d(-433804826961422455L, seed);
            boolean condition;
            try {
               // hasNext and next are called through reflection, with the same Method constants
               // used for the inner list iterator below.
               condition = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            readLoop: while (true) {
               Object element = null;
               int exhausted;
               if (condition) {
                  Object[] nextArgs = com.jetbrains.codeWithMe.model.p.d();
                  Method nextMethod = com.jetbrains.codeWithMe.model.p.d(-433865461124398357L, seed);
                  try {
                     element = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  exhausted = 0;
               } else {
                  exhausted = 1;
               }
               IllegalStateException e;
               scanLoop: while (true) {
                  // Iterator used up: the fallback is returned for seed >= 0, so an empty
                  // collection gives the same result as no match.
                  if (exhausted != 0) {
                     element = (com.intellij.ide.P.P.S) com.jetbrains.codeWithMe.model.p.c(-481960740284139964L, seed)
                           .get(this);
                     if (seed >= 0L) {
                        return (com.intellij.ide.P.x) element;
                     }
                     exhausted = 0;
                     continue;
                  }
                  // Each element must be a Q, or the cast throws.
                  Q entry = (Q) element;
                  try {
                     // condition first carries flag to choose which keys are compared, and is
                     // later overwritten with the match result.
                     condition = flag;
                  } catch (IllegalStateException e1) {
                     e = e1;
                     break;
                  }
                  checkLoop: while (true) {
                     Object current = null;
                     afterMatch: {
                        noMatch: {
                           compare: {
                              IllegalStateException e1;
                              primaryCheck: {
                                 try {
                                    // A negative seed or a null Q.P() array skips key comparison,
                                    // and condition, still holding flag, alone decides whether
                                    // this entry's provider is returned.
                                    if (seed < 0L || flags == null) {
                                       break compare;
                                    }
                                    // With flag false only the key of the entry's single primary
                                    // object is compared (further down); with flag true every
                                    // object in the entry's list is compared.
                                    if (!condition) {
                                       break primaryCheck;
                                    }
                                 } catch (IllegalStateException e2) {
                                    e = e2;
                                    break;
                                 }
                                 Object[] entriesArgs = com.jetbrains.codeWithMe.model.p.a(entriesSeed);
                                 Method entriesMethod = com.jetbrains.codeWithMe.model.p.d(-491408598468838129L,
                                       seed);
                                 Iterable entryList;
                                 try {
                                    // The entry's list must be an Iterable; its iterator is taken
                                    // directly, but hasNext and next go through reflection.
                                    entryList = (Iterable) entriesMethod.invoke(entry, entriesArgs);
                                 } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                 }
                                 Iterator entries = entryList.iterator();
                                 entryLoop: while (true) {
                                    Object[] hasMoreArgs = com.jetbrains.codeWithMe.model.p.d();
                                    Method hasMoreMethod = com.jetbrains.codeWithMe.model.p.d(-433804826961422455L,
                                          seed);
                                    boolean hasMore;
                                    try {
                                       hasMore = (Boolean) hasMoreMethod.invoke(entries, hasMoreArgs);
                                    } catch (InvocationTargetException e2) {
                                       throw e2.getTargetException();
                                    }
                                    int finished;
                                    if (hasMore) {
                                       Object[] nextEntryArgs = com.jetbrains.codeWithMe.model.p.d();
                                       Method nextEntryMethod = com.jetbrains.codeWithMe.model.p.d(-433865461124398357L,
                                             seed);
                                       try {
                                          current = nextEntryMethod.invoke(entries, nextEntryArgs);
                                       } catch (InvocationTargetException e2) {
                                          throw e2.getTargetException();
                                       }
                                       finished = 0;
                                    } else {
                                       finished = 1;
                                    }
                                    while (true) {
                                       if (finished != 0) {
                                          try {
                                             current = flags;
                                             // List used up with seed > 0 and a non-null array: go
                                             // on to the next entry without comparing the primary
                                             // key.
                                             if (seed > 0L) {
                                                if (seed > 0L) {
                                                   if (current == null) {
                                                      break entryLoop;
                                                   }
                                                   break noMatch;
                                                }
                                                break afterMatch;
                                             }
                                          } catch (IllegalStateException e2) {
                                             e1 = e2;
                                             throw a(e1);
                                          }
                                          finished = 0;
                                          continue;
                                       }
                                       // Each listed object is cast to W before its key is read.
                                       com.intellij.ide.P.W candidate = (com.intellij.ide.P.W) current;
                                       Object[] keyArgs = com.jetbrains.codeWithMe.model.p.a(keySeed);
                                       Method keyMethod = com.jetbrains.codeWithMe.model.p.d(-444173398058071434L,
                                             seed);
                                       com.intellij.ide.P.X candidateKey;
                                       try {
                                          // The same key accessor and mixed seed serve the listed
                                          // objects here and the primary object below.
                                          candidateKey = (com.intellij.ide.P.X) keyMethod.invoke(candidate, keyArgs);
                                       } catch (InvocationTargetException e2) {
                                          throw e2.getTargetException();
                                       }
                                       // equals runs on item, which the null check at the top
                                       // guarantees is non-null.
                                       condition = item.equals(candidateKey);
                                       if (flags == null) {
                                          continue readLoop;
                                       }
                                       try {
                                          if (seed <= 0L) {
                                             continue checkLoop;
                                          }
                                          // First match wins: the entry's provider is returned, so
                                          // later entries with an equal key are never looked at.
                                          if (condition) {
                                             Object[] providerArgs = com.jetbrains.codeWithMe.model.p.a(providerSeed);
                                             Method providerMethod = com.jetbrains.codeWithMe.model.p.d(-492169911750244026L,
                                                   seed);
                                             try {
                                                return (com.intellij.ide.P.x) providerMethod.invoke(entry, providerArgs);
                                             } catch (InvocationTargetException e2) {
                                                throw e2.getTargetException();
                                             }
                                          }
                                       } catch (IllegalStateException e2) {
                                          throw a(e2);
                                       }
                                       // No match with a non-null array: back to the list iterator
                                       // for the next object.
                                       if (flags != null) {
                                          break;
                                       }
                                       finished = 1;
                                    }
                                 }
                              }
                              try {
                                 Object[] primaryArgs = com.jetbrains.codeWithMe.model.p.a(primarySeed);
                                 Method primaryMethod = com.jetbrains.codeWithMe.model.p.d(-491096555164538781L,
                                       seed);
                                 Object primary;
                                 try {
                                    // The primary object is read from the entry, then its key with
                                    // the same accessor used for the listed objects.
                                    primary = primaryMethod.invoke(entry, primaryArgs);
                                 } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                 }
                                 Object[] primaryKeyArgs = com.jetbrains.codeWithMe.model.p.a(keySeed);
                                 Method primaryKeyMethod = com.jetbrains.codeWithMe.model.p.d(-444173398058071434L,
                                       seed);
                                 com.intellij.ide.P.X primaryKey;
                                 try {
                                    primaryKey = (com.intellij.ide.P.X) primaryKeyMethod.invoke(primary, primaryKeyArgs);
                                 } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                 }
                                 // For example, an entry whose primary key equals item returns its
                                 // provider below; otherwise the scan moves on to the next entry.
                                 condition = item.equals(primaryKey);
                                 break compare;
                              } catch (IllegalStateException e2) {
                                 e1 = e2;
                              }
                              throw a(e1);
                           }
                           try {
                              // Reached after a primary comparison, or directly with flag as
                              // condition when the comparison was skipped.
                              if (condition) {
                                 Object[] providerArgs = com.jetbrains.codeWithMe.model.p.a(providerSeed);
                                 Method providerMethod = com.jetbrains.codeWithMe.model.p.d(-492169911750244026L,
                                       seed);
                                 try {
                                    return (com.intellij.ide.P.x) providerMethod.invoke(entry, providerArgs);
                                 } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                 }
                              }
                           } catch (IllegalStateException e1) {
                              throw a(e1);
                           }
                        }
                        // No match in this entry; with a non-null array the scan continues with
                        // the next element of the outer iterator.
                        current = flags;
                     }
                     // With a null array, control goes back to the exhausted branch and ends in
                     // the fallback.
                     if (current == null) {
                        exhausted = 1;
                        continue scanLoop;
                     }
                     continue outerLoop;
                  }
                  break;
               }
               throw a(e);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   // Throws the exception describing the failed check with the given index.
   private static void P(int check) {
      // The seed's low 32 bits become the salt of every a(int, int, int) call here, so all strings
      // of this method are decrypted with the same salt.
      long seed = 124916647242518L;
      com.intellij.ide.P.u[] flags = Q.P();
      String format;
      pickFormat: {
         try {
            // Index 3 gets its own format string; every other index shares one format.
            switch (check) {
               case 3:
                  break;
               default:
                  format = a(1818465180 - (char) -24583, -1818465180 - -(char) -18707, (int) seed);
                  break pickFormat;
            }
         } catch (IllegalStateException e) {
            throw a(e);
         }
         format = a(1818465180 - (char) -24582, 1818465180 - (char) -20109, (int) seed);
      }
      int size;
      pickSize: {
         IllegalStateException e;
         try {
            size = check;
            if (flags == null) {
               break pickSize;
            }
            // Index 3 needs three format arguments and every other index two, so args is sized to
            // match.
            switch (size) {
               case 3:
                  size = 3;
                  break pickSize;
               default:
                  break;
            }
         } catch (IllegalStateException e1) {
            try {
               throw a(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw a(e);
            }
         }
         try {
            size = 2;
            break pickSize;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw a(e);
      }
      Object[] args;
      firstArg: {
         IllegalStateException e;
         firstArgCase3: {
            IllegalStateException e1;
            firstArgFailed: {
               try {
                  // The array length is the argument count chosen above.
                  args = new Object[size];
                  if (flags == null) {
                     break firstArg;
                  }
                  // args[0] is one string for index 3 and another for every other index.
                  switch (check) {
                     case 3:
                        break firstArgCase3;
                     default:
                        break;
                  }
               } catch (IllegalStateException e2) {
                  try {
                     throw a(e2);
                  } catch (IllegalStateException e3) {
                     e1 = e3;
                     break firstArgFailed;
                  }
               }
               try {
                  try {
                     args[0] = a(1818465180 - (char) -24581, 1818465180 - (char) -16170, (int) seed);
                     if (flags == null) {
                        break firstArgCase3;
                     }
                     break firstArg;
                  } catch (IllegalStateException e2) {
                     e1 = e2;
                  }
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw a(e);
               }
            }
            try {
               throw a(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw a(e);
            }
         }
         try {
            args[0] = a(1818465180 - (char) -24580, -1818334110 + -(char) -4802, (int) seed);
            break firstArg;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw a(e);
      }
      secondArg: {
         IllegalStateException e;
         secondArgCase5: {
            IllegalStateException e1;
            secondArgFailed5: {
               secondArgCase4: {
                  IllegalStateException e2;
                  secondArgFailed4: {
                     secondArgCase3: {
                        IllegalStateException e3;
                        secondArgFailed3: {
                           secondArgCase2: {
                              IllegalStateException e4;
                              secondArgFailed2: {
                                 try {
                                    // args[1] differs per index: 1 to 5 each have their own
                                    // string, and any other index, such as 0, takes the default
                                    // one.
                                    switch (check) {
                                       case 1:
                                          break;
                                       case 2:
                                          break secondArgCase2;
                                       case 3:
                                          break secondArgCase3;
                                       case 4:
                                          break secondArgCase4;
                                       case 5:
                                          break secondArgCase5;
                                       default:
                                          args[1] = a(1818465180 - (char) -24587,
                                                1818465180 - (char) -10988, (int) seed);
                                          if (flags == null) {
                                             break;
                                          }
                                          break secondArg;
                                    }
                                 } catch (IllegalStateException e5) {
                                    try {
                                       throw a(e5);
                                    } catch (IllegalStateException e6) {
                                       e4 = e6;
                                       break secondArgFailed2;
                                    }
                                 }
                                 try {
                                    try {
                                       args[1] = a(1818465180 - (char) -24586, 1818465180 - (char) -13139,
                                             (int) seed);
                                       if (flags == null) {
                                          break secondArgCase2;
                                       }
                                       break secondArg;
                                    } catch (IllegalStateException e5) {
                                       e4 = e5;
                                    }
                                 } catch (IllegalStateException e5) {
                                    e3 = e5;
                                    break secondArgFailed3;
                                 }
                              }
                              try {
                                 throw a(e4);
                              } catch (IllegalStateException e5) {
                                 e3 = e5;
                                 break secondArgFailed3;
                              }
                           }
                           try {
                              try {
                                 args[1] = a(1818465180 - (char) -24585, 1818465180 - (char) -21988, (int) seed);
                                 if (flags == null) {
                                    break secondArgCase3;
                                 }
                                 break secondArg;
                              } catch (IllegalStateException e4) {
                                 e3 = e4;
                              }
                           } catch (IllegalStateException e4) {
                              e2 = e4;
                              break secondArgFailed4;
                           }
                        }
                        try {
                           throw a(e3);
                        } catch (IllegalStateException e4) {
                           e2 = e4;
                           break secondArgFailed4;
                        }
                     }
                     try {
                        try {
                           args[1] = a(1818465180 - (char) -24584, -1818465180 - -(char) -19673, (int) seed);
                           if (flags == null) {
                              break secondArgCase4;
                           }
                           break secondArg;
                        } catch (IllegalStateException e3) {
                           e2 = e3;
                        }
                     } catch (IllegalStateException e3) {
                        e1 = e3;
                        break secondArgFailed5;
                     }
                  }
                  try {
                     throw a(e2);
                  } catch (IllegalStateException e3) {
                     e1 = e3;
                     break secondArgFailed5;
                  }
               }
               try {
                  try {
                     args[1] = a(1818465180 - (char) -24591, 1818465180 - (char) -3462, (int) seed);
                     if (flags == null) {
                        break secondArgCase5;
                     }
                     break secondArg;
                  } catch (IllegalStateException e2) {
                     e1 = e2;
                  }
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw a(e);
               }
            }
            try {
               throw a(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw a(e);
            }
         }
         try {
            args[1] = a(1818465180 - (char) -24590, 1818465180 - (char) -17844, (int) seed);
            break secondArg;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw a(e);
      }
      thirdArg: {
         IllegalStateException e;
         try {
            // Only index 3 fills a third argument; for the others args has just two slots.
            switch (check) {
               case 3:
                  break;
               default:
                  if (flags == null) {
                     break;
                  }
                  break thirdArg;
            }
         } catch (IllegalStateException e1) {
            try {
               throw a(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw a(e);
            }
         }
         try {
            args[2] = a(1818465180 - (char) -24589, 1818465180 - (char) -13219, (int) seed);
            break thirdArg;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw a(e);
      }
      RuntimeException exception;
      buildException: {
         String message;
         try {
            // String.format gets args as its varargs array, so each element fills one placeholder
            // in order.
            message = String.format(format, args);
            // Index 3 ends in IllegalArgumentException and every other index in
            // IllegalStateException; either way the method ends by throwing.
            switch (check) {
               case 3:
                  break;
               default:
                  exception = new IllegalStateException(message);
                  break buildException;
            }
         } catch (IllegalStateException e1) {
            throw a(e1);
         }
         exception = new IllegalArgumentException(message);
      }
      throw exception;
   }

   /**
    * Returns its argument unchanged, so every throw a(e) in this class rethrows the same exception
    * object.
    */
   private static IllegalStateException a(IllegalStateException e) {
      return e;
   }

   // Decrypts an entry of the string table on first use and caches it.
   private static String a(int id, int key, int salt) {
      // The slot comes from id, the salt and a fixed constant, kept to 16 bits; it must fall
      // within the 11 slots of a and b, or the array access throws.
      int slot = (id ^ salt ^ 0x58b5) & 0xffff;
      // The cache is keyed by slot alone: after the first decrypt, key and salt of later calls for
      // that slot are ignored.
      if (b[slot] == null) {
         // toCharArray returns a new array, so decrypting in place leaves the entry in a
         // untouched; an empty entry would throw at chars[0].
         char[] chars = a[slot].toCharArray();
         int shift;
         // The low byte of the first encrypted char selects one of 256 table values; that first
         // char is still decrypted in the loop like the rest.
         switch (chars[0] & 0xff) {
            case 0:
               shift = 8;
               break;
            case 1:
               shift = 61;
               break;
            case 2:
               shift = 85;
               break;
            case 3:
               shift = 93;
               break;
            case 4:
               shift = 146;
               break;
            case 5:
               shift = 140;
               break;
            case 6:
               shift = 160;
               break;
            case 7:
               shift = 246;
               break;
            case 8:
               shift = 31;
               break;
            case 9:
               shift = 188;
               break;
            case 10:
               shift = 116;
               break;
            case 11:
               shift = 202;
               break;
            case 12:
               shift = 195;
               break;
            case 13:
               shift = 180;
               break;
            case 14:
               shift = 54;
               break;
            case 15:
               shift = 226;
               break;
            case 16:
               shift = 203;
               break;
            case 17:
               shift = 68;
               break;
            case 18:
               shift = 11;
               break;
            case 19:
               shift = 184;
               break;
            case 20:
               shift = 213;
               break;
            case 21:
               shift = 209;
               break;
            case 22:
               shift = 196;
               break;
            case 23:
               shift = 10;
               break;
            case 24:
               shift = 106;
               break;
            case 25:
               shift = 55;
               break;
            case 26:
               shift = 111;
               break;
            case 27:
               shift = 9;
               break;
            case 28:
               shift = 39;
               break;
            case 29:
               shift = 83;
               break;
            case 30:
               shift = 205;
               break;
            case 31:
               shift = 28;
               break;
            case 32:
               shift = 187;
               break;
            case 33:
               shift = 241;
               break;
            case 34:
               shift = 206;
               break;
            case 35:
               shift = 214;
               break;
            case 36:
               shift = 49;
               break;
            case 37:
               shift = 38;
               break;
            case 38:
               shift = 44;
               break;
            case 39:
               shift = 149;
               break;
            case 40:
               shift = 17;
               break;
            case 41:
               shift = 64;
               break;
            case 42:
               shift = 161;
               break;
            case 43:
               shift = 148;
               break;
            case 44:
               shift = 153;
               break;
            case 45:
               shift = 16;
               break;
            case 46:
               shift = 121;
               break;
            case 47:
               shift = 227;
               break;
            case 48:
               shift = 26;
               break;
            case 49:
               shift = 70;
               break;
            case 50:
               shift = 204;
               break;
            case 51:
               shift = 89;
               break;
            case 52:
               shift = 75;
               break;
            case 53:
               shift = 172;
               break;
            case 54:
               shift = 122;
               break;
            case 55:
               shift = 1;
               break;
            case 56:
               shift = 3;
               break;
            case 57:
               shift = 118;
               break;
            case 58:
               shift = 6;
               break;
            case 59:
               shift = 2;
               break;
            case 60:
               shift = 249;
               break;
            case 61:
               shift = 228;
               break;
            case 62:
               shift = 41;
               break;
            case 63:
               shift = 74;
               break;
            case 64:
               shift = 67;
               break;
            case 65:
               shift = 231;
               break;
            case 66:
               shift = 192;
               break;
            case 67:
               shift = 242;
               break;
            case 68:
               shift = 110;
               break;
            case 69:
               shift = 182;
               break;
            case 70:
               shift = 14;
               break;
            case 71:
               shift = 45;
               break;
            case 72:
               shift = 199;
               break;
            case 73:
               shift = 59;
               break;
            case 74:
               shift = 123;
               break;
            case 75:
               shift = 24;
               break;
            case 76:
               shift = 174;
               break;
            case 77:
               shift = 169;
               break;
            case 78:
               shift = 223;
               break;
            case 79:
               shift = 233;
               break;
            case 80:
               shift = 63;
               break;
            case 81:
               shift = 120;
               break;
            case 82:
               shift = 126;
               break;
            case 83:
               shift = 236;
               break;
            case 84:
               shift = 112;
               break;
            case 85:
               shift = 154;
               break;
            case 86:
               shift = 147;
               break;
            case 87:
               shift = 51;
               break;
            case 88:
               shift = 238;
               break;
            case 89:
               shift = 255;
               break;
            case 90:
               shift = 235;
               break;
            case 91:
               shift = 158;
               break;
            case 92:
               shift = 176;
               break;
            case 93:
               shift = 25;
               break;
            case 94:
               shift = 129;
               break;
            case 95:
               shift = 224;
               break;
            case 96:
               shift = 163;
               break;
            case 97:
               shift = 72;
               break;
            case 98:
               shift = 62;
               break;
            case 99:
               shift = 245;
               break;
            case 100:
               shift = 220;
               break;
            case 101:
               shift = 159;
               break;
            case 102:
               shift = 124;
               break;
            case 103:
               shift = 201;
               break;
            case 104:
               shift = 18;
               break;
            case 105:
               shift = 198;
               break;
            case 106:
               shift = 250;
               break;
            case 107:
               shift = 60;
               break;
            case 108:
               shift = 136;
               break;
            case 109:
               shift = 105;
               break;
            case 110:
               shift = 117;
               break;
            case 111:
               shift = 47;
               break;
            case 112:
               shift = 253;
               break;
            case 113:
               shift = 183;
               break;
            case 114:
               shift = 65;
               break;
            case 115:
               shift = 98;
               break;
            case 116:
               shift = 240;
               break;
            case 117:
               shift = 33;
               break;
            case 118:
               shift = 137;
               break;
            case 119:
               shift = 69;
               break;
            case 120:
               shift = 34;
               break;
            case 121:
               shift = 232;
               break;
            case 122:
               shift = 170;
               break;
            case 123:
               shift = 29;
               break;
            case 124:
               shift = 92;
               break;
            case 125:
               shift = 7;
               break;
            case 126:
               shift = 179;
               break;
            case 127:
               shift = 77;
               break;
            case 128:
               shift = 156;
               break;
            case 129:
               shift = 208;
               break;
            case 130:
               shift = 144;
               break;
            case 131:
               shift = 212;
               break;
            case 132:
               shift = 21;
               break;
            case 133:
               shift = 125;
               break;
            case 134:
               shift = 210;
               break;
            case 135:
               shift = 107;
               break;
            case 136:
               shift = 162;
               break;
            case 137:
               shift = 173;
               break;
            case 138:
               shift = 230;
               break;
            case 139:
               shift = 141;
               break;
            case 140:
               shift = 247;
               break;
            case 141:
               shift = 36;
               break;
            case 142:
               shift = 239;
               break;
            case 143:
               shift = 73;
               break;
            case 144:
               shift = 56;
               break;
            case 145:
               shift = 221;
               break;
            case 146:
               shift = 20;
               break;
            case 147:
               shift = 30;
               break;
            case 148:
               shift = 95;
               break;
            case 149:
               shift = 186;
               break;
            case 150:
               shift = 5;
               break;
            case 151:
               shift = 219;
               break;
            case 152:
               shift = 218;
               break;
            case 153:
               shift = 53;
               break;
            case 154:
               shift = 13;
               break;
            case 155:
               shift = 37;
               break;
            case 156:
               shift = 216;
               break;
            case 157:
               shift = 104;
               break;
            case 158:
               shift = 243;
               break;
            case 159:
               shift = 46;
               break;
            case 160:
               shift = 197;
               break;
            case 161:
               shift = 48;
               break;
            case 162:
               shift = 185;
               break;
            case 163:
               shift = 248;
               break;
            case 164:
               shift = 171;
               break;
            case 165:
               shift = 103;
               break;
            case 166:
               shift = 189;
               break;
            case 167:
               shift = 15;
               break;
            case 168:
               shift = 194;
               break;
            case 169:
               shift = 237;
               break;
            case 170:
               shift = 27;
               break;
            case 171:
               shift = 94;
               break;
            case 172:
               shift = 191;
               break;
            case 173:
               shift = 115;
               break;
            case 174:
               shift = 80;
               break;
            case 175:
               shift = 217;
               break;
            case 176:
               shift = 165;
               break;
            case 177:
               shift = 78;
               break;
            case 178:
               shift = 193;
               break;
            case 179:
               shift = 229;
               break;
            case 180:
               shift = 215;
               break;
            case 181:
               shift = 79;
               break;
            case 182:
               shift = 108;
               break;
            case 183:
               shift = 143;
               break;
            case 184:
               shift = 101;
               break;
            case 185:
               shift = 52;
               break;
            case 186:
               shift = 96;
               break;
            case 187:
               shift = 109;
               break;
            case 188:
               shift = 35;
               break;
            case 189:
               shift = 177;
               break;
            case 190:
               shift = 150;
               break;
            case 191:
               shift = 99;
               break;
            case 192:
               shift = 102;
               break;
            case 193:
               shift = 251;
               break;
            case 194:
               shift = 57;
               break;
            case 195:
               shift = 157;
               break;
            case 196:
               shift = 97;
               break;
            case 197:
               shift = 88;
               break;
            case 198:
               shift = 135;
               break;
            case 199:
               shift = 71;
               break;
            case 200:
               shift = 164;
               break;
            case 201:
               shift = 81;
               break;
            case 202:
               shift = 200;
               break;
            case 203:
               shift = 254;
               break;
            case 204:
               shift = 58;
               break;
            case 205:
               shift = 87;
               break;
            case 206:
               shift = 76;
               break;
            case 207:
               shift = 127;
               break;
            case 208:
               shift = 66;
               break;
            case 209:
               shift = 40;
               break;
            case 210:
               shift = 32;
               break;
            case 211:
               shift = 244;
               break;
            case 212:
               shift = 22;
               break;
            case 213:
               shift = 84;
               break;
            case 214:
               shift = 50;
               break;
            case 215:
               shift = 119;
               break;
            case 216:
               shift = 0;
               break;
            case 217:
               shift = 128;
               break;
            case 218:
               shift = 4;
               break;
            case 219:
               shift = 130;
               break;
            case 220:
               shift = 113;
               break;
            case 221:
               shift = 211;
               break;
            case 222:
               shift = 178;
               break;
            case 223:
               shift = 23;
               break;
            case 224:
               shift = 167;
               break;
            case 225:
               shift = 222;
               break;
            case 226:
               shift = 19;
               break;
            case 227:
               shift = 134;
               break;
            case 228:
               shift = 142;
               break;
            case 229:
               shift = 168;
               break;
            case 230:
               shift = 234;
               break;
            case 231:
               shift = 42;
               break;
            case 232:
               shift = 86;
               break;
            case 233:
               shift = 190;
               break;
            case 234:
               shift = 207;
               break;
            case 235:
               shift = 139;
               break;
            case 236:
               shift = 175;
               break;
            case 237:
               shift = 82;
               break;
            case 238:
               shift = 131;
               break;
            case 239:
               shift = 114;
               break;
            case 240:
               shift = 151;
               break;
            case 241:
               shift = 138;
               break;
            case 242:
               shift = 43;
               break;
            case 243:
               shift = 181;
               break;
            case 244:
               shift = 12;
               break;
            case 245:
               shift = 132;
               break;
            case 246:
               shift = 225;
               break;
            case 247:
               shift = 166;
               break;
            case 248:
               shift = 100;
               break;
            case 249:
               shift = 145;
               break;
            case 250:
               shift = 155;
               break;
            case 251:
               shift = 152;
               break;
            case 252:
               shift = 133;
               break;
            case 253:
               shift = 252;
               break;
            case 254:
               shift = 91;
               break;
            default:
               shift = 90;
               break;
         }
         int offset = shift;
         int mixed;
         // Two 8-bit start keys are taken from key ^ salt minus the table value, wrapped into
         // 0..255; for example mixed 0x1234 and table value 0x40 give evenKey 0x34 - 0x40 = -12 →
         // 244.
         int evenKey = ((mixed = key ^ salt) & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }
         // The high byte of the low 16 bits of mixed; with mixed 0x1234 and table value 0x40 this
         // gives 0x12 - 0x40 = -46 → 210.
         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Even indices use evenKey and odd indices oddKey, so the two halves of the string run as
         // separate key streams.
         for (int index = 0; index < chars.length; index++) {
            int parity = index % 2;
            int position = index;
            char c = chars[position];
            if (parity == 0) {
               chars[position] = (char) (c ^ evenKey);
               // The next key is the current one rotated right by 3 within 8 bits, XORed with the
               // char just decrypted; for example 244 (11110100) rotates to 158 (10011110). Since
               // decrypted chars feed the key, one wrong char spoils the rest of its stream.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
            } else {
               chars[position] = (char) (c ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
            }
         }
         // Interned and cached; later calls for this slot return this same instance.
         b[slot] = new String(chars).intern();
      }
      return b[slot];
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so no check happens at run time and the throwable
      // propagates as its own type; the RuntimeException return type is never produced.
      throw (T) thrown;
   }
}
