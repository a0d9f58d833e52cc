/*
 * Static string helpers: money formatting with thousands grouping and a "k" shortening, checks
 * that treat null, empty and "~" as empty, atlas path building, substring shortcuts and joining a
 * byte array.
 */
package mobi.telredor.gog.utils;

import java.text.DecimalFormat;
import java.util.List;

import com.badlogic.gdx.files.FileHandle;

public class TextUtils {
	
	/**
	 * Shared pattern: comma grouping by thousands, at most two decimal places, and at least one
	 * integer digit.
	 */
	public static DecimalFormat formatter = new DecimalFormat("#,##0.##");
	
	public static String formatMoney(long money) {		
		return formatter.format(money);		
	}
	
	public static String formatMoney(double money) {
		return formatter.format(money);
	}	
	
	/**
	 * Shortens only when the formatted text is over 7 characters, by cutting the last 4 characters
	 * (a comma and three digits). For example 12345678 gives "12,345,678" (10 chars) and becomes
	 * "12,345k", while 999999 gives "999,999" (7 chars) and is unchanged.
	 */
	public static String formatMoney_to1000(long money) {		
		if(formatter.format(money).length()>7){
			return formatter.format(money).substring(0, formatter.format(money).length()-4)+"k";
		}else{
			return formatter.format(money);
		}
	}
	
	/**
	 * Only the integer part counts toward the length, so 1234.56 stays "1,234.56" and
	 * 12345678.9 becomes "12,345k".
	 */
	public static String formatMoney_to1000(double money) {
		if(formatter.format((long) money).length()>7){
			return formatMoney_to1000((long) money);
		}else{
			return formatter.format(money);
		}
	}	
	
	/**
	 * Only the first character is upper-cased; null, "" and "~" are returned unchanged.
	 */
	public static String toUpperCaseFirstLettets(String input) {
		if ( !isNullOrEmpty(input) ) {
			if ( input.length() == 1 )
				input = input.toUpperCase();
			else {
				String first = input.substring(0,1);
				first = first.toUpperCase();
				input = first + input.substring(1);
			}
			
		}		
		return input;
	}	
	
	/**
	 * With no dir, the atlas file's extension is replaced by ".pack". With a dir, the pack is
	 * named after dir and placed in the parent folder of atlasName.
	 */
	public static String getAtlasPathByName(String dir, String atlasName) {
		String out = "";
		if ( isNullOrEmpty(dir) ) {
			out = getFilenameWithoutExtension(atlasName) + ".pack";			
		} else {
			FileHandle file = FileUtils.getFileHandle(atlasName);			
			out = file.parent() + "/" + dir + ".pack";
		}		
		
		return out;
	}
	
	/**
	 * Get file name without extension
	 */
	public static String getFilenameWithoutExtension(String filename) {
		// The filename must contain a dot; otherwise lastIndexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		return filename.substring(0, filename.lastIndexOf("."));
	}	
	
	public static boolean isNullOrEmpty(String string) {
		// A lone "~" also counts as empty.
		if ( string == null || string.isEmpty() || "".equals(string)|| "~".equals(string) ) {
			return true;
		}
		return false;
	}

	/**
	 * True when the array is null or empty, or when any element is null, "" or "~".
	 */
	public static boolean isNullOrEmpty(String... string) {
		if ( string == null || string.length == 0 ) {
			return true;
		}
		for (String s : string) {
			if ( isNullOrEmpty(s) ) {
				return true;
			}
		}
		return false;
	}	

	/**
	 * Checks only for null elements, so an empty string counts as present here.
	 */
	public static boolean isNullOrEmpty(Object... object) {
		if ( object == null || object.length == 0 ) {
			return true;
		}
		for (Object obj : object) {
			if ( obj == null ) {
				return true;
			}
		}
		return false;
	}
	
	public static String getLastCharacter(String string, int length) {
		// length must be between 0 and the string's length, or substring throws.
		return string.substring(string.length() - length);
	}
	
	public static String getLastCharacter(String string) {
		return getLastCharacter(string, 1);
	}
	
	public static String getFirstCharacter(String string, int length) {
		return string.substring(0, length);
	}

	public static boolean isNullOrEmpty(List<?> list) {
		if ( list == null || list.isEmpty() ) {
			return true;
		}
		return false;
	}

	/**
	 * Joins the bytes as signed decimals, so {1, -2} gives "1,-2". The array must not be empty:
	 * "".substring(1, 0) throws.
	 */
	public static String convert_byte(byte[] data) {
		String result = "";
		for (int i = 0; i < data.length; i++) {
        	result += "," + data[i];
        }
		return result.substring(1, result.length());
	}

}
