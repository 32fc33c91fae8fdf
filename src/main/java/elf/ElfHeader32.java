package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader32 extends ElfHeader {
    private final ElfReader reader;

    /**
     * bigEndian must match the file's data encoding, since this header and every reader it creates
     * use that byte order.
     */
    public ElfHeader32(boolean bigEndian, ElfReader reader) throws IOException {
        super();
        this.bigEndian = bigEndian;
        this.reader = reader;

        // Khởi tạo bộ nhớ đệm
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Đọc thông tin
        type = reader.readShort(buffer, 16);
        // ELF32 fixed offsets: phoff at 28, shoff at 32, then 2-byte phentsize, phnum, shentsize,
        // shnum and shstrndx from 42 to 50.
        programHeaderOffset = reader.readInt(buffer, 28);
        sectionHeaderOffset = reader.readInt(buffer, 32);
        programHeaderEntrySize = reader.readShort(buffer, 42);
        programHeaderCount = reader.readShort(buffer, 44);
        sectionHeaderEntrySize = reader.readShort(buffer, 46);
        sectionHeaderCount = reader.readShort(buffer, 48);
        sectionNameIndex = reader.readShort(buffer, 50);
    }

    // Trả ra lớp đọc riêng của elf 32bit
    @Override
    public Pair readPair(long offset, int index) throws IOException {
        return new Pair32(reader, this, offset, index);
    }

    // Trả ra lớp đọc riêng của elf 32bit
    @Override
    public Record readRecord(long offset) throws IOException {
        return new Record32(reader, this, offset);
    }

    // Trả ra lớp đọc riêng của elf 32bit
    @Override
    public Single readValue(int index) throws IOException {
        return new Single32(reader, this, index);
    }
}
