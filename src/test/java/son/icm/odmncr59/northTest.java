/*
 * Robolectric tests for the north screen, driven through the shared curtain.workModItem. A test
 * may edit that item first, then start() builds the activity and checks the texts it shows.
 * Download and install use the same button clicked twice, with a simulated 2000 ms wait between.
 * Results are read from the files directory, the started intents and the recorded permission
 * requests.
 */
package son.icm.odmncr59;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class northTest {
    /**
     * Install needs this permission, so tests either grant it up front or answer the activity's
     * request for it.
     */
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    north activity;
    TextView button;

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider caches its roots statically; each test has new dirs.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so access is forced and get(null) reads it without an
        // instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void start() {
        // setup() takes the activity through creation to resumed and visible, so the views are
        // filled before the lookups below.
        activity = Robolectric.buildActivity(north.class).setup().get();
        button = activity.findViewById(R.id.downl_btn_md);
        // Every test passes these checks, so none may change the shown title or description before
        // calling start().
        assertEquals("Sample mod", ((TextView) activity.findViewById(R.id.title_item_box)).getText());
        assertEquals("A placeholder mod.", ((TextView) activity.findViewById(R.id.description_icon_box)).getText());
    }

    private ImageView image(int id) {
        return activity.findViewById(id);
    }

    private File install() {
        start();
        // The first click starts the download, the 2000 ms idle lets the delayed relabel to
        // Install run, and the second click installs.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        button.performClick();
        // Only the expected path is returned, and whether the file exists depends on the
        // permission state the test set.
        return new File(activity.getFilesDir(), "mod.addon");
    }

    private void assertOpened(File copy) throws Exception {
        assertArrayEquals(activity.getAssets().open("shower/mod.addon").readAllBytes(), Files.readAllBytes(copy.toPath()));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URI uses the fileProvider authority and the files root, so the copy must sit
        // directly in getFilesDir().
        assertEquals("content://son.icm.odmncr59.fileProvider/files/mod.addon", view.getDataString());
        // The type is the package name rather than a MIME type, and the test pins that exact
        // value.
        assertEquals("com.mojang.minecraftpe", view.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, view.getFlags());
    }

    @Test
    public void showsTheShippedMod() {
        start();
        assertNotNull(image(R.id.image_item_box).getDrawable());
    }

    @Test
    public void missingPictureShowsTextAndSetsNoListeners() {
        curtain.workModItem.picture = "missing.png";
        start();
        assertNull(image(R.id.image_item_box).getDrawable());
        // When the picture can't be loaded, the download button gets no click listener at all.
        assertFalse(button.hasOnClickListeners());
    }

    @Test
    public void downloadShowsItsLabelThenInstall() {
        start();
        button.performClick();
        assertEquals("Downloading...", button.getText());
        // The button stops taking clicks until the 2000 ms step makes it clickable again.
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("Install", button.getText());
        assertTrue(button.isClickable());
    }

    @Test
    public void installCopiesAndOpensOrFallsBackToTheStore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        assertOpened(install());

        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), new ResolveInfo());
        // With checkActivities(true), startActivity throws when nothing resolves the intent. Only
        // the store link resolves, so the addon VIEW fails and the screen must fall back to the
        // store page.
        shadowOf(activity.getApplication()).checkActivities(true);
        button.performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void installAsksForThePermissionAndCopiesOnlyOnAGrant() throws Exception {
        File copy = install();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        // Both an empty result array and a denial must leave no copy behind.
        activity.onRequestPermissionsResult(10, request.requestedPermissions, new int[0]);
        activity.onRequestPermissionsResult(10, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(copy.exists());
        // Only a grant for request code 10 leads to the copy and the open.
        activity.onRequestPermissionsResult(10, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertOpened(copy);
    }

    @Test
    public void likeShowsAndStoresTheItemsState() {
        curtain.workModItem.likeCheckMdBln = true;
        start();
        CheckBox like = activity.findViewById(R.id.likebox);
        assertTrue(like.isChecked());
        // The click toggles the box and writes the new state back to the shared item.
        like.performClick();
        assertFalse(curtain.workModItem.likeCheckMdBln);
    }

    @Test
    public void prevClosesTheScreen() {
        start();
        image(R.id.prev).performClick();
        assertTrue(activity.isFinishing());
    }
}
