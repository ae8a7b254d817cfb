/*
 * Robolectric UI tests that drive the book store list and the detail screen it opens, using the
 * three sample books. Taps and context menu picks on the list record intents instead of launching
 * anything. The started helper takes the next recorded intent and builds a DetailsActivity from
 * it. Tests then check titles, page text, button visibility, sharing, deletion and reload. Several
 * tests also read or change BookDAO's static list.
 */
package solrarel.majdoub2.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import solrarel.majdoub2.R;
import solrarel.majdoub2.reader.data.BookDAO;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * Indexes of the items in the row's context menu, passed to contextMenu as the item clicked in
	 * the dialog.
	 */
	private static final int SHOW = 0, DELETE = 1;

	/**
	 * JUnit makes a new ReaderTest for each test, so every test gets a freshly set up store
	 * activity and its list.
	 */
	private BookStoreActivity store = Robolectric.setupActivity(BookStoreActivity.class);
	private ListView list = store.findViewById(android.R.id.list);

	/**
	 * Throws ClassCastException if the view with id is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the row at position and starts the DetailsActivity that the tap asks for. */
	private DetailsActivity open(int position) {
		// The position doubles as the row id; the store's resulting startActivity is only
		// recorded, so started() builds the activity.
		list.performItemClick(list.getChildAt(position), position, position);
		return started();
	}

	/** Long-presses the row at position and picks the context menu's item at index. */
	private void contextMenu(int position, int index) {
		// showContextMenuForChild returns false if no menu was shown; Robolectric shows the
		// context menu as an alert dialog, which the next line fetches.
		assertTrue(list.showContextMenuForChild(list.getChildAt(position)));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		// Runs work posted to the main looper by the menu choice before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the DetailsActivity that the list asked for last. */
	private DetailsActivity started() {
		// Pops the oldest recorded intent; if none was recorded it is null and the next line
		// throws NullPointerException.
		Intent intent = shadowOf(store).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
	}

	@Test
	public void startShowsARowPerSampleBook() {
		assertEquals(3, list.getChildCount());
		assertEquals("Lina Haddad", text(list.getChildAt(0), R.id.rowAuthorTv));
		assertEquals("Morning Sayings", text(list.getChildAt(0), R.id.rowTitleTv));
		assertEquals("Letters from the Coast", text(list.getChildAt(2), R.id.rowTitleTv));
	}

	@Test
	public void tappingARowOpensThatBook() {
		DetailsActivity details = open(1);
		// Row 1 is the second book; the title reads author, " - ", title, and the first page shows
		// as "1".
		assertEquals("Omar Benali - The Quiet Market", details.getTitle().toString());
		assertEquals("1", text(details.getWindow().getDecorView(), R.id.pageIdxTv));
		assertTrue(text(details.getWindow().getDecorView(), R.id.contentTv).startsWith("In the quiet market"));
	}

	@Test
	public void nextAndPreviousPageThroughABookAndHideAtItsEnds() {
		// Book 1 has a single page, so next is hidden from the start.
		View single = open(1).getWindow().getDecorView();
		assertEquals(View.INVISIBLE, single.findViewById(R.id.nextIBtn).getVisibility());

		// Book 0 has three pages: two next taps go 1 to 2 to 3, the last page, so next hides; two
		// prev taps return to 1 and prev hides.
		View root = open(0).getWindow().getDecorView();
		View prev = root.findViewById(R.id.prevIBtn), next = root.findViewById(R.id.nextIBtn);
		assertEquals(View.INVISIBLE, prev.getVisibility());
		next.performClick();
		next.performClick();
		assertEquals("3", text(root, R.id.pageIdxTv));
		assertEquals("The road is long only for the one who counts the steps.", text(root, R.id.contentTv));
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(View.VISIBLE, prev.getVisibility());
		prev.performClick();
		assertEquals("2", text(root, R.id.pageIdxTv));
		assertEquals("A kind word costs nothing and is paid back twice.", text(root, R.id.contentTv));
		assertEquals(View.VISIBLE, next.getVisibility());
		prev.performClick();
		assertEquals("1", text(root, R.id.pageIdxTv));
		assertEquals(View.INVISIBLE, prev.getVisibility());
	}

	@Test
	public void rotatingDetailsKeepsASingleDetailView() {
		list.performItemClick(list.getChildAt(0), 0, 0);
		// recreate destroys and rebuilds the activity as a rotation does; the content frame must
		// still hold exactly one child.
		DetailsActivity rotated = Robolectric.buildActivity(DetailsActivity.class,
				shadowOf(store).getNextStartedActivity()).setup().recreate().get();
		assertEquals(1, ((ViewGroup) rotated.findViewById(android.R.id.content)).getChildCount());
		assertEquals("Morning Sayings", text(rotated.getWindow().getDecorView(), R.id.titelTv));
	}

	@Test
	public void detailsStartedInANewProcessReadsTheBooksAgain() throws Exception {
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(store).getNextStartedActivity();
		// A new process has neither an asset source nor a parsed list.
		BookDAO.setSource(null);
		// Reflection reaches the private static books field; a static field needs no instance,
		// hence set(null, null).
		Field books = BookDAO.class.getDeclaredField("books");
		books.setAccessible(true);
		books.set(null, null);
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		assertEquals("Morning Sayings", text(details.getWindow().getDecorView(), R.id.titelTv));
	}

	@Test
	public void shareOffersThePageWithAuthorAndStoreLink() {
		DetailsActivity details = open(2);
		details.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String shared = send.getStringExtra(Intent.EXTRA_TEXT);
		// Shared text is the author, a blank line, then the page text, ending with the store link.
		assertTrue(shared.startsWith("Sara Tazi\n\nThe first letter tells of the harbour"));
		assertTrue(shared.endsWith("details?id=solrarel.majdoub2"));
	}

	@Test
	public void upArrowFinishesDetails() {
		DetailsActivity details = open(0);
		// android.R.id.home is the id of the action bar's up arrow.
		shadowOf(details).clickMenuItem(android.R.id.home);
		assertTrue(details.isFinishing());
	}

	@Test
	public void contextShowOpensTheLongPressedBook() {
		// open consumes its own intent, so the started call below sees only the one from the
		// context menu.
		open(0);
		contextMenu(1, SHOW);
		assertEquals("Omar Benali - The Quiet Market", started().getTitle().toString());
	}

	@Test
	public void contextDeleteRemovesTheBookAndOpensANeighbour() {
		// Deleting row 1 from Lina, Omar, Sara leaves Lina, Sara and opens Lina; deleting row 1
		// again leaves Lina alone and opens Lina; deleting row 0 empties the list and opens
		// nothing.
		contextMenu(1, DELETE);
		assertEquals("Lina Haddad - Morning Sayings", started().getTitle().toString());
		assertEquals(2, list.getChildCount());
		assertEquals("Letters from the Coast", text(list.getChildAt(1), R.id.rowTitleTv));
		assertEquals(2, BookDAO.getBooks().size());

		contextMenu(1, DELETE);
		assertEquals("Lina Haddad - Morning Sayings", started().getTitle().toString());
		contextMenu(0, DELETE);
		assertNull(shadowOf(store).getNextStartedActivity());
		assertEquals(0, list.getChildCount());
		assertTrue(BookDAO.getBooks().isEmpty());
	}

	@Test
	public void reloadAfterDeleteBringsEveryBookBack() {
		contextMenu(0, DELETE);
		// Reload runs after the first book was deleted and must restore all three in their first
		// order, confirmed by a toast.
		shadowOf(store).clickMenuItem(R.id.reload);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getChildCount());
		assertEquals("Morning Sayings", text(list.getChildAt(0), R.id.rowTitleTv));
		assertEquals("Books reloaded successfully.", ShadowToast.getTextOfLatestToast());
	}
}
