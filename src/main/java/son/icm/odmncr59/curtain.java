/*
 * Application subclass that, when the process starts, keeps its context in a static field and
 * fills one shared moditem from string resources so other code can read both without an instance.
 */
package son.icm.odmncr59;

import android.app.Application;
import android.content.Context;

public class curtain extends Application {
    public static Context applicationCtxt;
    public static moditem workModItem;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationCtxt = getApplicationContext();
        workModItem = new moditem();
        workModItem.picture = getString(R.string.item_picture);
        workModItem.file = getString(R.string.item_file);
        workModItem.title = getString(R.string.item_title);
        workModItem.description = getString(R.string.item_description);
    }
}
