/*
 * Checks the data layer under Robolectric: a Book with two pages survives a write to and a read
 * back from a Parcel, and BookDAO.loadBooks with a null source returns false and keeps the list
 * object it already held.
 */
package solrarel.majdoub2.reader.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookDataTest {

	@Test
	public void bookComesBackFromAParcelWithItsPages() {
		Book book = new Book("A", "T", 2);
		book.addPage(new Page(0, "one"));
		book.addPage(new Page(1, "two"));
		Parcel parcel = Parcel.obtain();
		book.writeToParcel(parcel, 0);
		// Rewinds the parcel so reading starts at the first value written rather than past the
		// end.
		parcel.setDataPosition(0);
		Book back = Book.CREATOR.createFromParcel(parcel);
		assertEquals("A - T", back.toString());
		assertEquals(2, back.getPageNum());
		assertEquals("one", back.getPage(0).toString());
		assertEquals("two", back.getPage(1).toString());
	}

	@Test
	public void loadBooksWithNoSourceLeavesTheListAsItWas() {
		BookDAO.setSource(RuntimeEnvironment.getApplication().getAssets());
		assertTrue(BookDAO.loadBooks());
		List<Book> books = BookDAO.getBooks();
		BookDAO.setSource(null);
		// With no source, loading fails and getBooks still returns the same three-book list.
		assertFalse(BookDAO.loadBooks());
		assertSame(books, BookDAO.getBooks());
		assertEquals(3, books.size());
	}
}
