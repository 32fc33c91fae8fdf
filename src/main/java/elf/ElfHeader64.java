package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader64 extends ElfHeader {
    private final ElfReader reader;

    /**
     * bigEndian must match the file's data encoding, since this header and every reader it creates
     * use that byte order.
     */
    public ElfHeader64(boolean bigEndian, ElfReader reader) throws IOException {
        super();
        this.bigEndian = bigEndian;
        this.reader = reader;

        // Khởi tạo bộ nhớ đệm
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Đọc thông tin
        type = reader.readShort(buffer, 16);
        // ELF64 widens phoff and shoff to 8 bytes at 32 and 40, shifting the 2-byte fields to 54
        // through 62.
        programHeaderOffset = reader.readLong(buffer, 32);
        sectionHeaderOffset = reader.readLong(buffer, 40);
        programHeaderEntrySize = reader.readShort(buffer, 54);
        programHeaderCount = reader.readShort(buffer, 56);
        sectionHeaderEntrySize = reader.readShort(buffer, 58);
        sectionHeaderCount = reader.readShort(buffer, 60);
        sectionNameIndex = reader.readShort(buffer, 62);
    }

    // Trả ra lớp đọc riêng của elf 64bit
    @Override
    public Pair readPair(long offset, int index) throws IOException {
        return new Pair64(reader, this, offset, index);
    }

    // Trả ra lớp đọc riêng của elf 64bit
    @Override
    public Record readRecord(long offset) throws IOException {
        return new Record64(reader, this, offset);
    }

    // Trả ra lớp đọc riêng của elf 64bit
    @Override
    public Single readValue(int index) throws IOException {
        return new Single64(reader, this, index);
    }
}
