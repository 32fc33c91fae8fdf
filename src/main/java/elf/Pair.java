package elf;

// ELF = Executable and Linkable Format
public abstract class Pair {
    /**
     * Two words from one fixed-size table entry, widened to long.
     */
    public long first;
    public long second;
}
