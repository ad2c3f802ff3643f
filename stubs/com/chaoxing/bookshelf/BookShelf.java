// Stand-in: chaoxing's bookshelf screen: a plain activity.
package com.chaoxing.bookshelf;

import android.app.Activity;

public class BookShelf extends Activity {
}
