/*
 * Reads two consecutive 4-byte values from the index-th 8-byte entry after offset, in the header's
 * byte order. Index 3 reads at offset + 24 and offset + 28.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Pair32 extends Pair {
    public Pair32(ElfReader reader, ElfHeader header, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        offset += index * 8;
        first = reader.readInt(buffer, offset);
        second = reader.readInt(buffer, 4 + offset);

    }
}
