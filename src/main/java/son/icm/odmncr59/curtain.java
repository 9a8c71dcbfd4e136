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
        workModItem.iwcqtr9i1 = getString(R.string.item_picture);
        workModItem.iwcqtr9f2 = getString(R.string.item_file);
        workModItem.iwcqtr9t3 = getString(R.string.item_title);
        workModItem.iwcqtr9d4 = getString(R.string.item_description);
    }
}
