/*
 * Reads an ELF file through a FileChannel to list the shared libraries it depends on. readHeader
 * checks the magic and builds the 32- or 64-bit header, which is handed this reader.
 * readDependencies finds the dynamic segment through the program headers and walks its entries up
 * to DT_NULL, collecting DT_NEEDED name offsets and the string table address. It then maps that
 * address to a file offset and reads each name.
 */
package elf;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

// ELF = Executable and Linkable Format
public class ElfReader implements Closeable {
    private static final int MAGIC = 0x464C457F;
    private static final int PT_LOAD = 1;
    private static final int PT_DYNAMIC = 2;
    private static final int DT_NULL = 0;
    private static final int DT_NEEDED = 1;
    private static final int DT_STRTAB = 5;

    private final FileChannel channel;

    public ElfReader(File file) throws IOException {
        this.channel = new FileInputStream(file).getChannel();
    }

    /**
     * Checks the magic and returns the 32- or 64-bit header in the file's byte order.
     */
    public ElfHeader readHeader() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // Little-endian here because the magic and the class and data bytes are read before the
        // file's byte order is known.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        if (readInt(buffer, 0) != MAGIC) {
            throw new IllegalArgumentException("Invalid ELF magic");
        }
        // Bytes 4 and 5 of e_ident hold the class and the data encoding; any data value other than
        // DATA_BIG_ENDIAN is taken as little-endian.
        int elfClass = readByte(buffer, 4);
        boolean bigEndian = readByte(buffer, 5) == ElfHeader.DATA_BIG_ENDIAN;
        if (elfClass == ElfHeader.CLASS_32) {
            return new ElfHeader32(bigEndian, this);
        } else if (elfClass == ElfHeader.CLASS_64) {
            return new ElfHeader64(bigEndian, this);
        }
        throw new IllegalStateException("Invalid ELF class " + elfClass);
    }

    /**
     * Names of the libraries the file needs (its DT_NEEDED records), in the order they are listed.
     */
    public List<String> readDependencies() throws IOException {
        ElfHeader header = readHeader();
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // From here on, multi-byte values follow the file's own byte order.
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // A count of 0xFFFF means the real count is in sh_info of section 0.
        long count = header.programHeaderCount == 0xFFFF ? header.readValue(0).value : header.programHeaderCount;
        long dynamicOffset = 0;
        // Stops at the first PT_DYNAMIC entry; its second field is already a file offset, so no
        // address mapping is needed.
        for (long i = 0; i < count && dynamicOffset == 0; i++) {
            Record entry = header.readRecord(i);
            if (entry.first == PT_DYNAMIC) dynamicOffset = entry.second;
        }
        List<String> names = new ArrayList<>();
        // No dynamic segment means no dependencies, so the list is empty.
        if (dynamicOffset == 0) return names;
        List<Long> nameOffsets = new ArrayList<>();
        long stringTable = 0;
        Pair record;
        int index = 0;
        // The DT_NULL terminator is read too; DT_NEEDED values are offsets into the string table,
        // and DT_STRTAB gives its virtual address.
        do {
            record = header.readPair(dynamicOffset, index++);
            if (record.first == DT_NEEDED) nameOffsets.add(record.second);
            else if (record.first == DT_STRTAB) stringTable = record.second;
        } while (record.first != DT_NULL);
        if (stringTable == 0) throw new IllegalStateException("String table not found");
        // The string table is given as a virtual address, so it is translated before names are
        // read from the file.
        long tableOffset = fileOffset(header, count, stringTable);
        for (long offset : nameOffsets) names.add(readString(buffer, tableOffset + offset));
        return names;
    }

    /**
     * Maps a virtual address to its file offset through the loadable segment holding it.
     */
    private long fileOffset(ElfHeader header, long count, long address) throws IOException {
        for (long i = 0; i < count; i++) {
            Record entry = header.readRecord(i);
            // third is the segment's virtual address, fourth its memory size and second its file
            // offset; for example, a segment at 0x1000 with offset 0x800 maps 0x1200 to 0xA00.
            if (entry.first == PT_LOAD && entry.third <= address && address <= entry.third + entry.fourth) {
                return address - entry.third + entry.second;
            }
        }
        throw new IllegalStateException("Address not in a loadable segment");
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }

    String readString(ByteBuffer buffer, long offset) throws IOException {
        StringBuilder builder = new StringBuilder();
        // Reads one byte per call until the NUL terminator, mapping each byte straight to a char.
        for (int c; (c = readByte(buffer, offset++)) != 0; ) builder.append((char) c);
        return builder.toString();
    }

    long readLong(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        return buffer.getLong();
    }

    long readInt(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        // Masked so the value stays unsigned; for example, 0xFFFFFFFF reads as 4294967295, not -1.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    int readShort(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 2);
        return buffer.getShort() & 0xFFFF;
    }

    int readByte(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 1);
        return buffer.get() & 0xFF;
    }

    /**
     * Fills the first length bytes of buffer from the file at offset and rewinds it for reading.
     */
    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        // A positional read can return fewer bytes than asked, so it repeats at the advanced
        // offset; -1 means the file ended first.
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, offset + buffer.position()) == -1) throw new EOFException();
        }
        buffer.position(0);
    }
}
