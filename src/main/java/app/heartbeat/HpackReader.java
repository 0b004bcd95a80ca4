/*
 * Decodes HPACK header data from an Okio source: readVarint reads prefixed integers,
 * readByteString reads literal strings that may be Huffman coded, and getName resolves an index
 * against the static table first, then the dynamic table. The dynamic table fills its array from
 * the end toward index 0, so the newest entry sits just above headerTableIndex and the oldest in
 * the last slot. insertIntoDynamicTable evicts the oldest entries through evictEntries when the
 * byte budget overflows, and grows the array when it runs out of slots.
 */
package app.heartbeat;

import okio.Buffer;
import okio.ByteString;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;


import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.Hpack;
import okhttp3.internal.http2.Huffman;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads HPACK header data from a source and keeps the dynamic header table.
 */
public final class HpackReader {
    public int dynamicTableByteSize;
    public Header[] dynamicTable;
    public int dynamicTableLength;
    /**
     * Next free slot; live entries run from here + 1 to the last slot, so an empty table keeps it
     * at length - 1.
     */
    public int headerTableIndex;
    public final ArrayList headerList;
    public int maxDynamicTableSize;
    public final BufferedSource source;

    public HpackReader(Source source) {
        this.source = Okio.buffer(source);
        this.headerList = new ArrayList();
        this.maxDynamicTableSize = 4096;
        this.dynamicTable = new Header[8];
        this.headerTableIndex = 7;
    }

    /**
     * Drops entries from the last slot, the oldest, until the requested bytes are freed or the
     * table is empty, then shifts the survivors up by the count dropped so they again end at the
     * last slot; a request of zero or less changes nothing and returns 0.
     */
    public final int evictEntries(int dynamicTableByteSize) {
        int i;
        int evicted = 0;
        if (dynamicTableByteSize > 0) {
            for (i = this.dynamicTable.length - 1; i >= this.headerTableIndex && dynamicTableByteSize > 0; i--) {
                Header[] table = this.dynamicTable;
                Intrinsics.checkNotNull(table[i]);
                int entrySize = table[i].hpackSize;
                dynamicTableByteSize -= entrySize;
                this.dynamicTableByteSize -= entrySize;
                this.dynamicTableLength--;
                evicted++;
            }
            Header[] remaining = this.dynamicTable;
            int index = this.headerTableIndex;
            System.arraycopy(remaining, index + 1, remaining, index + 1 + evicted, this.dynamicTableLength);
            this.headerTableIndex += evicted;
        }
        return evicted;
    }

    public final ByteString getName(int i) throws IOException {
        if (i < 0 || i > Hpack.INSTANCE.getSTATIC_HEADER_TABLE().length - 1) {
            // The first index past the static table lands on headerTableIndex + 1, the newest
            // entry, and each higher index moves one slot toward the oldest.
            int length = (i - Hpack.INSTANCE.getSTATIC_HEADER_TABLE().length) + 1 + this.headerTableIndex;
            if (length < 0 || length >= this.dynamicTable.length) {
                throw new IOException("Header index too large " + (i + 1));
            }
            Header hpackEntry = this.dynamicTable[length];
            Intrinsics.checkNotNull(hpackEntry);
            return hpackEntry.name;
        }
        return Hpack.INSTANCE.getSTATIC_HEADER_TABLE()[i].name;
    }

    public final void insertIntoDynamicTable(Header hpackEntry) {
        this.headerList.add(hpackEntry);
        int entrySize = hpackEntry.hpackSize;
        int maxSize = this.maxDynamicTableSize;
        // An entry bigger than the whole budget empties the table and is not stored, though it
        // stays in headerList.
        if (entrySize > maxSize) {
            ArraysKt.fill(this.dynamicTable, null, 0, this.dynamicTable.length);
            this.headerTableIndex = this.dynamicTable.length - 1;
            this.dynamicTableLength = 0;
            this.dynamicTableByteSize = 0;
            return;
        }
        // Frees only the overflow: 4000 bytes used plus a 200-byte entry against 4096 frees at
        // least 104 bytes, and a result of zero or less evicts nothing.
        evictEntries((this.dynamicTableByteSize + entrySize) - maxSize);
        int newLength = this.dynamicTableLength + 1;
        Header[] table = this.dynamicTable;
        if (newLength > table.length) {
            Header[] grown = new Header[table.length * 2];
            // Old entries fill the upper half of the doubled array; with 8 full slots they move to
            // 8..15 and headerTableIndex becomes 7, read from the old array before the swap.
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

    public final ByteString readByteString() throws IOException {
        BufferedSource bufferedSource = this.source;
        byte firstByte = bufferedSource.readByte();
        // The top bit flags Huffman coding; & 255 keeps the signed byte non-negative before the
        // length prefix is taken.
        boolean huffmanEncoded = (firstByte & 128) == 128;
        long length = readVarint(firstByte & 255, 127);
        if (!huffmanEncoded) {
            return bufferedSource.readByteString(length);
        }
        Buffer buffer = new Buffer();
        Huffman.INSTANCE.decode(bufferedSource, length, buffer);
        return buffer.readByteString();
    }

    public final int readVarint(int firstByte, int prefixMask) throws IOException {
        // A prefix below the mask is the value itself; otherwise prefixMask becomes a running
        // total and each following byte adds seven bits, low groups first, until one lacks the top
        // bit. Mask 31 with bytes 31, 154, 10 gives 31 + 26 = 57, then 57 + (10 << 7) = 1337.
        int prefix = firstByte & prefixMask;
        if (prefix < prefixMask) {
            return prefix;
        }
        int shift = 0;
        while (true) {
            byte b = this.source.readByte();
            if ((b & 128) == 0) {
                return prefixMask + ((b & 255) << shift);
            }
            prefixMask += (b & Byte.MAX_VALUE) << shift;
            shift += 7;
        }
    }
}
