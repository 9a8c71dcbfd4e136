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
        workModItem = new moditem(getString(R.string.item_picture), getString(R.string.item_file),
                getString(R.string.item_title), getString(R.string.item_description));
    }
}
