/*
 * Produces lowercase hex MD5 digests. cryptStrings builds a signature by joining its strings with
 * "|", hashing them, appending the time and app secret, then hashing the result again.
 */
package com.fenterel.track.util;

import android.content.Context;

import com.fenterel.track.common.AppInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

		  public static String crypt(String str) {
		      if (str == null || str.length() == 0) {
		         throw new IllegalArgumentException("String to encript cannot be null or zero length");
		      }
		      StringBuffer hexString = new StringBuffer();
		      try{
		    	  MessageDigest md = MessageDigest.getInstance("MD5");
			      md.update(str.getBytes());
			      byte[] hash = md.digest();
			      for (int i = 0; i < hash.length; i++) {
			         // Bytes below 0x10 get a leading zero, so 0x0a becomes "0a" and every digest
			         // is 32 characters.
			         if ((0xff & hash[i]) < 0x10) {
			             hexString.append("0" + Integer.toHexString((0xFF & hash[i])));
			         }
			         else {
			             hexString.append(Integer.toHexString(0xFF & hash[i]));
			         }
			      }
		      }catch (NoSuchAlgorithmException e) {
				        throw new RuntimeException("" + e);
		      }
		      return hexString.toString();
		   }
		  
		  public static String cryptStrings(Context context,long time, String... strings)
		  {
			  String origin = "";
			  for(String string : strings)
			  {
				  origin += "|" + string;
			  }
			  // Drops the leading "|", so ("a","b") gives "a|b". With no strings the text is empty
			  // and substring throws.
			  origin = origin.substring(1,origin.length());
			  origin = MD5.crypt(origin)+time+AppInfo.getAppSecret(context);
			  return MD5.crypt(origin);
		  }
}
