/*
 * Shows one book page by page, with previous, next and share buttons and an ad banner. The book
 * index is taken from Mediator.position when the fragment is created. The book itself is fetched
 * from BookDAO once the activity exists, after the views are inflated, and refreshContent then
 * fills them. The click listener moves currPageIdx within 0 to pageNum minus 1 and keeps the page
 * label and button visibility in step, while share sends the current page as plain text.
 */
package solrarel.majdoub2.reader.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import solrarel.majdoub2.R;
import solrarel.majdoub2.reader.Mediator;
import solrarel.majdoub2.reader.data.Book;
import solrarel.majdoub2.reader.data.BookDAO;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BookDetailFragment extends Fragment {
	
	private int mIdx;
	private TextView authorTv, titleTv, contentTv, pageIdxTv;
	private ImageButton nextIBtn, prevIBtn, shareIBtn;
	private int currPageIdx;
	private static final String TAG = "BookReader";
	private Book book;
	
	public static BookDetailFragment newInstance(int idx) {
		BookDetailFragment f = new BookDetailFragment();
		Bundle args = new Bundle();
		args.putInt("idx", Mediator.position);
		f.setArguments(args);
		Log.d(TAG, "New DetailsFragment instance, setted parameters.");
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The index comes from Mediator.position, not from the fragment's arguments.
		mIdx = Mediator.position;
		// Each new fragment starts on the first page.
		currPageIdx = 0;
		Log.d(TAG, "Created new DetailsFragment.");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.details_layout, container, false);
		authorTv = view.findViewById(R.id.authorTv);
		titleTv = view.findViewById(R.id.titelTv);
		contentTv = view.findViewById(R.id.contentTv);
		pageIdxTv = view.findViewById(R.id.pageIdxTv);
		prevIBtn = view.findViewById(R.id.prevIBtn);
		nextIBtn = view.findViewById(R.id.nextIBtn);
		shareIBtn = view.findViewById(R.id.share);
		shareIBtn.setOnClickListener(btnListener);
		prevIBtn.setOnClickListener(btnListener);
		nextIBtn.setOnClickListener(btnListener);
		Log.d(TAG, "View in DetailsFragment is ready and working.");
		AdView adView = view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so the views that refreshContent fills already exist.
		// getBook loads the list itself if nothing has been loaded yet.
		book = BookDAO.getBook(mIdx);
		Log.d(TAG, "Loaded book data");
		refreshContent();
	}
	
	public void refreshContent() {	
		authorTv.setText(book.getAuthor());
		titleTv.setText(book.getTitle());
		// The label is one-based: page index 0 shows as 1.
		pageIdxTv.setText(String.valueOf(currPageIdx + 1));
		// The book needs at least one page here, because getPage on an empty pages list throws.
		contentTv.setText(book.getPage(currPageIdx).toString());
		// With one page or none, next is hidden. Previous is hidden whatever currPageIdx is.
		if (book.getPageNum() <= 1) {
			nextIBtn.setVisibility(View.INVISIBLE);
		} else {
			nextIBtn.setVisibility(View.VISIBLE);
		}
		prevIBtn.setVisibility(View.INVISIBLE);
		Log.d(TAG, "Book content data loaded to view.");
	}
	
	/**
	 * This only swaps the book, taken from idx while mIdx comes from Mediator. It neither resets
	 * currPageIdx nor redraws, so refreshContent is what shows the new book.
	 */
	public void setContent(int idx) {
		Log.d(TAG, "Another book was selected, refreshing details layout with new content");
		mIdx = Mediator.position;
		book = BookDAO.getBook(idx);
	}
	
	/**
	 * Leaves book unchanged, resets the page index and blanks the labels and buttons.
	 */
	public void clearView() {
		currPageIdx = 0;
		authorTv.setText("no books :(");
		titleTv.setText("");
		pageIdxTv.setText("");
		contentTv.setText("");
		nextIBtn.setVisibility(View.INVISIBLE);
		prevIBtn.setVisibility(View.INVISIBLE);
		Log.d(TAG, "Details view cleared.");
	}
	
	public int getShownIdx() {
		return mIdx;
	}
	
	protected void share() {
		String marketLink = "https://play.google.com/store/apps/" +
				"details?id=" + getActivity().getPackageName();
		String author = book.getAuthor();
		String content = book.getPage(currPageIdx).toString();
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "يوان  عبد الرحمن المجذوب");
		sendIntent.putExtra(Intent.EXTRA_TEXT, author + "\n\n" + content + "\n\n"+marketLink);
		startActivity(Intent.createChooser(sendIntent, "شارك الحكمة مع أصدقائك"));
	}
	
	View.OnClickListener btnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nextIBtn: 
				// The index moves forward only while a later page exists. For example, with
				// pageNum 3, from index 1 it goes to index 2, shows label 3, and hides next since
				// 2 >= 3 - 1.
				if (currPageIdx < book.getPageNum() - 1) {
					currPageIdx++;
					pageIdxTv.setText(String.valueOf(currPageIdx + 1));
					contentTv.setText(book.getPage(currPageIdx).toString());
					if (currPageIdx > 0 && prevIBtn.getVisibility() == View.INVISIBLE)
						prevIBtn.setVisibility(View.VISIBLE);
					if (currPageIdx >= book.getPageNum() - 1)
						nextIBtn.setVisibility(View.INVISIBLE);
					Log.d(TAG,"Scrolled to next page.");
				} else {
					Log.d(TAG,"Cannot scroll, this is the first page.");
				}
				break;
			case R.id.prevIBtn:
				if (currPageIdx > 0) {
					// The label is set before the decrement. From index 2 it shows 2, which is the
					// one-based number of the new index 1.
					pageIdxTv.setText(String.valueOf(currPageIdx));
					currPageIdx--;
					contentTv.setText(book.getPage(currPageIdx).toString());
					if (currPageIdx < book.getPageNum() && nextIBtn.getVisibility() == View.INVISIBLE)
						nextIBtn.setVisibility(View.VISIBLE);
					if (currPageIdx <= 0)
						prevIBtn.setVisibility(View.INVISIBLE);
					Log.d(TAG,"Scrolled to previous page.");
				} else {
					Log.d(TAG,"Cannot scroll, this is the first page.");
				}
				break;
			case R.id.share:
				share();
				break;
			default:
				break;
			}
		}
	};
	
}
