// Stand-in for the cloud IM service's parcel helpers: one (possibly null) string per call.
package io.rong.push.common;

import android.os.Parcel;

public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
