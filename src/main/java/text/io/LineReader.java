package text.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Buffered line reader over an {@code InputStream}. */
public final class LineReader implements Closeable {

    /**
     * Reads lines ending in LF or CRLF, with the terminator removed.
     */
    public final InputStream stream;
    public final Charset charset;

    public byte[] buffer;
    public int pos;
    public int end;

    /**
     * Constructs a new {@code LineReader} reading from the given stream.
     */
    public LineReader(InputStream stream, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        // Only a charset equal to UTF-8 is accepted; a null charset throws
        // NullPointerException.
        if (!charset.equals(StandardCharsets.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = stream;
        this.charset = charset;

        // Lines longer than these 8192 bytes are assembled across refills.
        buffer = new byte[8192];
    }

    /**
     * Closes this reader. This implementation closes the buffered
     * source reader and releases the buffer. Nothing is done if this reader has
     * already been closed.
     */
    @Override public void close() throws IOException {
        // Locking on the stream makes close and readLine exclusive. A null buffer marks the reader
        // closed, so a repeated close does nothing.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /** Read new chunk into buffer.
     * Caller responsible for ensuring there is nothing to read
     * using the {@code pos} and {@code end} variables.
     */
    public void fillBuffer() throws IOException {
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            // End of stream is reported as EOFException rather than as a null line.
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    public String readLine() throws IOException {
        // Read more data if we are at the end of the buffered data.
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= end) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // The i != pos check keeps the CR test from reading a byte that belongs to the
                    // previous line.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    int length = lineEnd - pos;
                    String res = new String(buffer, pos, length, charset.name());
                    // The next call resumes right after the LF.
                    pos = i + 1;
                    return res;
                }
            }
            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = count;
                    // Also strips a CR that arrived in an earlier chunk than its LF: "abc\r"
                    // followed by a chunk starting with "\n" yields "abc".
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };
            while (true) {
                out.write(buffer, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                end = -1;
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // An LF at the very start of the new chunk leaves nothing more to append.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
