package son.icm.odmncr59;

import static org.junit.Assert.*;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class northTest {
    north activity;

    private void start() {
        activity = Robolectric.buildActivity(north.class).setup().get();
        assertEquals("Sample mod", ((TextView) activity.findViewById(R.id.title_item_box)).getText().toString());
        assertEquals("A placeholder mod shipped with the app.",
                ((TextView) activity.findViewById(R.id.description_icon_box)).getText().toString());
    }

    private ImageView image(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsTheShippedMod() {
        start();
        assertNotNull(image(R.id.image_item_box).getDrawable());
    }

    @Test
    public void missingPictureShowsTextAndSetsNoListeners() {
        curtain.workModItem.iwcqtr9i1 = "missing.png";
        start();
        assertNull(image(R.id.image_item_box).getDrawable());
        assertFalse(activity.findViewById(R.id.downl_btn_md).hasOnClickListeners());
        assertFalse(image(R.id.prev).hasOnClickListeners());
    }
}
