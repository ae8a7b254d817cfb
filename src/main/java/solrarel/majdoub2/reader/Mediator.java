/*
 * Static slot holding the selected book's index, shared across screens.
 */
package solrarel.majdoub2.reader;

public class Mediator {
	public static int position;
}
