/*
 * Encrypts text into Base64 strings and decrypts them back with a password-based cipher whose key
 * comes from the string passed to init. init builds one key and two ciphers, one for each
 * direction, and stores them in static fields shared by every caller in the class loader. encrypt
 * and decrypt call init(null) first if their cipher is still null, so the built-in password is
 * used unless init ran earlier with a key. Text encrypted under one key decrypts only after init
 * with that same key, since any later init replaces both ciphers.
 */
package com.syrerio.agentmgr.util.security;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class DESEncrypter {
	
	private static final String COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of IBM\n" +
	"(C)Copyright IBM Corporation 2004.\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * Password used in place of the key whenever init receives null.
	 */
	private static final String PBE_PWD = "PBE_PASSWORD_PLACEHOLDER";
	
	/**
	 * One algorithm name feeds the key factory and both ciphers, so the derived key is of the type
	 * the ciphers expect.
	 */
	private static final String PBE_DEFAULT_ALGORITHM = "PBEWITHMD5ANDDES";

   /**
    * Null until init runs; the null checks in encrypt and decrypt rely on this to trigger setup on
    * first use.
    */
   private static Cipher ecipher;
   private static Cipher dcipher;

   // 8-byte Salt
   static byte[] salt = {
      (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
      (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
   };

   // Iteration count
   static int iterationCount = 3000;

   public static void init(String uniqueKey)
     	throws java.security.spec.InvalidKeySpecException,
     	java.security.NoSuchAlgorithmException,
     	javax.crypto.NoSuchPaddingException,
     	java.security.InvalidKeyException,
     	java.security.InvalidAlgorithmParameterException
	{
     	
		String pbeKey = null;
		KeySpec keySpec = null;
		SecretKey key = null;
		AlgorithmParameterSpec paramSpec = null;
		
		if (uniqueKey != null) {
			pbeKey = uniqueKey;
		} else {
			pbeKey = PBE_PWD;	
		}
		// The same salt and iteration count are passed again below as cipher parameters, so both
		// ciphers are set up from one password setting.
		keySpec = new PBEKeySpec(pbeKey.toCharArray(), salt, iterationCount);
		
		key = SecretKeyFactory.getInstance(PBE_DEFAULT_ALGORITHM).generateSecret(keySpec);
		
		ecipher = Cipher.getInstance(PBE_DEFAULT_ALGORITHM);
		dcipher = Cipher.getInstance(PBE_DEFAULT_ALGORITHM);
		
		paramSpec = new PBEParameterSpec(salt, iterationCount);
		ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
		dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
     
   }
	
	public static String encrypt(String plainText) throws java.security.InvalidKeyException, java.security.spec.InvalidKeySpecException, java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException, java.security.InvalidAlgorithmParameterException, java.lang.IllegalStateException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
		return encrypt(plainText.toCharArray());
	}
	
	public static String encrypt(char[] data) throws java.security.InvalidKeyException, java.security.spec.InvalidKeySpecException, java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException, java.security.InvalidAlgorithmParameterException, java.lang.IllegalStateException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
		
		String encrypted = null;
		
		// Only ecipher is checked here; init assigns ecipher and dcipher together, before either
		// is initialized.
		if (ecipher == null) 
			init(null);
		
		// Characters go through a String to UTF-8 bytes, so non-ASCII text survives the round trip
		// with the UTF8 decoding in decrypt.
		byte[] bData = new String(data).getBytes(StandardCharsets.UTF_8);
		
		// doFinal handles the whole input in one call and returns the cipher to its initialized
		// state, so the shared cipher can be used again on the next call.
		byte[] enc = ecipher.doFinal(bData);
		encrypted = Base64.getEncoder().encodeToString(enc);
		
		return encrypted;
	}
   
	public static String decrypt(String encryptedText) throws java.security.InvalidKeyException, java.security.spec.InvalidKeySpecException, java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException, java.security.InvalidAlgorithmParameterException, java.lang.IllegalStateException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException, java.io.IOException {
		String decrypted = null;
		
		if (dcipher == null) 
			init(null);
		
		// The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
		// wrapped input still decodes to the same bytes.
		byte[] dec = Base64.getMimeDecoder().decode(encryptedText);
		byte[] utf8 = dcipher.doFinal(dec);	
		// The UTF8 charset matches the encoding side; naming the charset by string can throw
		// UnsupportedEncodingException, an IOException, which is why IOException is declared.
		decrypted = new String(utf8, "UTF8");
		
		return decrypted;
	}
    
}
