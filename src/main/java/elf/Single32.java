/*
 * Reads the 4-byte value at byte 28 of section header entry index, in the header's byte order.
 * Index 3 with 40-byte entries reads sectionHeaderOffset + 148.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Single32 extends Single {
    public Single32(ElfReader reader, ElfHeader header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        value = reader.readInt(buffer, index * header.sectionHeaderEntrySize + 28 + header.sectionHeaderOffset);
    }
}
