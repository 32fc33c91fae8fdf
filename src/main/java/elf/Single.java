package elf;

// ELF = Executable and Linkable Format
public abstract class Single {
    /**
     * One field from a section header entry, widened to long.
     */
    public long value;
}
