package app.heartbeat;

import k2.h;
import k2.k_2;
import k2.s_2;

import X1.b_2;

import t1.f_2;

import com.google.android.material.datepicker.l_2;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads HPACK header data from a source and keeps the dynamic header table.
 */
public final class HpackReader {
    public int dynamicTableByteSize;
    public HpackEntry[] dynamicTable;
    public int dynamicTableLength;
    public int headerTableIndex;
    public final ArrayList headerList;
    public int maxDynamicTableSize;
    public final s_2 source;

    public HpackReader(Source source) {
        this.source = new s_2(source);
        this.headerList = new ArrayList();
        // 4096 bytes is the HPACK default dynamic table size.
        this.maxDynamicTableSize = 4096;
        this.dynamicTable = new HpackEntry[8];
        // Entries fill from the end of the array toward index 0. headerTableIndex is the next free
        // slot, so with 8 slots the first entry goes to index 7.
        this.headerTableIndex = 7;
    }

    /**
     * Drops the oldest entries, which sit at the high end, until at least the given byte count is
     * freed, and returns how many were dropped. Zero or a negative count drops nothing.
     */
    public final int evictEntries(int dynamicTableByteSize) {
        int i;
        int evicted = 0;
        if (dynamicTableByteSize > 0) {
            for (i = this.dynamicTable.length - 1; i >= this.headerTableIndex && dynamicTableByteSize > 0; i--) {
                HpackEntry[] table = this.dynamicTable;
                G1.i.b(table[i]);
                int entrySize = table[i].size;
                dynamicTableByteSize -= entrySize;
                this.dynamicTableByteSize -= entrySize;
                this.dynamicTableLength--;
                evicted++;
            }
            HpackEntry[] remaining = this.dynamicTable;
            int index = this.headerTableIndex;
            // Shifts the surviving newer entries up by the evicted count so they stay packed
            // against the end.
            System.arraycopy(remaining, index + 1, remaining, index + 1 + evicted, this.dynamicTableLength);
            this.headerTableIndex += evicted;
        }
        return evicted;
    }

    /**
     * Indexes below STATIC_TABLE.length are static. Higher ones count into the dynamic table from
     * the newest: with static length n, i = n maps to slot headerTableIndex + 1.
     */
    public final k_2 getName(int i) throws IOException {
        if (i < 0 || i > Allocation.STATIC_TABLE.length - 1) {
            int length = (i - Allocation.STATIC_TABLE.length) + 1 + this.headerTableIndex;
            if (length < 0 || length >= this.dynamicTable.length) {
                // i + 1 reports the 1-based index.
                throw new IOException("Header index too large " + (i + 1));
            }
            HpackEntry hpackEntry = this.dynamicTable[length];
            G1.i.b(hpackEntry);
            return hpackEntry.name;
        }
        return Allocation.STATIC_TABLE[i].name;
    }

    public final void insertIntoDynamicTable(HpackEntry hpackEntry) {
        // Every entry is appended to headerList, even one too large to store.
        this.headerList.add(hpackEntry);
        int entrySize = hpackEntry.size;
        int maxSize = this.maxDynamicTableSize;
        // An entry larger than the whole limit empties the table and is not stored.
        if (entrySize > maxSize) {
            f_2.F(this.dynamicTable, 0, this.dynamicTable.length);
            this.headerTableIndex = this.dynamicTable.length - 1;
            this.dynamicTableLength = 0;
            this.dynamicTableByteSize = 0;
            return;
        }
        // Frees just enough bytes for the new entry; e.g. 4000 used + 200 new − 4096 max = 104
        // bytes to evict.
        evictEntries((this.dynamicTableByteSize + entrySize) - maxSize);
        int newLength = this.dynamicTableLength + 1;
        HpackEntry[] table = this.dynamicTable;
        if (newLength > table.length) {
            // Old entries are copied into the upper half of the doubled array, keeping
            // newest-to-oldest order against the end. The next free slot becomes old length − 1.
            HpackEntry[] grown = new HpackEntry[table.length * 2];
            System.arraycopy(table, 0, grown, table.length, table.length);
            this.headerTableIndex = this.dynamicTable.length - 1;
            this.dynamicTable = grown;
        }
        int index = this.headerTableIndex;
        this.headerTableIndex = index - 1;
        this.dynamicTable[index] = hpackEntry;
        this.dynamicTableLength++;
        this.dynamicTableByteSize += entrySize;
    }

    public final k_2 readByteString() throws EOFException {
        s_2 bufferedSource = this.source;
        byte firstByte = bufferedSource.F();
        byte[] bytes = b_2.a;
        // The high bit of the first byte flags Huffman coding; its low 7 bits start the length.
        boolean huffmanEncoded = (firstByte & 128) == 128;
        long length = readVarint(firstByte & 255, 127);
        if (!huffmanEncoded) {
            return bufferedSource.e(length);
        }
        h buffer = new h();
        int[] codes = HuffmanTable.CODES;
        G1.i.e("source", bufferedSource);
        l_2 root = HuffmanTable.ROOT;
        l_2 node = root;
        int accumulator = 0;
        int bitCount = 0;
        long j = 0;
        while (j < length) {
            j++;
            byte nextByte = bufferedSource.F();
            byte[] byteArray = b_2.a;
            // Each table level consumes 8 bits, but a leaf consumes only its code length, leaving
            // the remaining bits for the next symbol.
            accumulator = (accumulator << 8) | (nextByte & 255);
            bitCount += 8;
            while (bitCount >= 8) {
                l_2[] children = (l_2[]) node.c;
                G1.i.b(children);
                node = children[(accumulator >>> (bitCount - 8)) & 255];
                G1.i.b(node);
                if (node.c == null) {
                    buffer.U(node.a);
                    bitCount -= node.b;
                    node = root;
                } else {
                    bitCount -= 8;
                }
            }
        }
        // Fewer than 8 bits remain. They emit a symbol only if they complete a leaf; the first
        // partial code ends decoding as padding.
        while (bitCount > 0) {
            l_2[] children = (l_2[]) node.c;
            G1.i.b(children);
            l_2 child = children[(accumulator << (8 - bitCount)) & 255];
            G1.i.b(child);
            if (child.c != null || child.b > bitCount) {
                break;
            }
            buffer.U(child.a);
            bitCount -= child.b;
            node = root;
        }
        return buffer.e(buffer.b);
    }

    /**
     * Prefix integer. A prefix below the mask is the whole value; otherwise each continuation byte
     * adds 7 bits, low group first. E.g. mask 31 with bytes 0x1F, 0x9A, 0x0A gives 31 + 26 + (10
     * << 7) = 1337.
     */
    public final int readVarint(int firstByte, int prefixMask) throws EOFException {
        int prefix = firstByte & prefixMask;
        if (prefix < prefixMask) {
            return prefix;
        }
        int shift = 0;
        while (true) {
            byte b = this.source.F();
            byte[] bytes = b_2.a;
            if ((b & 128) == 0) {
                return prefixMask + ((b & 255) << shift);
            }
            prefixMask += (b & Byte.MAX_VALUE) << shift;
            shift += 7;
        }
    }
}
