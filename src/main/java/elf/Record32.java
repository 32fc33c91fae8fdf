/*
 * Treats offset as an entry index into the program header table: index 2 with 32-byte entries
 * starts at programHeaderOffset + 64. It then reads 4-byte values at bytes 0, 4, 8 and 20.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// ELF = Executable and Linkable Format
public class Record32 extends Record {
    public Record32(ElfReader reader, ElfHeader header, long offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        offset = header.programHeaderOffset + offset * header.programHeaderEntrySize;

        first = reader.readInt(buffer, offset);
        second = reader.readInt(buffer, 4 + offset);
        third = reader.readInt(buffer, 8 + offset);
        fourth = reader.readInt(buffer, 20 + offset);
    }
}
