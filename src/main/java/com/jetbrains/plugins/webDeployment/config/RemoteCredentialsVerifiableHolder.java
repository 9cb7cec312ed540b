package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.ssh.AnalyzeKeyPairResult;
import com.intellij.ssh.InvalidKeyPair;
import com.intellij.ssh.Ssh;
import com.intellij.ssh.ValidKeyPair;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.connections.SftpUtil;
import com.jetbrains.plugins.webDeployment.ui.Util;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.Nullable;

public class RemoteCredentialsVerifiableHolder extends RemoteCredentialsHolder implements Cloneable
{
    private static final Logger LOG = Logger.getInstance(RemoteCredentialsVerifiableHolder.class);

    /**
     *
     * @param msTimeout - timeout to check private key for slow configuration check
     * @return null for valid credentials
     *         ErrorMessageAndField for invalid credential, fieldName is using to focus and select invalid field
     * @throws TimeoutException private key check takes too much time
     */
    @Nullable
    public ErrorMessageAndField verify(boolean checkSsh, String accessTypeName, boolean fast, final long msTimeout,
                                       boolean checkUserName)
            throws TimeoutException
    {
        return verify(checkSsh, accessTypeName, fast, msTimeout, checkUserName, getHost(), getPort(), getUserName(),
                getAuthType(), getPrivateKeyFile());
    }

    @Nullable
    public static ErrorMessageAndField verify(boolean checkSsh, String accessTypeName, boolean fast, final long msTimeout,
                                              String host, int port, AuthType authType, String privateKeyFile)
        throws TimeoutException
    {
        // Passes checkUserName false and a null user name, so the user name is never checked here.
        return verify(checkSsh, accessTypeName, fast, msTimeout, false, host, port, null, authType,
                privateKeyFile);
    }

    /**
     * Checks run in the order host, port, user name, private key, and the first failure is
     * returned with the field name "HOST", "PORT", "USERNAME" or "PRIVATE_KEY_FILE".
     */
    @Nullable
    private static ErrorMessageAndField verify(boolean checkSsh, String accessTypeName,
                                               boolean fast, final long msTimeout, boolean checkUserName,
                                               String host, int port, String userName, AuthType authType,
                                               String privateKeyFile)
            throws TimeoutException
    {
        if (StringUtil.isEmpty(host)) {
            return new ErrorMessageAndField(WDBundle.message("host.is.empty", accessTypeName), "HOST");
        }

        URI uri;
        host = host.replaceAll("_", "a"); // underscores are not accepted in URI hosts
        if (!host.startsWith("[")) {
            // Try URI without schema
            uri = tryURI(host);
            if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
                // Fallback to schema
                uri = tryURI("ftp://" + host);
            }
        } else {
            // Try URI with schema first
            uri = tryURI("ftp://" + host);
            if (uri == null || uri.getScheme() == null) {
                uri = tryURI(host);
            }
        }
        // Reaching here means parsing failed or gave no usable host or scheme; the hints below
        // pick a more specific message.
        if (uri == null || uri.getHost() == null
                || !"ftp".equalsIgnoreCase(uri.getScheme()) && !"sftp".equalsIgnoreCase(uri.getScheme())
                && !"ftps".equalsIgnoreCase(uri.getScheme())) {
            // only ftp, sftp and ftps schemes are accepted
            if (host.contains(":")) {
                // A host made only of digits, colons and brackets is treated as an IPv6 attempt;
                // any other character, including hex letters, disables the hint.
                boolean ip6Address = true;
                for (int i = 0; i < host.length(); i++) {
                    char c = host.charAt(i);
                    if (c < '0' || c > '9') {
                        if (c != ':' && c != '[' && c != ']') {
                            ip6Address = false;
                            break;
                        }
                    }
                }
                if (ip6Address) {
                    // looks like an IPv6 address, give a hint
                    return new ErrorMessageAndField(WDBundle.message("host.is.invalid.try.ip6", accessTypeName), "HOST");
                }
            }
            if (!StringUtils.isAsciiPrintable(host)) {
                // non-ASCII host name, give a hint
                return new ErrorMessageAndField(WDBundle.message("host.is.invalid.try.type", accessTypeName), "HOST");
            }
            return new ErrorMessageAndField(WDBundle.message("host.is.invalid", accessTypeName), "HOST");
        }
        // Only zero or negative ports are rejected; no upper bound is checked.
        if (port <= 0) {
            return new ErrorMessageAndField(WDBundle.message("port.is.invalid", accessTypeName), "PORT");
        }
        if (checkUserName && StringUtil.isEmpty(userName)) {
            return new ErrorMessageAndField(WDBundle.message("username.is.empty"), "USERNAME");
        }
        if (checkSsh && (authType == AuthType.KEY_PAIR)) {
            if (StringUtil.isEmpty(privateKeyFile)) {
                return new ErrorMessageAndField(WDBundle.message("private.key.empty"), "PRIVATE_KEY_FILE");
            }
            // A fast check stops at the empty-path test; otherwise the file check runs through
            // Util.runWithTimeout, which is where the declared TimeoutException comes from.
            if (!fast) {
                return Util.runWithTimeout(msTimeout, () -> doSshSlowCheck(privateKeyFile));
            }
        }
        return null;
    }

    /**
     * The file must be a regular, readable file; then the key pair is analyzed with the
     * web-deployment SSH backend, and an invalid result is reported with its detail message when
     * it has one.
     */
    @Nullable
    private static ErrorMessageAndField doSshSlowCheck(String privateKeyFile)
    {
        File privateKey = new File(privateKeyFile);
        if (!privateKey.isFile() || !privateKey.canRead()) {
            return new ErrorMessageAndField(WDBundle.message("private.key.file.not.found", privateKeyFile), "PRIVATE_KEY_FILE");
        }
        else {
            AnalyzeKeyPairResult checkResult = Ssh.analyzeKeyPair(privateKey, SftpUtil.getSshBackendLibraryForWebDeployment());
            if (!(checkResult instanceof ValidKeyPair)) {
                String message = ((InvalidKeyPair)checkResult).getErrorMessage();
                if (message != null) {
                    return new ErrorMessageAndField(WDBundle.message("invalid.keypair.massage", privateKeyFile, message), "PRIVATE_KEY_FILE");
                } else {
                    return new ErrorMessageAndField(WDBundle.message("invalid.keypair", privateKeyFile), "PRIVATE_KEY_FILE");
                }
            }
        }
        return null;
    }

    /**
     * Logs and returns null on a syntax error, so verify can fall back to the other form of the
     * host.
     */
    @Nullable
    private static URI tryURI(String uri) {
        try {
            return new URI(uri);
        } catch (URISyntaxException e) {
            LOG.info("Invalid URI " + uri + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Narrows the return type of Object.clone; the copy is the field-by-field copy super.clone()
     * produces.
     */
    @Override
    protected RemoteCredentialsVerifiableHolder clone()
    {
        try {
            return (RemoteCredentialsVerifiableHolder)super.clone();
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
