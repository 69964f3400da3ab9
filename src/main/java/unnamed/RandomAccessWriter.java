package unnamed;

import java.io.IOException;

/**
 * Writer that supports seeking to a position before writing.
 */
public interface RandomAccessWriter {
    void write(byte[] bytes, int offset, int len) throws IOException;

    void seek(long offset) throws IOException, IllegalAccessException;

    void close() throws IOException;

    void setLength(long length) throws IOException, IllegalAccessException;

    void flushAndSync() throws IOException;
}
