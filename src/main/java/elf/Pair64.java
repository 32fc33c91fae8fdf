/*
 * Reads two consecutive 8-byte values from the index-th 16-byte entry after offset, in the
 * header's byte order. Index 2 reads at offset + 32 and offset + 40.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Pair64 extends Pair {
    public Pair64(ElfReader reader, ElfHeader header, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        offset += index * 16;
        first = reader.readLong(buffer, offset);
        second = reader.readLong(buffer, offset + 8);
    }
}
