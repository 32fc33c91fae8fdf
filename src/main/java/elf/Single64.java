/*
 * Reads the 4-byte value at byte 44 of section header entry index, in the header's byte order.
 * Index 2 with 64-byte entries reads sectionHeaderOffset + 172.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Single64 extends Single {
    public Single64(ElfReader reader, ElfHeader header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        value = reader.readInt(buffer, index * header.sectionHeaderEntrySize + 40 + 4 + header.sectionHeaderOffset);
    }
}
