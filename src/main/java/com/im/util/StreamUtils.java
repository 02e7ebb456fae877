/*
 * Reads a whole InputStream as UTF-8 text, returning null if the reader cannot be made or a read
 * fails. The stream is left open for the caller to close.
 */
package com.im.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class StreamUtils
{

  private static final String UTF_8 = "UTF-8";

  public static String readStream(InputStream is)
  {
    BufferedReader in;

    try
    {
      in = new BufferedReader(new InputStreamReader(is, UTF_8));

    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();

      return null;
    }

    StringBuilder strBuff = new StringBuilder();

    String line;
    try
    {
      while ((line = in.readLine()) != null)
      {
        // readLine drops line terminators and nothing is added back, so two lines "a" and "b" come
        // out as "ab".
        strBuff.append(line);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();

      return null;
    }

    return strBuff.toString();

  }

}
