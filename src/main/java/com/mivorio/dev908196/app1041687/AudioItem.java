/*
 * A Parcelable with no state: writeToParcel writes nothing and CREATOR builds a new instance
 * without reading from the parcel. With a private constructor, instances come only from CREATOR.
 */
package com.mivorio.dev908196.app1041687;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable
{
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>()
    {
        public final AudioItem createFromParcel(Parcel in)
        {
            return new AudioItem();
        }

        public final AudioItem[] newArray(int size)
        {
            return new AudioItem[size];
        }
    };

    private AudioItem()
    {
    }

    @Override
    public final int describeContents()
    {
        // Zero means no special objects, such as file descriptors, are written to the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
    }
}
