/*
 * Same entry lookup as Record32, but reads a 4-byte value at byte 0 and 8-byte values at bytes 8,
 * 16 and 40. Index 1 with 56-byte entries starts at programHeaderOffset + 56.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Record64 extends Record {
    public Record64(ElfReader reader, ElfHeader header, long offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        offset = header.programHeaderOffset + offset * header.programHeaderEntrySize;

        first = reader.readInt(buffer, offset);
        second = reader.readLong(buffer, 8 + offset);
        third = reader.readLong(buffer, 16 + offset);
        fourth = reader.readLong(buffer, 32 + 8 + offset);
    }
}
