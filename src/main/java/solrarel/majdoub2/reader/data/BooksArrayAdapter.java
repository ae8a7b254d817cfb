/*
 * Adapts BookDAO's current book list for a list view, showing each book's author and title in its
 * own row.
 */
package solrarel.majdoub2.reader.data;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import solrarel.majdoub2.R;

public class BooksArrayAdapter extends ArrayAdapter<Book> {
	private final Context context;
	private static final String TAG = "BookReader";

	public BooksArrayAdapter(Context context) {
		// This wraps the very list BookDAO holds at this moment, so removals through the adapter
		// also change that list. After loadBooks replaces the list, this adapter still shows the
		// old one.
		super(context, R.layout.book_row , BookDAO.getBooks());
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating the row specified in the R.layout folder.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  	// A new row is inflated on every call; convertView is not reused.
	  	View rowView = inflater.inflate(R.layout.book_row, parent, false);
	    
	  	// Loading the data to the views in this row visible on screen.
	  	TextView authorTv = rowView.findViewById(R.id.rowAuthorTv);
	  	TextView titleTv = rowView.findViewById(R.id.rowTitleTv);
	  	authorTv.setText(BookDAO.getBook(position).getAuthor());
	  	titleTv.setText(BookDAO.getBook(position).getTitle());
	  	Log.d(TAG,"ListView:Row loaded at position: "+position+" - "+ BookDAO.getBook(position).toString());
	  	return rowView;
	}
	

}
