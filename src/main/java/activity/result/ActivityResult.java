/*
 * Holds an activity's result code and an optional Intent, and moves both through a Parcel.
 * writeToParcel writes the code, then a 0/1 presence flag, then the intent only when the flag is
 * 1. CREATOR reads the same items in that order, so the two methods must change together.
 */
package activity.result;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the code is read before the flag. A flag
            // of 0 means no intent bytes follow, and data stays null.
            return new ActivityResult(in.readInt(), in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in));
        }

        @Override
        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };
    public final Intent data;
    public final int resultCode;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        String str;
        int code = this.resultCode;
        // The value -1 prints as RESULT_OK and 0 prints as RESULT_CANCELED, matching the Android
        // constants; any other code, such as 5, prints as its number.
        if (code != -1) {
            if (code != 0) {
                str = String.valueOf(code);
            } else {
                str = "RESULT_CANCELED";
            }
        } else {
            str = "RESULT_OK";
        }
        return "ActivityResult{resultCode=" + str + ", data=" + this.data + '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeInt(this.resultCode);
        // Presence flag for the optional intent
        int hasData = 1;
        if (this.data == null) {
            hasData = 0;
        }
        parcel.writeInt(hasData);
        Intent intent = this.data;
        if (intent != null) {
            intent.writeToParcel(parcel, flags);
        }
    }
}
