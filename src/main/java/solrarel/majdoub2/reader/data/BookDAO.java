/*
 * Keeps the app's book list in static state, filled by parsing a JSON asset whose book entries
 * carry an author, a title and an array of page strings. setSource must be given an AssetManager
 * before loadBooks does any work. getBook fills the list lazily on first use, and loadBooks
 * replaces it with a new list each time.
 */
package solrarel.majdoub2.reader.data;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDAO {
	
	private static final String TAG = "BookReader";
	private static ArrayList<Book> books = null;
	private static AssetManager assets = null;
	
	public static List<Book> getBooks() {
		return books;
	}
	
	public static Book getBook(int idx) {
		// When nothing has been loaded yet, the asset is parsed on first access; this relies on
		// setSource having been called already.
		if (books == null) {
            books = new ArrayList<Book>();
            loadBooksFromJson();
		}
        return books.get(idx);
	}
	
	public static boolean loadBooks() {
        boolean loaded = false;
        if (assets != null) {
            // A new list is created before parsing, so a failed parse leaves it empty or holding
            // only the books added before the error. Adapters built on the old list keep showing
            // that old list.
            books = new ArrayList<Book>();
            loaded = loadBooksFromJson();
        }
        return loaded;
	}
	
	public static void setSource(AssetManager assets) {
		BookDAO.assets = assets;
	}
	
    private static boolean loadBooksFromJson() {
        boolean result = false;
        Log.d(TAG, "Loading book data from JSON file...");
    
    	byte[] buf;
        // Read file from assets folder
	    try {   
	        InputStream is = assets.open("sample-books.json");
	        int size = is.available();
	        buf = new byte[size];
	        is.read(buf);
	        is.close();    
	    } catch (IOException e) {
	        Log.e(TAG, "Error while reading JSON file frome assets.");
	        return result;
	    }
	    Log.d(TAG,"JSON file opened and readed succesfully.");
	    
	    // Construct String from byte[] read from file.
	    String json = new String(buf);
	    
	    // Parse data to books list.
	    try {
			JSONObject root = new JSONObject(json);
			
			// Navigate in JSON structure and extract the data in to POJOs
			JSONArray jsBooks = root.getJSONArray("books");
			for(int i = 0; i<jsBooks.length(); i++) {
				JSONObject jsItem = jsBooks.getJSONObject(i);
				
				JSONArray jsPages = jsItem.getJSONArray("pages");

				// Each page becomes a Page numbered by its position in the array, starting at 0.
				// The page count passed to Book equals that array's length.
				Book book = new Book(jsItem.getString("author"), jsItem.getString("title"), jsPages.length());
				
				for(int j=0; j < jsPages.length(); j++) {
					book.addPage(new Page(j, jsPages.getString(j)));
				}
				
				books.add(book);
			}
			
		} catch (JSONException e) {
			Log.e(TAG,"Error while reading data from JSON objects.");
			return result;
		}
        Log.d(TAG, "Book data parsed successfully.");
        result = true;
        return result;
    }

}
