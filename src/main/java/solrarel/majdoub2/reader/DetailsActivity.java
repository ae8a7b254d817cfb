package solrarel.majdoub2.reader;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import solrarel.majdoub2.reader.data.BookDAO;
import solrarel.majdoub2.reader.fragment.BookDetailFragment;

/**
 * The book index is read from Mediator.position, which must be set before this activity starts.
 */
public class DetailsActivity extends Activity {

	private int idx = -1;
	private static final String TAG = "BookReader";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A process restarted on this screen has not run BookStoreActivity, which sets the source.
		BookDAO.setSource(getAssets());
		// The selected book index is shared through the Mediator.
		idx = Mediator.position;
		// Load DetailFragment and set idx as argument; a recreated activity gets its old one back.
		BookDetailFragment details = BookDetailFragment.newInstance(idx);
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().add(android.R.id.content, details).commit();
		Log.d(TAG, "Details fragment loaded.");
		// Set activity title.
		setTitle( BookDAO.getBook(idx).toString());
		// The Up arrow enabled here is handled in onOptionsItemSelected by finishing this
		// activity.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	public int getIdx() {
		return idx;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
