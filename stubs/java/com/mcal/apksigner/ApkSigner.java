/*
 * Signs an APK by loading a keystore, trying JKS, then PKCS12, then BKS and keeping the first that
 * loads, and handing the alias's key and certificate chain to com.android.apksig.ApkSigner under
 * the signer name CERT. The v1 to v4 setters only take effect after
 * setUseDefaultSignatureVersion(false); otherwise apksig's own defaults apply.
 */
package com.mcal.apksigner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for com.mcal.apksigner.ApkSigner (not served), with the instance API ApkUtils calls.
 * The signing is handed on to the served com.android.apksig.ApkSigner, with the key and
 * certificate chain read from a JKS, PKCS12 or BKS keystore.
 */
public class ApkSigner {
    private static final String[] KEYSTORE_TYPES = {"JKS", "PKCS12", "BKS"};

    private final File input;
    private final File output;
    private boolean useDefaultSignatureVersion = true;
    private boolean v1SigningEnabled = true;
    private boolean v2SigningEnabled = true;
    private boolean v3SigningEnabled = true;
    private boolean v4SigningEnabled = false;

    public ApkSigner(File input, File output) {
        this.input = input;
        this.output = output;
    }

    public void setUseDefaultSignatureVersion(boolean useDefault) {
        useDefaultSignatureVersion = useDefault;
    }

    public void setV1SigningEnabled(boolean enabled) {
        v1SigningEnabled = enabled;
    }

    public void setV2SigningEnabled(boolean enabled) {
        v2SigningEnabled = enabled;
    }

    public void setV3SigningEnabled(boolean enabled) {
        v3SigningEnabled = enabled;
    }

    public void setV4SigningEnabled(boolean enabled) {
        v4SigningEnabled = enabled;
    }

    /** Signs the input APK into the output APK with the keystore's key under the alias. */
    public void signRelease(File keystore, String storePassword, String alias, String keyPassword) throws Exception {
        KeyStore store = load(keystore, storePassword.toCharArray());
        PrivateKey key = (PrivateKey) store.getKey(alias, keyPassword.toCharArray());
        Certificate[] chain = store.getCertificateChain(alias);
        if (key == null || chain == null) {
            throw new IllegalArgumentException("no key " + alias + " in " + keystore);
        }
        List<X509Certificate> certificates = new ArrayList<>();
        for (Certificate certificate : chain) {
            certificates.add((X509Certificate) certificate);
        }
        com.android.apksig.ApkSigner.SignerConfig signer =
                new com.android.apksig.ApkSigner.SignerConfig.Builder("CERT", key, certificates).build();
        com.android.apksig.ApkSigner.Builder builder =
                new com.android.apksig.ApkSigner.Builder(Collections.singletonList(signer))
                        .setInputApk(input)
                        .setOutputApk(output);
        if (!useDefaultSignatureVersion) {
            builder.setV1SigningEnabled(v1SigningEnabled)
                    .setV2SigningEnabled(v2SigningEnabled)
                    .setV3SigningEnabled(v3SigningEnabled)
                    .setV4SigningEnabled(v4SigningEnabled);
        }
        builder.build().sign();
    }

    private static KeyStore load(File keystore, char[] password) throws Exception {
        Exception failure = null;
        for (String type : KEYSTORE_TYPES) {
            try (InputStream in = new FileInputStream(keystore)) {
                KeyStore store = KeyStore.getInstance(type);
                store.load(in, password);
                return store;
            } catch (Exception e) {
                failure = e;
            }
        }
        throw failure;
    }
}
