/*
 * Runs an exit flow for ExitHandler, choosing one of three branches and ending each completed
 * branch with the same call on a main dialog object. Almost every step goes through invoke, which
 * resolves a reflective Method from a numeric id together with the caller's key and runs it, so
 * the key given to handleExit is threaded through every call and every argument built from it.
 * Labels and titles come from decodeString, which decodes entries of a table built once by the
 * static initializer and caches each result in a parallel array. Helpers build and size the Swing
 * dialogs, ask for confirmation through MessageDialogBuilder, and forward single calls for the
 * session view, disposal, clean-up and exit message. Exceptions from resolved targets pass through
 * sneakyThrow without being wrapped.
 */
package com.intellij.ide.remote;

import com.intellij.ide.remote.ClientInfo;
import com.intellij.ide.remote.ClientRef;
import com.intellij.ide.remote.ClientSession2;
import com.intellij.ide.remote.ui.SessionView;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.remote.client.Callback;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectiveCalls;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Every method sends its work through invoke and wraps its body so that any Throwable leaves
 * through sneakyThrow, so callers see the original exception type, checked or not, although no
 * method declares it. The class keeps no instance state, only the two static string tables.
 */
@Deprecated(forRemoval = true, since = "2024.3")
public class ExitDialogs implements ExitHandler {
  /**
   * Resolves a session object and a main dialog first, then takes the first matching branch: a
   * true session check, a static check that leads to a confirm dialog, or the fallback that may
   * show an ExitMessage. Each branch that runs to its end finishes with the same call on
   * mainDialog. The confirm branch returns without that call when the registry check at its
   * midpoint is true or the exit code is 3.
   */
  @Override
  public void handleExit(long key, ActionRegistry actionRegistry) {
    try {
      // A null target makes these static calls. Each argument written as key XOR a constant is
      // passed to the resolved method, so every constant must stay paired with its method id.
      ClientSession2 clientSession = (ClientSession2) invoke(null, ReflectiveCalls.args(key ^ 0x5f59363b637bL),
        8898149849260209389L, key);
      final MainDialog mainDialog = (MainDialog) invoke(null, ReflectiveCalls.args(actionRegistry, key ^ 0x26f351f4351bL),
        8778564378303711564L, key);

      // First branch: when this boolean from clientSession is true, only the closing mainDialog
      // call runs and the method returns.
      if ((Boolean) invoke(clientSession, ReflectiveCalls.args(key ^ 0x4d35a32bcf93L), 8899417704986819651L, key)) {
        invoke(mainDialog, ReflectiveCalls.args(key ^ 0x7bd143ca8cb3L), 8778747449266379709L, key);
        return;
      }

      // Second branch, entered only when the first check was false. The call on confirmDialog
      // comes before any read of its exit code or request, so those reads see the state that call
      // leaves.
      if ((Boolean) invoke(null, ReflectiveCalls.args(key ^ 0x45c513a4120cL), 8770174093025505725L, key)) {
        ConfirmDialog2 confirmDialog = (ConfirmDialog2) invoke(null,
          ReflectiveCalls.args(actionRegistry, key ^ 0x5aea085c89d4L), 8778661870538947971L, key);
        invoke(confirmDialog, ReflectiveCalls.args(key ^ 0x541003025641L), 8778893001067930946L, key);
        // The same registry check is used negated in the third branch. Here a true result returns
        // at once and skips the closing mainDialog call.
        if ((Boolean) invoke(null, ReflectiveCalls.args(key ^ 0x64c8df3caf4aL, actionRegistry), 8778783839028962377L, key)) {
          return;
        }
        // Exit code 3 also ends the method without the mainDialog call. Any other code falls
        // through to the request.
        if (confirmDialog.getExitCode() == 3) {
          return;
        }
        final ExitRequest request = (ExitRequest) invoke(confirmDialog, ReflectiveCalls.args(key ^ 0x4b8097529303L),
          8779008248602755808L, key);
        // A null request skips the per-client steps but still reaches the closing mainDialog call.
        if (request != null) {
          // The client comes from the same registry call that gives mainClient in the third
          // branch. It is wrapped by a static call, then mapped through mainDialog to an ExitStep,
          // and each resulting step receives request in the loop below.
          Object client = invoke(actionRegistry, ReflectiveCalls.args(key ^ 0x1060d38d610aL), 8651582639461661629L, key);
          Object optionalClient = invoke(null, ReflectiveCalls.args(client), 8673727209137328474L, key);
          Object steps = invoke(optionalClient, ReflectiveCalls.args((Function<ClientRef, ExitStep>) clientRef -> {
            try {
              // The lambda resolves with its own constant key rather than the outer key, so this
              // constant and the method id below must change together.
              long lambdaKey = 100382027095723L;
              return (ExitStep) invoke(mainDialog, ReflectiveCalls.args(clientRef, lambdaKey ^ 0x447aeb19ec31L),
                2123156518481986735L, lambdaKey);
            }
            catch (Throwable thrown) {
              // Rethrows without wrapping, which keeps a checked exception from the resolved
              // method intact although Function.apply declares none.
              throw sneakyThrow(thrown);
            }
          }), 8673674060776268110L, key);
          // Each step gets request through one resolved method. The argument order is the
          // constant-derived key first, then request.
          invoke(steps, ReflectiveCalls.args((Consumer<ExitStep>) step -> {
            try {
              long lambdaKey = 103492879099026L;
              invoke(step, ReflectiveCalls.args(lambdaKey ^ 0x5c3375ec34b5L, request), -6390862239665313512L, lambdaKey);
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }), 8673882436422654368L, key);
        }
        invoke(mainDialog, ReflectiveCalls.args(key ^ 0x7bd143ca8cb3L), 8778747449266379709L, key);
        return;
      }

      // Third branch, reached only when both earlier checks were false.
      ClientRef mainClient = (ClientRef) invoke(actionRegistry, ReflectiveCalls.args(key ^ 0x1060d38d610aL),
        8651582639461661629L, key);
      // The message is shown only when the registry check from the second branch is false and the
      // check on mainClient is true. Because && stops when its left side is false, the mainClient
      // check runs only after the registry check returned false.
      if (!(Boolean) invoke(null, ReflectiveCalls.args(key ^ 0x64c8df3caf4aL, actionRegistry), 8778783839028962377L, key) &&
          (Boolean) invoke(null, ReflectiveCalls.args(mainClient, key ^ 0x5bf5ef2ce882L), 8770122397455801414L, key)) {
        // ExitMessage gets the text from actionRegistry plus a key built from the outer key, and
        // show() is called before the closing mainDialog call.
        String message = (String) invoke(actionRegistry, ReflectiveCalls.args(mainClient), 8663314849430183441L, key);
        new ExitMessage(message, key ^ 0x4e1be26b8d2aL).show();
      }
      invoke(mainDialog, ReflectiveCalls.args(key ^ 0x7bd143ca8cb3L), 8778747449266379709L, key);
    }
    catch (Throwable thrown) {
      // Any Throwable, including one thrown by a resolved target, leaves handleExit unchanged.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Turns the registry's clients into one boolean through calls on successive results. It wraps
   * the client collection, maps each ClientRef to its ClientInfo, maps each info to its Callback,
   * and maps each callback to the negation of its boolean. It then passes false to a last call
   * whose result is returned. All three mapping steps use the same method id.
   */
  private static boolean canExit(long key, ActionRegistry actionRegistry) {
    try {
      Object clients = invoke(actionRegistry, ReflectiveCalls.args(key ^ 0x74a80cb1ce40L), -2928751142878784265L, key);
      Object optionalClients = invoke(null, ReflectiveCalls.args(clients), -2948414955541889520L, key);
      // Each lambda resolves with its own constant key and rethrows through sneakyThrow, since
      // Function.apply cannot declare the Throwable that invoke throws.
      Object infos = invoke(optionalClients, ReflectiveCalls.args((Function<ClientRef, ClientInfo>) clientRef -> {
        try {
          long lambdaKey = 46408466888330L;
          return (ClientInfo) invoke(actionRegistry, ReflectiveCalls.args(clientRef, lambdaKey ^ 0x7953b9fe78e7L),
            -824126686561466395L, lambdaKey);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }), -2948326880515043836L, key);
      // The Callback for each ClientInfo comes from a single resolved call on the info itself.
      Object callbacks = invoke(infos, ReflectiveCalls.args((Function<ClientInfo, Callback>) info -> {
        try {
          long lambdaKey = 27828413858884L;
          return (Callback) invoke(info, ReflectiveCalls.args(lambdaKey ^ 0x339e09d067ccL), 377687115419844856L, lambdaKey);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }), -2948326880515043836L, key);
      Object results = invoke(callbacks, ReflectiveCalls.args((Function<Callback, Boolean>) callback -> {
        try {
          long lambdaKey = 49240228937705L;
          boolean result = (Boolean) invoke(callback, ReflectiveCalls.args(lambdaKey ^ 0xc0372b41b92L),
            -4714210877630890854L, lambdaKey);
          // The callback's answer is inverted before it reaches the last call. For example, a
          // callback that returns true contributes false.
          return !result;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }), -2948326880515043836L, key);
      // false is passed boxed because reflection takes Object arguments. The result is unboxed, so
      // a null return would throw NullPointerException here.
      return (Boolean) invoke(results, ReflectiveCalls.args(Boolean.valueOf(false)), -3003401794050429418L, key);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a modal confirm dialog of fixed size. Packing gives a natural size, then the width is
   * raised to at least 670 pixels while the packed height is kept. For example, a packed 520x300
   * becomes 670x300 and a packed 720x300 stays as it is.
   */
  private static ConfirmDialog2 createConfirmDialog(ActionRegistry actionRegistry, long key) {
    ConfirmDialog2 dialog = new ConfirmDialog2(actionRegistry, key ^ 0x2cb8fb3b3b0cL);
    // pack must come before getSize, because pack lays out the content and sets the size that is
    // read next.
    dialog.pack();
    Dimension dim = dialog.getSize();
    dialog.setSize(Math.max(dim.width, 670), dim.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  private static @NotNull MainDialog createMainDialog(ActionRegistry actionRegistry, long key) {
    try {
      MainDialog mainDialog = new MainDialog(actionRegistry, key ^ 0x142cd307207aL);
      mainDialog.setModal(true);
      // The title comes from a resolved static call. It gets a table string, a key built from the
      // outer key and an empty argument array, and decodeString's three int arguments pick the
      // entry and seed its decoding.
      String title = (String) invoke(null,
        ReflectiveCalls.args(decodeString(1770493560 - (char) -4047, -1770493560 - -(char) -11932, (int) key),
          key ^ 0x3c75e0d3a913L, new Object[0]), 5654065832449659137L, key);
      mainDialog.setTitle(title);
      mainDialog.pack();
      // The preferred size after pack is raised on each axis separately to the scaled 800x540. For
      // example, at scale 1 a preferred 700x600 becomes 800x600.
      Dimension dim = mainDialog.getPreferredSize();
      dim.width = Math.max(JBUI.scale(800), dim.width);
      dim.height = Math.max(JBUI.scale(540), dim.height);
      mainDialog.setSize(dim.width, dim.height);
      // The minimum window size keeps the user from shrinking the dialog below the same floor.
      // JBDimension applies the UI scale itself, which matches the JBUI.scale values above.
      mainDialog.getWindow().setMinimumSize(new JBDimension(800, 540));
      return mainDialog;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Forwards to one resolved static call, with the key built from the outer key first and the
   * registry second. The resolved method must take them in that order.
   */
  static @Nls @NotNull String getExitMessage(long key, ActionRegistry actionRegistry) {
    try {
      return (String) invoke(null, ReflectiveCalls.args(key ^ 0x50a0f7c38067L, actionRegistry), -7146709076086661684L, key);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks for confirmation with two buttons and returns true only when the returned button text
   * equals yesExit. All four texts come from the same resolved call with one shared bundleKey and
   * differ only in which table entry decodeString picks.
   */
  private static boolean confirmQuit(long key, Component component) {
    try {
      // bundleKey is built once and reused for all four lookups.
      long bundleKey = key ^ 0x1e1c3139480bL;
      String productName = ApplicationNamesInfo.getInstance().getFullProductName();
      String text = (String) invoke(null,
        ReflectiveCalls.args(decodeString(-1200863340 - 54, 1200863340 + 14627, (int) key), bundleKey, new Object[0]),
        -5805310881554288615L, key);
      String title = (String) invoke(null,
        ReflectiveCalls.args(decodeString(-1200863340 - 55, -1200863340 - -6204, (int) key), bundleKey, new Object[]{}),
        -5805310881554288615L, key);
      String yesExit = (String) invoke(null,
        ReflectiveCalls.args(decodeString(-1200863340 - 56, -1200863340 - 9871, (int) key), bundleKey, new Object[0]),
        -5805310881554288615L, key);
      String cancelAll = (String) invoke(null,
        ReflectiveCalls.args(decodeString(-1200863340 - 57, 1200863340 + 11737, (int) key), bundleKey, new Object[0]),
        -5805310881554288615L, key);
      // show gets no project and the component as parent. Calling equals on yesExit means a null
      // return counts as not confirmed, and so do the cancel button and any other value.
      return yesExit.equals(new MessageDialogBuilder.Message(title, text).buttons(cancelAll, yesExit).show(null, component));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Registry first, constant-derived key second. The cast means a resolved method that returns
   * another type fails here with ClassCastException.
   */
  static SessionView getSessionView(ActionRegistry actionRegistry, long key) {
    try {
      return (SessionView) invoke(null, ReflectiveCalls.args(actionRegistry, key ^ 0x1029a2f8d035L), 1562259347434190429L, key);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Forwards to a resolved static call and returns nothing, so all of its effect happens inside
   * that call.
   */
  static void disposeSession(ActionRegistry actionRegistry, long key) {
    try {
      invoke(null, ReflectiveCalls.args(actionRegistry, key ^ 0x2ed37fda4c51L), 4180086832628541317L, key);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same shape as getExitMessage, with the constant-derived key first and the registry second, but
   * it gives no result.
   */
  static void cleanUp(long key, ActionRegistry actionRegistry) {
    try {
      invoke(null, ReflectiveCalls.args(key ^ 0x899c5968c96L, actionRegistry), -8945354400582236738L, key);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Resolves the method by its id and calls it, passing on the exception thrown by the method itself
  private static Object invoke(Object target, Object[] args, long methodId, long key) throws Throwable {
    // The Method is resolved on every call, and the result depends on both the id and the key.
    Method method = ReflectiveCalls.resolve(methodId, key);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping means callers see the resolved method's own exception instead of
      // InvocationTargetException. IllegalAccessException and IllegalArgumentException raised by
      // reflection itself are not caught and propagate unchanged.
      throw e.getTargetException();
    }
  }

  /**
   * Because T is erased, the cast is unchecked, so any Throwable, checked ones included, passes
   * through code that declares none. The RuntimeException return type only lets callers write
   * throw sneakyThrow(e) so the compiler sees the path end, and the method never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

    /**
     * Encoded entries, built once by the static initializer. Index i here pairs with index i of
     * decodedStrings.
     */
    private static final String[] encodedStrings;
    /**
     * Cache of decoded entries. Each slot stays null until decodeString first reaches that index.
     */
    private static final String[] decodedStrings;

    // Decodes a string of the table once and caches it
    private static String decodeString(final int position, final int key, final int value) {
        // The index is position XOR value XOR a fixed mask, keeping the low 16 bits. It must fall
        // within the nine entries, or the array access throws ArrayIndexOutOfBoundsException.
        // value is also XORed with key below, so one argument both picks the entry and seeds its
        // decoding.
        final int index = (position ^ value ^ 0xFFFFE954) & 65535;
        // Only the first request for an index decodes the entry, and later calls return the cached
        // string.
        if (ExitDialogs.decodedStrings[index] == null) {
            final char[] chars = ExitDialogs.encodedStrings[index].toCharArray();
            int xorKey;
            // The low byte of the first encoded char picks a per-entry base from a fixed 256-way
            // table, and the default branch covers 255.
            switch (chars[0] & 255) {
                case 0:
                    xorKey = 74;
                    break;
                case 1:
                    xorKey = 62;
                    break;
                case 2:
                    xorKey = 250;
                    break;
                case 3:
                    xorKey = 118;
                    break;
                case 4:
                    xorKey = 174;
                    break;
                case 5:
                    xorKey = 2;
                    break;
                case 6:
                    xorKey = 73;
                    break;
                case 7:
                    xorKey = 209;
                    break;
                case 8:
                    xorKey = 234;
                    break;
                case 9:
                    xorKey = 205;
                    break;
                case 10:
                    xorKey = 132;
                    break;
                case 11:
                    xorKey = 52;
                    break;
                case 12:
                    xorKey = 7;
                    break;
                case 13:
                    xorKey = 134;
                    break;
                case 14:
                    xorKey = 235;
                    break;
                case 15:
                    xorKey = 199;
                    break;
                case 16:
                    xorKey = 42;
                    break;
                case 17:
                    xorKey = 148;
                    break;
                case 18:
                    xorKey = 141;
                    break;
                case 19:
                    xorKey = 214;
                    break;
                case 20:
                    xorKey = 243;
                    break;
                case 21:
                    xorKey = 99;
                    break;
                case 22:
                    xorKey = 90;
                    break;
                case 23:
                    xorKey = 19;
                    break;
                case 24:
                    xorKey = 112;
                    break;
                case 25:
                    xorKey = 231;
                    break;
                case 26:
                    xorKey = 93;
                    break;
                case 27:
                    xorKey = 84;
                    break;
                case 28:
                    xorKey = 169;
                    break;
                case 29:
                    xorKey = 252;
                    break;
                case 30:
                    xorKey = 189;
                    break;
                case 31:
                    xorKey = 9;
                    break;
                case 32:
                    xorKey = 228;
                    break;
                case 33:
                    xorKey = 149;
                    break;
                case 34:
                    xorKey = 179;
                    break;
                case 35:
                    xorKey = 216;
                    break;
                case 36:
                    xorKey = 91;
                    break;
                case 37:
                    xorKey = 188;
                    break;
                case 38:
                    xorKey = 85;
                    break;
                case 39:
                    xorKey = 144;
                    break;
                case 40:
                    xorKey = 229;
                    break;
                case 41:
                    xorKey = 142;
                    break;
                case 42:
                    xorKey = 146;
                    break;
                case 43:
                    xorKey = 122;
                    break;
                case 44:
                    xorKey = 125;
                    break;
                case 45:
                    xorKey = 46;
                    break;
                case 46:
                    xorKey = 97;
                    break;
                case 47:
                    xorKey = 3;
                    break;
                case 48:
                    xorKey = 248;
                    break;
                case 49:
                    xorKey = 218;
                    break;
                case 50:
                    xorKey = 86;
                    break;
                case 51:
                    xorKey = 45;
                    break;
                case 52:
                    xorKey = 127;
                    break;
                case 53:
                    xorKey = 78;
                    break;
                case 54:
                    xorKey = 70;
                    break;
                case 55:
                    xorKey = 238;
                    break;
                case 56:
                    xorKey = 0;
                    break;
                case 57:
                    xorKey = 30;
                    break;
                case 58:
                    xorKey = 190;
                    break;
                case 59:
                    xorKey = 213;
                    break;
                case 60:
                    xorKey = 183;
                    break;
                case 61:
                    xorKey = 136;
                    break;
                case 62:
                    xorKey = 68;
                    break;
                case 63:
                    xorKey = 35;
                    break;
                case 64:
                    xorKey = 193;
                    break;
                case 65:
                    xorKey = 34;
                    break;
                case 66:
                    xorKey = 177;
                    break;
                case 67:
                    xorKey = 165;
                    break;
                case 68:
                    xorKey = 51;
                    break;
                case 69:
                    xorKey = 120;
                    break;
                case 70:
                    xorKey = 58;
                    break;
                case 71:
                    xorKey = 24;
                    break;
                case 72:
                    xorKey = 95;
                    break;
                case 73:
                    xorKey = 129;
                    break;
                case 74:
                    xorKey = 56;
                    break;
                case 75:
                    xorKey = 50;
                    break;
                case 76:
                    xorKey = 119;
                    break;
                case 77:
                    xorKey = 32;
                    break;
                case 78:
                    xorKey = 147;
                    break;
                case 79:
                    xorKey = 167;
                    break;
                case 80:
                    xorKey = 237;
                    break;
                case 81:
                    xorKey = 111;
                    break;
                case 82:
                    xorKey = 100;
                    break;
                case 83:
                    xorKey = 27;
                    break;
                case 84:
                    xorKey = 31;
                    break;
                case 85:
                    xorKey = 239;
                    break;
                case 86:
                    xorKey = 121;
                    break;
                case 87:
                    xorKey = 153;
                    break;
                case 88:
                    xorKey = 163;
                    break;
                case 89:
                    xorKey = 156;
                    break;
                case 90:
                    xorKey = 101;
                    break;
                case 91:
                    xorKey = 57;
                    break;
                case 92:
                    xorKey = 110;
                    break;
                case 93:
                    xorKey = 75;
                    break;
                case 94:
                    xorKey = 66;
                    break;
                case 95:
                    xorKey = 168;
                    break;
                case 96:
                    xorKey = 105;
                    break;
                case 97:
                    xorKey = 217;
                    break;
                case 98:
                    xorKey = 212;
                    break;
                case 99:
                    xorKey = 244;
                    break;
                case 100:
                    xorKey = 88;
                    break;
                case 101:
                    xorKey = 232;
                    break;
                case 102:
                    xorKey = 107;
                    break;
                case 103:
                    xorKey = 72;
                    break;
                case 104:
                    xorKey = 172;
                    break;
                case 105:
                    xorKey = 83;
                    break;
                case 106:
                    xorKey = 15;
                    break;
                case 107:
                    xorKey = 96;
                    break;
                case 108:
                    xorKey = 182;
                    break;
                case 109:
                    xorKey = 215;
                    break;
                case 110:
                    xorKey = 254;
                    break;
                case 111:
                    xorKey = 158;
                    break;
                case 112:
                    xorKey = 185;
                    break;
                case 113:
                    xorKey = 175;
                    break;
                case 114:
                    xorKey = 44;
                    break;
                case 115:
                    xorKey = 181;
                    break;
                case 116:
                    xorKey = 124;
                    break;
                case 117:
                    xorKey = 67;
                    break;
                case 118:
                    xorKey = 161;
                    break;
                case 119:
                    xorKey = 139;
                    break;
                case 120:
                    xorKey = 102;
                    break;
                case 121:
                    xorKey = 26;
                    break;
                case 122:
                    xorKey = 29;
                    break;
                case 123:
                    xorKey = 242;
                    break;
                case 124:
                    xorKey = 208;
                    break;
                case 125:
                    xorKey = 173;
                    break;
                case 126:
                    xorKey = 247;
                    break;
                case 127:
                    xorKey = 187;
                    break;
                case 128:
                    xorKey = 210;
                    break;
                case 129:
                    xorKey = 114;
                    break;
                case 130:
                    xorKey = 220;
                    break;
                case 131:
                    xorKey = 180;
                    break;
                case 132:
                    xorKey = 16;
                    break;
                case 133:
                    xorKey = 201;
                    break;
                case 134:
                    xorKey = 128;
                    break;
                case 135:
                    xorKey = 87;
                    break;
                case 136:
                    xorKey = 92;
                    break;
                case 137:
                    xorKey = 166;
                    break;
                case 138:
                    xorKey = 203;
                    break;
                case 139:
                    xorKey = 151;
                    break;
                case 140:
                    xorKey = 61;
                    break;
                case 141:
                    xorKey = 240;
                    break;
                case 142:
                    xorKey = 17;
                    break;
                case 143:
                    xorKey = 6;
                    break;
                case 144:
                    xorKey = 145;
                    break;
                case 145:
                    xorKey = 155;
                    break;
                case 146:
                    xorKey = 157;
                    break;
                case 147:
                    xorKey = 137;
                    break;
                case 148:
                    xorKey = 8;
                    break;
                case 149:
                    xorKey = 104;
                    break;
                case 150:
                    xorKey = 200;
                    break;
                case 151:
                    xorKey = 222;
                    break;
                case 152:
                    xorKey = 133;
                    break;
                case 153:
                    xorKey = 249;
                    break;
                case 154:
                    xorKey = 40;
                    break;
                case 155:
                    xorKey = 80;
                    break;
                case 156:
                    xorKey = 59;
                    break;
                case 157:
                    xorKey = 246;
                    break;
                case 158:
                    xorKey = 154;
                    break;
                case 159:
                    xorKey = 4;
                    break;
                case 160:
                    xorKey = 143;
                    break;
                case 161:
                    xorKey = 103;
                    break;
                case 162:
                    xorKey = 223;
                    break;
                case 163:
                    xorKey = 94;
                    break;
                case 164:
                    xorKey = 77;
                    break;
                case 165:
                    xorKey = 21;
                    break;
                case 166:
                    xorKey = 160;
                    break;
                case 167:
                    xorKey = 162;
                    break;
                case 168:
                    xorKey = 178;
                    break;
                case 169:
                    xorKey = 115;
                    break;
                case 170:
                    xorKey = 219;
                    break;
                case 171:
                    xorKey = 98;
                    break;
                case 172:
                    xorKey = 245;
                    break;
                case 173:
                    xorKey = 39;
                    break;
                case 174:
                    xorKey = 43;
                    break;
                case 175:
                    xorKey = 227;
                    break;
                case 176:
                    xorKey = 138;
                    break;
                case 177:
                    xorKey = 176;
                    break;
                case 178:
                    xorKey = 233;
                    break;
                case 179:
                    xorKey = 109;
                    break;
                case 180:
                    xorKey = 171;
                    break;
                case 181:
                    xorKey = 14;
                    break;
                case 182:
                    xorKey = 221;
                    break;
                case 183:
                    xorKey = 225;
                    break;
                case 184:
                    xorKey = 49;
                    break;
                case 185:
                    xorKey = 1;
                    break;
                case 186:
                    xorKey = 236;
                    break;
                case 187:
                    xorKey = 164;
                    break;
                case 188:
                    xorKey = 22;
                    break;
                case 189:
                    xorKey = 224;
                    break;
                case 190:
                    xorKey = 10;
                    break;
                case 191:
                    xorKey = 253;
                    break;
                case 192:
                    xorKey = 135;
                    break;
                case 193:
                    xorKey = 196;
                    break;
                case 194:
                    xorKey = 150;
                    break;
                case 195:
                    xorKey = 65;
                    break;
                case 196:
                    xorKey = 108;
                    break;
                case 197:
                    xorKey = 211;
                    break;
                case 198:
                    xorKey = 69;
                    break;
                case 199:
                    xorKey = 126;
                    break;
                case 200:
                    xorKey = 79;
                    break;
                case 201:
                    xorKey = 18;
                    break;
                case 202:
                    xorKey = 117;
                    break;
                case 203:
                    xorKey = 170;
                    break;
                case 204:
                    xorKey = 192;
                    break;
                case 205:
                    xorKey = 255;
                    break;
                case 206:
                    xorKey = 25;
                    break;
                case 207:
                    xorKey = 113;
                    break;
                case 208:
                    xorKey = 207;
                    break;
                case 209:
                    xorKey = 202;
                    break;
                case 210:
                    xorKey = 197;
                    break;
                case 211:
                    xorKey = 54;
                    break;
                case 212:
                    xorKey = 81;
                    break;
                case 213:
                    xorKey = 130;
                    break;
                case 214:
                    xorKey = 116;
                    break;
                case 215:
                    xorKey = 191;
                    break;
                case 216:
                    xorKey = 76;
                    break;
                case 217:
                    xorKey = 131;
                    break;
                case 218:
                    xorKey = 123;
                    break;
                case 219:
                    xorKey = 198;
                    break;
                case 220:
                    xorKey = 41;
                    break;
                case 221:
                    xorKey = 204;
                    break;
                case 222:
                    xorKey = 13;
                    break;
                case 223:
                    xorKey = 38;
                    break;
                case 224:
                    xorKey = 64;
                    break;
                case 225:
                    xorKey = 47;
                    break;
                case 226:
                    xorKey = 195;
                    break;
                case 227:
                    xorKey = 106;
                    break;
                case 228:
                    xorKey = 184;
                    break;
                case 229:
                    xorKey = 36;
                    break;
                case 230:
                    xorKey = 37;
                    break;
                case 231:
                    xorKey = 230;
                    break;
                case 232:
                    xorKey = 89;
                    break;
                case 233:
                    xorKey = 23;
                    break;
                case 234:
                    xorKey = 55;
                    break;
                case 235:
                    xorKey = 71;
                    break;
                case 236:
                    xorKey = 60;
                    break;
                case 237:
                    xorKey = 5;
                    break;
                case 238:
                    xorKey = 159;
                    break;
                case 239:
                    xorKey = 152;
                    break;
                case 240:
                    xorKey = 12;
                    break;
                case 241:
                    xorKey = 251;
                    break;
                case 242:
                    xorKey = 53;
                    break;
                case 243:
                    xorKey = 11;
                    break;
                case 244:
                    xorKey = 28;
                    break;
                case 245:
                    xorKey = 82;
                    break;
                case 246:
                    xorKey = 241;
                    break;
                case 247:
                    xorKey = 226;
                    break;
                case 248:
                    xorKey = 206;
                    break;
                case 249:
                    xorKey = 186;
                    break;
                case 250:
                    xorKey = 140;
                    break;
                case 251:
                    xorKey = 33;
                    break;
                case 252:
                    xorKey = 194;
                    break;
                case 253:
                    xorKey = 48;
                    break;
                case 254:
                    xorKey = 20;
                    break;
                default:
                    xorKey = 63;
                    break;
            }
            // The low byte of key XOR value seeds the key for even positions and the next byte
            // seeds the key for odd positions, each reduced by the base and wrapped into 0..255.
            // For example, mixed 0x1234 with base 74 gives even 0x34 - 74 = -22, wrapped to 234,
            // and odd 0x12 - 74 = -56, wrapped to 200.
            final int mixed = key ^ value;
            int evenKey = (mixed & 255) - xorKey;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 65535) >>> 8) - xorKey;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys. After each char is decoded, its
            // key is rotated right by 3 within 8 bits and XORed with the decoded char; a key of 1,
            // for instance, rotates to 32. Each char therefore depends on all earlier chars of the
            // same parity, so an entry can only be decoded from its start.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
                }
                else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
                }
            }
            // Interning lets equal decoded texts share one instance.
            ExitDialogs.decodedStrings[index] = new String(chars).intern();
        }
        return ExitDialogs.decodedStrings[index];
    }

    static {
        // Splits two packed blocks into nine entries. Within a block each part is preceded by a
        // char that holds its length, except the first part, whose length is given as a constant.
        // Every char of a part is XORed with the block key combined with a mask picked by the
        // char's position modulo 7.
        final String[] strings = new String[9];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u0015';
        // position starts at -1 so the increment at the top of the loop lands on 0 for the first
        // part, and for later parts the same increment steps past the length char. With a first
        // length of 21, the part covers 0 to 20, position becomes 21, the next length is read at
        // 21 and the next part starts at 22.
        int position = -1;
        int key = 46;
        boolean lastBlock = false;
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + partLength).toCharArray();
            int i = 0;
            // The do-while reads chars[0] before testing the length, so every part must be at
            // least one char long.
            do {
                int mask;
                // The mask repeats every 7 chars, so chars 0, 7 and 14 of a part share the first
                // mask, chars 1, 8 and 15 the second, and so on.
                switch (i % 7) {
                    case 0:
                        mask = 17;
                        break;
                    case 1:
                        mask = 22;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 29;
                        break;
                    case 4:
                        mask = 26;
                        break;
                    case 5:
                        mask = 78;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            // count grows with each part and must stay within nine, the size of strings.
            strings[count++] = new String(chars).intern();
            position += partLength;
            if (position < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            // Reaching the end of the first block switches to the second, and reaching the end of
            // the second stops the loop.
            if (lastBlock) {
                break;
            }
            // the second packed block has its own first part length and key
            lastBlock = true;
            packed = "";
            packedLength = "".length();
            partLength = '\u0013';
            position = -1;
            key = 103;
        }
        encodedStrings = strings;
        // The cache gets the same size as the table so that indices line up.
        decodedStrings = new String[9];
    }
}
