// Stand-in for the IDE platform: the signed-in account of the user.
package com.intellij.ui;

public interface JBAccountInfoService {
  /** The id token of the signed-in account, or null when no one is signed in. */
  String getIdToken();

  /** The signed-in account's user. */
  final class JBAData {
    public final String id;
    public final String loginName;
    public final String email;
    public final String presentableName;

    public JBAData(String id, String loginName, String email, String presentableName) {
      this.id = id;
      this.loginName = loginName;
      this.email = email;
      this.presentableName = presentableName;
    }
  }

  /** Where the account service is reached: the account page, the sign-up page, the payment methods page (may be null). */
  final class JbaServiceConfiguration {
    public final String accountUrl;
    public final String signupUrl;
    public final String paymentMethodsUrl;

    public JbaServiceConfiguration(String accountUrl, String signupUrl, String paymentMethodsUrl) {
      this.accountUrl = accountUrl;
      this.signupUrl = signupUrl;
      this.paymentMethodsUrl = paymentMethodsUrl;
    }
  }

  /** Whether signing in may ask the user (interactive) or must not (silent). */
  enum LoginMode { INTERACTIVE, SILENT }

  /** Outcome of signing in. */
  abstract class LoginResult {
    private LoginResult() { }

    public static final class LoginSuccessful extends LoginResult {
      public final JBAData jbaUser;
      public LoginSuccessful(JBAData jbaUser) { this.jbaUser = jbaUser; }
    }

    public static final class LoginFailed extends LoginResult {
      public final String errorMessage;
      public LoginFailed(String errorMessage) { this.errorMessage = errorMessage; }
    }
  }

  enum LicenseKind { COMMERCIAL, TRIAL, FREE }

  enum LicenseeType { PERSONAL, ORGANIZATION }

  /** One licence of the signed-in account, as the account service reports it (it is not checked here). */
  final class JbaLicense {
    public final String licenseId;
    public final String jbaUserId;
    public final LicenseKind licenseKind;
    public final LicenseeType licenseeType;
    public final String licensedTo;
    public final java.util.Date expiresOn;

    public JbaLicense(String licenseId, String jbaUserId, LicenseKind licenseKind, LicenseeType licenseeType, String licensedTo, java.util.Date expiresOn) {
      this.licenseId = licenseId;
      this.jbaUserId = jbaUserId;
      this.licenseKind = licenseKind;
      this.licenseeType = licenseeType;
      this.licensedTo = licensedTo;
      this.expiresOn = expiresOn;
    }
  }

  /** Outcome of asking the account service for licences. */
  abstract class LicenseListResult {
    private LicenseListResult() { }

    public static final class LicenseList extends LicenseListResult {
      public final java.util.List<JbaLicense> licenses;
      public LicenseList(java.util.List<JbaLicense> licenses) { this.licenses = licenses; }
    }

    public static final class LoginRequired extends LicenseListResult {
      public static final LoginRequired INSTANCE = new LoginRequired();
      private LoginRequired() { }
    }

    public static final class RequestDeclined extends LicenseListResult {
      public final String errorCode;
      public final String message;
      public RequestDeclined(String errorCode, String message) { this.errorCode = errorCode; this.message = message; }
    }

    public static final class RequestFailed extends LicenseListResult {
      public final String errorMessage;
      public RequestFailed(String errorMessage) { this.errorMessage = errorMessage; }
    }
  }

  /** A user agreement document of the account service. */
  final class AgreementDocument {
    public final String name;
    public final String version;
    public final String text;

    public AgreementDocument(String name, String version, String text) {
      this.name = name;
      this.version = version;
      this.text = text;
    }
  }

  /** Outcome of recording that the user accepted an agreement. */
  abstract class AgreementAcceptanceResult {
    private AgreementAcceptanceResult() { }

    /** Acceptance recorded; carries a newer version of the document when there is one. */
    public static final class AckAccepted extends AgreementAcceptanceResult {
      public final AgreementDocument newerDocument;
      public AckAccepted(AgreementDocument newerDocument) { this.newerDocument = newerDocument; }
    }

    public static final class LoginRequired extends AgreementAcceptanceResult {
      public static final LoginRequired INSTANCE = new LoginRequired();
      private LoginRequired() { }
    }

    public static final class RequestFailed extends AgreementAcceptanceResult {
      public final String errorMessage;
      public RequestFailed(String errorMessage) { this.errorMessage = errorMessage; }
    }
  }
}
