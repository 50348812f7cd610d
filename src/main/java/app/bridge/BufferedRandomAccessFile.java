package app.bridge;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

// A file ElfSymbolFinder reads, opened read-only; single bytes come from a buffer of 4 KB.
public class BufferedRandomAccessFile extends RandomAccessFile {
    private final byte[] buffer = new byte[4096];
    private long bufferStart;
    private int bufferLength;
    private int bufferPos;

    public BufferedRandomAccessFile(File file) throws FileNotFoundException {
        super(file, "r");
    }

    @Override
    public int read() throws IOException {
        if (bufferPos >= bufferLength) {
            bufferStart = super.getFilePointer();
            bufferLength = Math.max(0, super.read(buffer, 0, buffer.length));
            bufferPos = 0;
            if (bufferLength == 0) return -1;
        }
        return buffer[bufferPos++] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        seek(getFilePointer());
        return super.read(b, off, len);
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public long getFilePointer() throws IOException {
        return bufferPos < bufferLength ? bufferStart + bufferPos : super.getFilePointer();
    }

    @Override
    public void seek(long pos) throws IOException {
        bufferLength = 0;
        bufferPos = 0;
        super.seek(pos);
    }
}
