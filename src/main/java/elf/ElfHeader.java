package elf;

import java.io.IOException;

// ELF = Executable and Linkable Format
public abstract class ElfHeader {
    // Values of e_ident[EI_CLASS] and e_ident[EI_DATA]
    public static final int CLASS_32 = 1;
    public static final int CLASS_64 = 2;
    public static final int DATA_BIG_ENDIAN = 2;

    /**
     * The file header's fields, read by ElfHeader32 or ElfHeader64 at their class's fixed offsets.
     */
    public boolean bigEndian;
    public int type;
    public long programHeaderOffset;
    public long sectionHeaderOffset;
    public int programHeaderEntrySize;
    public int programHeaderCount;
    public int sectionHeaderEntrySize;
    public int sectionHeaderCount;
    public int sectionNameIndex;

    /**
     * Entry index of the dynamic section starting at offset: its tag (first) and value (second).
     */
    public abstract Pair readPair(long offset, int index) throws IOException;

    /**
     * Program header entry by index: type, file offset, virtual address and memory size.
     */
    public abstract Record readRecord(long index) throws IOException;

    /**
     * Section header entry by index: its sh_info.
     */
    public abstract Single readValue(int index) throws IOException;
}
