/*
 * Checks ElfReader against the ELF standard by reading a real shared library twice: once through
 * the reader, and once as raw bytes in a ByteBuffer decoded by hand. The file's class and
 * byte-order bytes choose the expected offsets, so the same test covers 32- and 64-bit files. The
 * test walks from the file header to the program headers and finds the dynamic segment. It then
 * checks that segment's second entry and the list of needed libraries.
 */
package elf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * Reads the running JDK's libjava.so, 32- or 64-bit as it is, and checks ElfReader against the same
 * bytes decoded here directly.
 */
public class ElfReaderTest {
    private final File lib = new File(System.getProperty("java.home"), "lib/libjava.so");

    @Test
    public void readsHeaderEntriesAndDependencies() throws Exception {
        ByteBuffer raw = ByteBuffer.wrap(Files.readAllBytes(lib.toPath()));
        // Byte 4 of the ELF identification is the file class; 2 marks a 64-bit file.
        boolean is64 = raw.get(4) == 2;
        // Byte 5 is the data encoding, where 2 means big-endian; the buffer must use the file's
        // order, or every multi-byte read below would be byte-swapped.
        raw.order(raw.get(5) == 2 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        try (ElfReader reader = new ElfReader(lib)) {
            ElfHeader header = reader.readHeader();
            assertEquals(is64 ? ElfHeader64.class : ElfHeader32.class, header.getClass());
            assertEquals(raw.order() == ByteOrder.BIG_ENDIAN, header.bigEndian);
            assertEquals(3, header.type); // ET_DYN
            // e_phoff sits at byte 32 in a 64-bit header and at byte 28 in a 32-bit one; e_shoff
            // follows at 40 or 32.
            assertEquals(is64 ? raw.getLong(32) : raw.getInt(28), header.programHeaderOffset);
            assertEquals(is64 ? raw.getLong(40) : raw.getInt(32), header.sectionHeaderOffset);
            // These are the standard entry sizes: 56 and 64 bytes for 64-bit files, 32 and 40 for
            // 32-bit files.
            assertEquals(is64 ? 56 : 32, header.programHeaderEntrySize);
            assertEquals(is64 ? 64 : 40, header.sectionHeaderEntrySize);
            assertEquals(raw.getShort(is64 ? 56 : 44), header.programHeaderCount);
            assertEquals(raw.getShort(is64 ? 60 : 48), header.sectionHeaderCount);
            assertTrue(header.sectionNameIndex < header.sectionHeaderCount);

            long dynamic = -1;
            for (int i = 0; i < header.programHeaderCount; i++) {
                // The int cast expects the program headers to start below 2 GiB. For example, at
                // offset 64 in a 64-bit file, entry 2 starts at 64 + 2 × 56 = 176.
                int at = (int) header.programHeaderOffset + i * header.programHeaderEntrySize;
                Record entry = header.readRecord(i);
                assertEquals(raw.getInt(at), entry.first);
                // second is p_offset (+8 or +4), third is p_vaddr (+16 or +8), and fourth is
                // p_memsz (+40 or +20).
                assertEquals(is64 ? raw.getLong(at + 8) : raw.getInt(at + 4), entry.second);
                assertEquals(is64 ? raw.getLong(at + 16) : raw.getInt(at + 8), entry.third);
                assertEquals(is64 ? raw.getLong(at + 40) : raw.getInt(at + 20), entry.fourth);
                if (entry.first == 2) dynamic = entry.second; // PT_DYNAMIC
            }
            assertTrue("no PT_DYNAMIC entry", dynamic > 0);

            // Each dynamic entry is a tag and a value, 16 bytes wide in 64-bit files and 8 in
            // 32-bit ones, so index 1 starts one entry in.
            Pair first = header.readPair(dynamic, 1);
            int at = (int) dynamic + (is64 ? 16 : 8);
            assertEquals(is64 ? raw.getLong(at) : raw.getInt(at), first.first);
            assertEquals(is64 ? raw.getLong(at + 8) : raw.getInt(at + 4), first.second);

            // Section 0 is the null section: every field, sh_info included, is zero.
            assertEquals(0, header.readValue(0).value);

            List<String> needed = reader.readDependencies();
            assertTrue(needed.toString(), needed.contains("libjvm.so"));
        }
    }
}
