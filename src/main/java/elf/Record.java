/*
 * Holds four numeric values read from one entry by Record32 or Record64.
 */
package elf;

public abstract class Record {
    public long first;
    public long second;
    public long third;
    public long fourth;
}
