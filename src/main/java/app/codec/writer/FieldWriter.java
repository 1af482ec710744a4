/*
 * Writes typed values through an f_2 writer. There is one method for each primitive type, one for
 * String and one for an object with an h_2 descriptor, and each of these also takes an int. finish
 * takes only the writer.
 */
package app.codec.writer;

import F4.h_2;

import H4.f_2;

public interface FieldWriter {
  public void writeMessage(f_2 writer, int i, h_2 fieldDescriptor, Object obj);

  public void writeByte(f_2 writer, int i, byte b);

  public void writeChar(f_2 writer, int i, char c);

  public void writeLong(f_2 writer, int i, long j);

  public void writeInt(f_2 writer, int i, int i2);

  public void finish(f_2 writer);

  public void writeBoolean(f_2 writer, int i, boolean z);

  public void writeString(f_2 writer, int i, String str);

  public void writeShort(f_2 writer, int i, short s);

  public void writeDouble(f_2 writer, int i, double d);

  public void writeFloat(f_2 writer, int i, float f);
}
