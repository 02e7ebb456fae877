/*
 * Reads a whole file into a byte array sized from the file's length, printing the stack trace on
 * any exception.
 */
package com.im.util;

import java.io.File;
import java.io.FileInputStream;

public class FileUtils {
	
	public static byte [] readFileBytes(String filename){
		byte[] bytes = null;

		try {

			File file = new File(filename);

			bytes = new byte[(int) file.length()];
			FileInputStream fi = new FileInputStream(file);
			fi.read(bytes);
			fi.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If opening the file fails after allocation, the zero-filled array is returned rather
		// than null.
		return bytes;
	}
}
