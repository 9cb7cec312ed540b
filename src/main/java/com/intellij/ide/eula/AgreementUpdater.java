package com.intellij.ide.eula;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.ide.license.ClientSession2;
import com.intellij.ide.license.SessionState;
import com.intellij.ide.license.impl.LicenseeCallback;
import com.intellij.license.model.Callback;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.beandump.FeatureFlags;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementUpdater {
  private static final Logger logger;
  private static final String lookupKey;

  @NotNull private final String productCode;
  @NotNull private final String agreementName;
  private final long buildDate;
  private final boolean eap;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table from two packed blobs of length-prefixed segments.
  static {
    long seed = 133737308626842L;
    String[] strings = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char segmentLength = '\b';
    int position = -1;
    int key = 90;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 101; break;
          case 1: mask = 105; break;
          case 2: mask = 45; break;
          case 3: mask = 66; break;
          case 4: mask = 52; break;
          case 5: mask = 81; break;
          default: mask = 12; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = ""
        .length();
      segmentLength = '\u000f';
      position = -1;
      key = 34;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[23];
    lookupKey = decodeString(616965385, 616957661, (int) seed);
    logger = Logger.getInstance(decodeString(616946490 + 18906, 616946490 + 23926, (int) seed));
  }

  public AgreementUpdater(@NotNull String productCode, @NotNull String agreementName) {
    long seed = 41699214732350L;
    this.productCode = productCode;
    this.agreementName = agreementName;
    ApplicationInfoEx applicationInfo = ApplicationInfoImpl.getShadowInstance();
    SimpleDateFormat dateFormat = new SimpleDateFormat(decodeString(-622713570 + -(char) -29085, 622713570 + (char) -26424,
                                                                    (int) seed), Locale.US);
    buildDate = Long.parseLong(dateFormat.format(applicationInfo.getMajorReleaseBuildDate().getTime()));
    eap = applicationInfo.isEAP();
  }

  @NotNull
  private Version loadAcceptedVersion() {
    Version agreementVersion = EndUserAgreement.getAcceptedVersion(agreementName);
    return agreementVersion;
  }

  public void updateAgreement() {
    long seed = 7788664365858L;
    long sessionKey = seed ^ 0x1f7e8124ba51L;
    long stateKey = seed ^ 0x56e4a3b3c3c3L;
    long callbackKey = seed ^ 0x2dc437fbc0aaL;
    long serviceKey = seed ^ 0x2047a6272a42L;
    long serviceDataKey = seed ^ 0x28f91d4cd1ccL;
    long licenseeEndpointKey = seed ^ 0x1df8127eb124L;
    long licenseeNameKey = seed ^ 0x1a90a7a4d931L;
    Version agreementVersion = loadAcceptedVersion();
    if (agreementVersion.isUnknown()) {
      return;
    }
    logger.info(decodeString(1888718700 - (char) -2618, -1888718700 - -(char) -20283, (int) seed) + agreementName +
                decodeString(1888718700 - (char) -2617, -1888718700 - -(char) -11553, (int) seed));
    // The methods below are resolved reflectively by id.
    try {
      String user = null;
      Object[] sessionArguments = ReflectionHelper.packArguments(sessionKey);
      Method sessionGetter = ReflectionHelper.resolveMethod(-6748973882012176953L, seed);
      ClientSession2 session;
      try {
        session = (ClientSession2) sessionGetter.invoke(null, sessionArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArguments = ReflectionHelper.packArguments(stateKey);
      Method stateGetter = ReflectionHelper.resolveMethod(-6727746848279251986L, seed);
      SessionState exitCheck;
      try {
        exitCheck = (SessionState) stateGetter.invoke(session, stateArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callbackArguments = ReflectionHelper.packArguments(callbackKey);
      Method callbackGetter = ReflectionHelper.resolveMethod(-6747572893665974370L, seed);
      Callback callback;
      try {
        callback = (Callback) callbackGetter.invoke(exitCheck, callbackArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceArguments = ReflectionHelper.packArguments(serviceKey);
      Method serviceGetter = ReflectionHelper.resolveMethod(-6705071550339120007L, seed);
      Object licenseActivationService;
      try {
        licenseActivationService = serviceGetter.invoke(null, serviceArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceDataArguments = ReflectionHelper.packArguments(serviceDataKey);
      Method serviceDataGetter = ReflectionHelper.resolveMethod(-6724481721381720367L, seed);
      Object serviceData;
      try {
        serviceData = serviceDataGetter.invoke(licenseActivationService, serviceDataArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] endpointArguments = ReflectionHelper.noArguments();
      Method endpointGetter = ReflectionHelper.resolveMethod(-6723304470198466287L, seed);
      String endpoint;
      try {
        endpoint = (String) endpointGetter.invoke(serviceData, endpointArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (callback instanceof LicenseeCallback) {
        LicenseeCallback licensee = (LicenseeCallback) callback;
        if (endpoint == null) {
          Object[] licenseeEndpointArguments = ReflectionHelper.packArguments(licenseeEndpointKey);
          Method licenseeEndpointGetter = ReflectionHelper.resolveMethod(-6706571123480624305L, seed);
          try {
            endpoint = (String) licenseeEndpointGetter.invoke(licensee, licenseeEndpointArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] licenseeNameArguments = ReflectionHelper.packArguments(licenseeNameKey);
        Method licenseeNameGetter = ReflectionHelper.resolveMethod(-6811845015517713175L, seed);
        try {
          user = (String) licenseeNameGetter.invoke(licensee, licenseeNameArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        fetchAgreementContent(agreementVersion, user, endpoint);
      }
      catch (Throwable e) {
        // ignore
      }
    }
    catch (Throwable e) {
      // ignore
    }
  }


  private void fetchAgreementContent(@NotNull Version version, @Nullable String user, @Nullable String endpoint) throws IOException, FeatureFlags {
    try {
      long seed = 117025650275762L;
      long requestKey = seed ^ 0x11aba6145e21L;
      String errorMessage = null;
      try {
        try {
          Object[] requestArguments = ReflectionHelper.packArguments(
            productCode, agreementName, version.toString(), user, endpoint, null, buildDate, requestKey, eap);
          Method requestMethod = ReflectionHelper.resolveMethod(8360795875374461820L, seed);
          ObtainAgreementResponse response;
          try {
            response = (ObtainAgreementResponse) requestMethod.invoke(null, requestArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] codeArguments = ReflectionHelper.noArguments();
          Method codeGetter = ReflectionHelper.resolveMethod(8179831440412721323L, seed);
          ResponseCode code;
          try {
            code = (ResponseCode) codeGetter.invoke(response, codeArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (code == ResponseCode.OK) {
            Object[] contentArguments = ReflectionHelper.noArguments();
            Method contentGetter = ReflectionHelper.resolveMethod(8179954685466783996L, seed);
            String agreementContent;
            try {
              agreementContent = (String) contentGetter.invoke(response, contentArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (agreementContent != null && !agreementContent.isEmpty()) {
              logger.info(decodeString(676321200 + 30596, -676321200 + -(char) -26097, (int) seed) + agreementName +
                          decodeString(676321200 + 30595, 676321200 + (char) -29824, (int) seed));
              EndUserAgreement.updateContent(agreementName, agreementContent);
            }
            else {
              logger.info(decodeString(676321200 + 30594, -676321200 - 18547, (int) seed) + agreementName +
                          decodeString(676321200 + 30593, 676321200 + 29132, (int) seed));
            }
            return;
          }
          Object[] errorArguments = ReflectionHelper.noArguments();
          Method errorGetter = ReflectionHelper.resolveMethod(8180083610315930511L, seed);
          try {
            errorMessage = (String) errorGetter.invoke(response, errorArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (IOException | FeatureFlags e) {
          errorMessage = e.getMessage();
          throw e;
        }
      }
      catch (Throwable e) {
        if (errorMessage != null) {
          logger.info(decodeString(676321200 + 30606, -676321200 + -(char) -27120, (int) seed) + agreementName +
                      decodeString(676321200 + 30605, -676321200 - 25321, (int) seed) + errorMessage);
        }
        throw e;
      }
      if (errorMessage != null) {
        logger.info(decodeString(676321200 + 30592, -676321200 - 19601, (int) seed) + agreementName +
                    decodeString(676321200 + 30607, -676321200 + -(char) -30656, (int) seed) + errorMessage);
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }


  private static String decodeString(int index, int mask, int seed) {
    int slot = (index ^ seed ^ 0x3a85) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 195; break;
        case 1: shift = 94; break;
        case 2: shift = 198; break;
        case 3: shift = 89; break;
        case 4: shift = 73; break;
        case 5: shift = 205; break;
        case 6: shift = 79; break;
        case 7: shift = 47; break;
        case 8: shift = 128; break;
        case 9: shift = 206; break;
        case 10: shift = 148; break;
        case 11: shift = 42; break;
        case 12: shift = 0; break;
        case 13: shift = 10; break;
        case 14: shift = 136; break;
        case 15: shift = 38; break;
        case 16: shift = 221; break;
        case 17: shift = 237; break;
        case 18: shift = 112; break;
        case 19: shift = 253; break;
        case 20: shift = 29; break;
        case 21: shift = 227; break;
        case 22: shift = 140; break;
        case 23: shift = 173; break;
        case 24: shift = 53; break;
        case 25: shift = 110; break;
        case 26: shift = 62; break;
        case 27: shift = 26; break;
        case 28: shift = 17; break;
        case 29: shift = 203; break;
        case 30: shift = 91; break;
        case 31: shift = 1; break;
        case 32: shift = 167; break;
        case 33: shift = 240; break;
        case 34: shift = 190; break;
        case 35: shift = 85; break;
        case 36: shift = 161; break;
        case 37: shift = 153; break;
        case 38: shift = 52; break;
        case 39: shift = 32; break;
        case 40: shift = 170; break;
        case 41: shift = 204; break;
        case 42: shift = 86; break;
        case 43: shift = 209; break;
        case 44: shift = 247; break;
        case 45: shift = 157; break;
        case 46: shift = 178; break;
        case 47: shift = 80; break;
        case 48: shift = 231; break;
        case 49: shift = 176; break;
        case 50: shift = 114; break;
        case 51: shift = 171; break;
        case 52: shift = 208; break;
        case 53: shift = 72; break;
        case 54: shift = 84; break;
        case 55: shift = 182; break;
        case 56: shift = 135; break;
        case 57: shift = 215; break;
        case 58: shift = 31; break;
        case 59: shift = 245; break;
        case 60: shift = 213; break;
        case 61: shift = 177; break;
        case 62: shift = 14; break;
        case 63: shift = 27; break;
        case 64: shift = 181; break;
        case 65: shift = 144; break;
        case 66: shift = 194; break;
        case 67: shift = 63; break;
        case 68: shift = 24; break;
        case 69: shift = 191; break;
        case 70: shift = 202; break;
        case 71: shift = 122; break;
        case 72: shift = 211; break;
        case 73: shift = 146; break;
        case 74: shift = 219; break;
        case 75: shift = 7; break;
        case 76: shift = 115; break;
        case 77: shift = 145; break;
        case 78: shift = 234; break;
        case 79: shift = 54; break;
        case 80: shift = 12; break;
        case 81: shift = 187; break;
        case 82: shift = 235; break;
        case 83: shift = 113; break;
        case 84: shift = 5; break;
        case 85: shift = 35; break;
        case 86: shift = 223; break;
        case 87: shift = 92; break;
        case 88: shift = 230; break;
        case 89: shift = 183; break;
        case 90: shift = 175; break;
        case 91: shift = 241; break;
        case 92: shift = 71; break;
        case 93: shift = 81; break;
        case 94: shift = 70; break;
        case 95: shift = 37; break;
        case 96: shift = 189; break;
        case 97: shift = 93; break;
        case 98: shift = 39; break;
        case 99: shift = 61; break;
        case 100: shift = 252; break;
        case 101: shift = 9; break;
        case 102: shift = 199; break;
        case 103: shift = 76; break;
        case 104: shift = 78; break;
        case 105: shift = 46; break;
        case 106: shift = 16; break;
        case 107: shift = 40; break;
        case 108: shift = 20; break;
        case 109: shift = 163; break;
        case 110: shift = 149; break;
        case 111: shift = 123; break;
        case 112: shift = 222; break;
        case 113: shift = 139; break;
        case 114: shift = 214; break;
        case 115: shift = 8; break;
        case 116: shift = 109; break;
        case 117: shift = 101; break;
        case 118: shift = 119; break;
        case 119: shift = 200; break;
        case 120: shift = 82; break;
        case 121: shift = 251; break;
        case 122: shift = 158; break;
        case 123: shift = 134; break;
        case 124: shift = 69; break;
        case 125: shift = 225; break;
        case 126: shift = 131; break;
        case 127: shift = 57; break;
        case 128: shift = 129; break;
        case 129: shift = 21; break;
        case 130: shift = 228; break;
        case 131: shift = 90; break;
        case 132: shift = 151; break;
        case 133: shift = 97; break;
        case 134: shift = 224; break;
        case 135: shift = 102; break;
        case 136: shift = 6; break;
        case 137: shift = 55; break;
        case 138: shift = 118; break;
        case 139: shift = 162; break;
        case 140: shift = 95; break;
        case 141: shift = 51; break;
        case 142: shift = 212; break;
        case 143: shift = 126; break;
        case 144: shift = 142; break;
        case 145: shift = 13; break;
        case 146: shift = 111; break;
        case 147: shift = 106; break;
        case 148: shift = 180; break;
        case 149: shift = 179; break;
        case 150: shift = 243; break;
        case 151: shift = 30; break;
        case 152: shift = 133; break;
        case 153: shift = 83; break;
        case 154: shift = 232; break;
        case 155: shift = 159; break;
        case 156: shift = 186; break;
        case 157: shift = 188; break;
        case 158: shift = 22; break;
        case 159: shift = 87; break;
        case 160: shift = 99; break;
        case 161: shift = 18; break;
        case 162: shift = 254; break;
        case 163: shift = 49; break;
        case 164: shift = 124; break;
        case 165: shift = 107; break;
        case 166: shift = 33; break;
        case 167: shift = 23; break;
        case 168: shift = 226; break;
        case 169: shift = 185; break;
        case 170: shift = 242; break;
        case 171: shift = 150; break;
        case 172: shift = 98; break;
        case 173: shift = 25; break;
        case 174: shift = 64; break;
        case 175: shift = 238; break;
        case 176: shift = 154; break;
        case 177: shift = 68; break;
        case 178: shift = 58; break;
        case 179: shift = 217; break;
        case 180: shift = 155; break;
        case 181: shift = 44; break;
        case 182: shift = 169; break;
        case 183: shift = 48; break;
        case 184: shift = 41; break;
        case 185: shift = 156; break;
        case 186: shift = 104; break;
        case 187: shift = 220; break;
        case 188: shift = 127; break;
        case 189: shift = 152; break;
        case 190: shift = 207; break;
        case 191: shift = 67; break;
        case 192: shift = 255; break;
        case 193: shift = 15; break;
        case 194: shift = 248; break;
        case 195: shift = 19; break;
        case 196: shift = 192; break;
        case 197: shift = 74; break;
        case 198: shift = 168; break;
        case 199: shift = 60; break;
        case 200: shift = 236; break;
        case 201: shift = 138; break;
        case 202: shift = 77; break;
        case 203: shift = 218; break;
        case 204: shift = 160; break;
        case 205: shift = 116; break;
        case 206: shift = 132; break;
        case 207: shift = 250; break;
        case 208: shift = 184; break;
        case 209: shift = 210; break;
        case 210: shift = 147; break;
        case 211: shift = 4; break;
        case 212: shift = 229; break;
        case 213: shift = 193; break;
        case 214: shift = 11; break;
        case 215: shift = 43; break;
        case 216: shift = 125; break;
        case 217: shift = 105; break;
        case 218: shift = 143; break;
        case 219: shift = 120; break;
        case 220: shift = 244; break;
        case 221: shift = 164; break;
        case 222: shift = 233; break;
        case 223: shift = 45; break;
        case 224: shift = 130; break;
        case 225: shift = 249; break;
        case 226: shift = 197; break;
        case 227: shift = 59; break;
        case 228: shift = 239; break;
        case 229: shift = 196; break;
        case 230: shift = 172; break;
        case 231: shift = 34; break;
        case 232: shift = 137; break;
        case 233: shift = 103; break;
        case 234: shift = 3; break;
        case 235: shift = 117; break;
        case 236: shift = 65; break;
        case 237: shift = 108; break;
        case 238: shift = 36; break;
        case 239: shift = 66; break;
        case 240: shift = 141; break;
        case 241: shift = 56; break;
        case 242: shift = 174; break;
        case 243: shift = 246; break;
        case 244: shift = 96; break;
        case 245: shift = 121; break;
        case 246: shift = 28; break;
        case 247: shift = 165; break;
        case 248: shift = 216; break;
        case 249: shift = 88; break;
        case 250: shift = 2; break;
        case 251: shift = 100; break;
        case 252: shift = 166; break;
        case 253: shift = 75; break;
        case 254: shift = 50; break;
        default: shift = 201; break;
      }
      int combined = mask ^ seed;
      int evenKey = (combined & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int x = 0; x < chars.length; x++) {
        if (x % 2 == 0) {
          chars[x] = (char) (chars[x] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[x]) & 0xff;
        }
        else {
          chars[x] = (char) (chars[x] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[x]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
