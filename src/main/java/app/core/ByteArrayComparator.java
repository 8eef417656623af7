/*
 * Orders byte arrays first by length, then byte by byte.
 */
package app.core;

import java.util.Comparator;

final class ByteArrayComparator implements Comparator<byte[]> {
  @Override
  public int compare(byte[] left, byte[] right) {
    // A shorter array always sorts first. For lengths 2 and 5 the result is -3.
    if (left.length != right.length)
      return left.length - right.length; 
    for (int i = 0; i < left.length; i++) {
      // Bytes compare as signed Java values, so a byte with the high bit set sorts below 0.
      if (left[i] != right[i])
        return left[i] - right[i]; 
    } 
    return 0;
  }
}
