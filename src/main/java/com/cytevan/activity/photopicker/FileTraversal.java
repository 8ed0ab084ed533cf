/*
 * Holds a name and a list of strings and moves them through a Parcel. writeToParcel writes the
 * name and then the list, and CREATOR reads them back in that same order into a new instance.
 */
package com.cytevan.activity.photopicker;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class FileTraversal implements Parcelable {
	public String filename;
	public List<String> filecontent = new ArrayList<>();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filename);
		dest.writeList(filecontent);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<FileTraversal> CREATOR = new Creator<FileTraversal>() {

		@Override
		public FileTraversal[] newArray(int size) {
			return null;
		}

		@Override
		public FileTraversal createFromParcel(Parcel source) {
			FileTraversal filetraversal = new FileTraversal();
			filetraversal.filename = source.readString();
			// Must come after the string read so it matches the write order.
			filetraversal.filecontent = source.readArrayList(FileTraversal.class.getClassLoader());
			return filetraversal;
		}
	};
}
