/*
 * Carries a page's number and text across Android parcels: writeToParcel writes the number and
 * then the text, and CREATOR rebuilds a Page by reading them back in that same order.
 */
package solrarel.majdoub2.reader.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a book: its 0-based number and its text, which toString gives.
 */
public class Page implements Parcelable {
	
	private int number;
	private String content;
	
	public Page(int number, String content) {
		this.number = number;
		this.content = content;
	}
	
	@Override
	public String toString() {
		return content;
	}
	
	public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {
		@Override
		public Page createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so readInt runs before readString, matching
			// the order in writeToParcel.
			return new Page(in.readInt(), in.readString());
		}

		@Override
		public Page[] newArray(int size) {
			return new Page[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(number);
		out.writeString(content);
	}
}
