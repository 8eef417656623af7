/*
 * Combines an okio Sink with a WritableByteChannel over an exposed Buffer. Each write method
 * returns the sink itself, so calls can be chained and ended with emit or flush.
 */
package app.core;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

public interface BufferSink extends Sink, WritableByteChannel {
  Buffer buffer();

  BufferSink write(byte[] source);

  BufferSink write(byte[] source, int offset, int byteCount);

  BufferSink writeByte(int b);

  BufferSink writeShort(int s);

  BufferSink writeInt(int i);

  BufferSink writeUtf8(String string);

  BufferSink writeDecimalLong(long v);

  BufferSink writeHexadecimalUnsignedLong(long v);

  BufferSink emit();

  BufferSink writeByteString(ByteString byteString);

  @Override
  void flush() throws IOException;
}
