/*
 * Declares one operation that maps a byte array to another under an integer mode.
 */
package app.codec;

public abstract interface ByteTransformer
{
  public abstract byte[] transform(byte[] data, int mode);
}
