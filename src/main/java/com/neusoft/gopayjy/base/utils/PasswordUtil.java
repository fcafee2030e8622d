package com.neusoft.gopayjy.base.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts passwords for the server with its RSA public key; only the server holds the private key.
 */
public class PasswordUtil {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCQlLggyfeOoab73wrh4NY5RaJ04bHIBaprAgfEybM2UImoxOFOgTo4ukBtVVAJb4NVftQntblWKXiOVHJahKIgc5IsAoK5xoYh0c3htKZQkUKHQ+Hm7LNkpN0szTCwDBuPcuU+jtvX1eqEeRYog3xJl6dh6oDfS9xtS9vdPk2GFQIDAQAB";

    /** Base64 of the RSA (PKCS#1 padding) cipher text, or null when encryption fails. */
    public static String encryptByRSA(String plain) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(PasswordUtil.class, e.getMessage());
            return null;
        }
    }
}
