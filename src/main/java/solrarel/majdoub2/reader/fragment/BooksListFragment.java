package solrarel.majdoub2.reader.fragment;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import solrarel.majdoub2.R;
import solrarel.majdoub2.reader.BookStoreActivity;
import solrarel.majdoub2.reader.DetailsActivity;
import solrarel.majdoub2.reader.Mediator;
import solrarel.majdoub2.reader.data.BookDAO;
import solrarel.majdoub2.reader.data.BooksArrayAdapter;

/**
 * This list is backed by BookDAO, and showBook records the index in Mediator before opening
 * DetailsActivity.
 */
public class BooksListFragment extends ListFragment {

	public static final String fTAG = "book";
	private static final String TAG = "BookReader";
	private BooksArrayAdapter adapter;
    private BookStoreActivity mActivity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
        // This cast throws ClassCastException when the fragment is hosted by any other activity.
        mActivity = (BookStoreActivity) getActivity();

		loadAdapter();
		// Enable context menu for listview items.
		registerForContextMenu(getListView());
		getListView().setBackgroundColor(getResources().getColor(R.color.lighter_grey));
		Log.d(TAG, "Loaded adapter for ListView.");
	}
	
	/**
	 * This binds the list to BookDAO's current list; call it again after BookDAO.loadBooks, which
	 * replaces that list.
	 */
	public void loadAdapter() {
		// Defining custom adapter for books list.
		adapter = new BooksArrayAdapter(mActivity);
		setListAdapter(adapter);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Log.d(TAG, "Listitem was selected in position: " + position);
		showBook(position, false);
	}
	
	/**
	 * After deleting the first book, index 0 is shown; after deleting the last, the new last;
	 * otherwise the previous one, so deleting 3 shows 2.
	 */
	private void showAnotherBook(int deletedIdx) {
		// Picks a neighbouring book to show after the one at deletedIdx.
			if (deletedIdx == 0) {
				showBook(0 , true);
			} else if (deletedIdx == adapter.getCount()) {
				showBook(adapter.getCount() -1, true);
			} else {
				showBook(deletedIdx-1, true);
			}
	}
	
	/**
	 * The book goes in as a Parcelable extra under fTAG, but DetailsActivity chooses its book from
	 * Mediator.position, so idx is recorded there first.
	 */
	public void showBook(int idx, boolean force) {
		Log.d(TAG,"Showing book content in new activity, view is PORTRAIT.");
		Mediator.position = idx;
		Intent intent = new Intent(getActivity(), DetailsActivity.class);
		intent.putExtra(fTAG, BookDAO.getBook(idx));
		startActivity(intent);
	}

  	@Override
  	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		mActivity.getMenuInflater().inflate(R.menu.book_store_context, menu);
		Log.d(TAG,"Created and loaded context menu for ListView.");
	}

	@Override
    public boolean onContextItemSelected(MenuItem item) {
    	boolean handled = true;
    	// info.position will give us the index of which list item was selected.
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    	// position is the index of the long-pressed row in the adapter.
    	int position = info.position;
        
    	switch(item.getItemId()) {
            case R.id.action_show:
            	showBook(position, false);	
                break;
            case R.id.action_delete:
            	// The adapter holds BookDAO's very list, so this removes the book from both.
            	adapter.remove(BookDAO.getBook(position));
            	if (!adapter.isEmpty())
            		showAnotherBook(position);
             	break;
    		default:
    			handled = super.onContextItemSelected(item);
    	}
    	
    	return handled;
    }
}
