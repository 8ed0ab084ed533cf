/*
 * A parcelable pair of a name and a list of strings. writeToParcel writes the name and then the
 * list, and the creator reads them back in that order.
 */
package com.cytevan.core.business_center.activity.photo_picker;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class FileTraversal implements Parcelable {
    public String filename;
    public List<String> filecontent = new ArrayList<>();

    public static final Parcelable.Creator<FileTraversal> CREATOR = new Parcelable.Creator() {

        public FileTraversal createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }

        public FileTraversal[] newArray(int size) {
            return newTypedArray(size);
        }

        private FileTraversal parseFromParcel(Parcel source) {
            FileTraversal fileTraversal = new FileTraversal();
            fileTraversal.filename = source.readString();
            // The list read from the parcel replaces the initial empty one, and this class's
            // loader is used for its elements.
            fileTraversal.filecontent = source.readArrayList(FileTraversal.class.getClassLoader());
            return fileTraversal;
        }
        private FileTraversal[] newTypedArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so zero is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
        // Must stay in step with parseFromParcel: name first, then list.
        dest.writeList(filecontent);
    }


}
