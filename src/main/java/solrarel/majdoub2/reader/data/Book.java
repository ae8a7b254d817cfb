/*
 * Holds one book's author, title, declared page count and page list, and lets the book travel
 * through a Parcel in a fixed field order.
 */
package solrarel.majdoub2.reader.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Book implements Parcelable {
	
	private String author;
	private String title;
	/**
	 * pageNum is the count given at construction, not pages.size(); addPage does not change it, so
	 * the two can differ.
	 */
	private int pageNum;
	private ArrayList<Page> pages;
	
	public Book() {
        author = "";
        title = "";
        pageNum = 0;
        pages = new ArrayList<>();
	}
	
	public Book(String author, String title, int pageNum) {
		this.author = author;
		this.title = title;
		this.pageNum = pageNum;
		pages = new ArrayList<Page>();
		// This only reserves room for pageNum pages; the list stays empty until addPage is called.
		pages.ensureCapacity(pageNum);
	}
	
	public void addPage(Page page) {
		pages.add(page);
	}
	
	@Override
	public String toString() {
		// A null author shows as "null"; author "A" and title "T" give "A - T".
		return author + " - " + title;
	}

	public String getAuthor() {
		return author;
	}

	public String getTitle() {
		return title;
	}

	public int getPageNum() {
		return pageNum;
	}

	public ArrayList<Page> getPages() {
		// Returns the live list, so changes made through it show in this book.
		return pages;
	}
	
	public Page getPage(int index) {
		return pages.get(index);
	}
	
	
	public static final Parcelable.Creator<Book> CREATOR = new Parcelable.Creator<Book>() {
		@Override
		public Book createFromParcel(Parcel in) {
			return new Book(in);
		}

		@Override
		public Book[] newArray(int size) {
			return new Book[size];
		}
	};
  
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(author);
		out.writeString(title);
		out.writeInt(pageNum);
		out.writeTypedList(pages);
	}
	
	/**
	 * Fields are read in the same order writeToParcel wrote them: author, title, pageNum, then the
	 * typed page list. Changing either order breaks the other.
	 */
	private Book(Parcel in) {
		author = in.readString();
		title = in.readString();
		pageNum = in.readInt();
		pages = new ArrayList<Page>();
		in.readTypedList(pages, Page.CREATOR);
	}
	
	
	
}
