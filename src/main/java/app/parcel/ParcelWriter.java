package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import o.b_2;

/**
 * Fields are written as an int size, an int id, then the data. The size covers the whole field,
 * header included, and is filled in when the next header is written.
 */
public final class ParcelWriter extends ParcelWriterBase {
    public final SparseIntArray offsets = new SparseIntArray();
    public int currentFieldId;
    public int nextFieldId;
    public final String prefix;
    public int position;
    public final Parcel parcel;
    public final int start;
    public final int end;

    public ParcelWriter(Parcel p) {
        this(p, p.dataPosition(), p.dataSize(), "", new b_2(), new b_2(), new b_2());
    }

    public ParcelWriter(Parcel p, int start, int end, String prefix, b_2 firstCache, b_2 secondCache, b_2 thirdCache) {
        super(firstCache, secondCache, thirdCache);
        this.currentFieldId = -1;
        this.nextFieldId = -1;
        this.parcel = p;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    @Override
    public final ParcelWriter createSubParcel() {
        Parcel p = parcel;
        int dataPosition = p.dataPosition();
        // Once findField has read a header, position is the end of that field, so the child reader
        // stops there. If nothing has been read yet, the child inherits this reader's end.
        int limit = this.position == this.start ? this.end : this.position;
        String str = prefix + "  ";
        // The child shares this writer's three caches rather than getting new ones.
        return new ParcelWriter(p, dataPosition, limit, str, this.firstCache, this.secondCache, this.thirdCache);
    }

    @Override
    public final boolean findField(int fieldId) {
        // Skips field by field until the id is found or a larger id (compared as strings) comes up
        while (true) {
            boolean found = true;
            // At the end of the range, success depends only on the last header read.
            if (this.position >= this.end) {
                if (this.nextFieldId != fieldId) {
                    return false;
                }
                return found;
            }
            int nextId = this.nextFieldId;
            if (nextId == fieldId) {
                return true;
            }
            // Ids are compared as text, so "10" sorts before "9": looking for 9, a field with id
            // 10 is skipped rather than ending the search.
            if (String.valueOf(nextId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            int fieldStart = this.position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(fieldStart);
            int fieldSize = parcel.readInt();
            this.nextFieldId = parcel.readInt();
            // fieldSize includes the 8-byte header, e.g. 4 data bytes give a size of 12.
            this.position += fieldSize;
        }
    }

    @Override
    public final void writeFieldHeader(int fieldId) {
        int previousFieldId = this.currentFieldId;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        // On the first header, currentFieldId is still -1, so there is no earlier field to close.
        if (previousFieldId >= 0) {
            // Write the finished size of the previous field into its header
            int headerPosition = sparseIntArray.get(previousFieldId);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(headerPosition);
            // The size runs from the start of the header to the current end, header bytes
            // included.
            parcel.writeInt(dataPosition - headerPosition);
            parcel.setDataPosition(dataPosition);
        }
        this.currentFieldId = fieldId;
        int dataPosition2 = parcel.dataPosition();
        sparseIntArray.put(fieldId, dataPosition2);
        // This 0 is a placeholder, overwritten with the real size when the next header is written.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
