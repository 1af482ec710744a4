/*
 * Holds what a finished activity handed back, an int result code and an optional Intent, and
 * carries both across a Parcel. writeToParcel and the Parcel constructor share one field layout,
 * and CREATOR uses that layout to rebuild instances, so the two must change together.
 */
package activity.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * A value object that contains information returned from an activity result.
 */

public final class ActivityResult implements Parcelable {

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Names the two standard codes and renders any other code as decimal digits, so 5 becomes "5".
     */
    public static String resultCodeName(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                return "RESULT_CANCELED";
            case Activity.RESULT_OK:
                return "RESULT_OK";
            default:
                return String.valueOf(resultCode);
        }
    }

    public Intent getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // With RESULT_OK and no Intent this yields ActivityResult{resultCode=RESULT_OK,
        // data=null}.
        return "ActivityResult{"
                + "resultCode="
                + resultCodeName(resultCode)
                + ", data="
                + data
                + '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(resultCode);
        // Writes a presence flag, 1 with an Intent and 0 without, before the optional Intent bytes
        // so the reader knows whether any follow.
        out.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(out, flags);
        }
    }

    public static final Creator<ActivityResult> CREATOR =
            new Creator<ActivityResult>() {
                @Override
                public ActivityResult createFromParcel(Parcel parcel) {
                    return new ActivityResult(parcel);
                }

                @Override
                public ActivityResult[] newArray(int size) {
                    return new ActivityResult[size];
                }
            };

    ActivityResult(Parcel in) {
        resultCode = in.readInt();

        // Reads in the order writeToParcel wrote: the code, the flag, then the Intent only when
        // the flag is nonzero.
        boolean hasData = in.readInt() != 0;
        if (hasData) {
            data = Intent.CREATOR.createFromParcel(in);
        } else {
            data = null;
        }
    }

    /**
     * The integer result code returned by the launched {@link Activity}.
     */
    private final int resultCode;

    /**
     * The {@link Intent} data returned by the launched {@link Activity}, or null if no data is available.
     */
    @Nullable
    private final Intent data;
}
