/*
 * Hosts the book list screen. On creation it points BookDAO at the app's assets and parses the
 * books before inflating the layout, so the list fragment inside finds data when it builds its
 * adapter. The reload menu entry parses the books again and makes the list fragment rebind to the
 * new list.
 */
package solrarel.majdoub2.reader;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import solrarel.majdoub2.R;
import solrarel.majdoub2.reader.data.BookDAO;
import solrarel.majdoub2.reader.fragment.BooksListFragment;

public class BookStoreActivity extends Activity {

	private static final String TAG = "BookReader";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setSource must run before loadBooks, which does nothing and returns false while no asset
		// source is set.
		BookDAO.setSource(getAssets());
		// Loading book data from JSON file to BookDAO source.
		BookDAO.loadBooks();
		
		// Loading content view for bookstore activity.
		setContentView(R.layout.bookstore_activity);
		if (isLandscape()) {
			Log.d(TAG, "Content view loaded in LANDSCAPE mode.");
		} else {
			Log.d(TAG, "Content view loaded in PORTRAIT mode.");
		}
	}
	
	public boolean isLandscape() {
		return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.bookstore_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		// Reload replaces BookDAO's list with a freshly parsed one, so the list gets a new adapter.
		case R.id.reload: {
			BookDAO.loadBooks();
			((BooksListFragment) getFragmentManager().findFragmentById(R.id.booksList)).loadAdapter();
			Toast.makeText(this, "Books reloaded successfully.", Toast.LENGTH_LONG).show();
			Log.d(TAG, "Books reloaded successfully.");
			break;
		}
		default: {
			// Any item other than reload goes to the default handling, and its result is returned.
			handled = super.onOptionsItemSelected(item);
		}
		}
		return handled;
	}
	
}
