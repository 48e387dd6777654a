/*
 * Tests the gallery against real files in DIR. setUp marks external storage as mounted at /sdcard,
 * each test creates the files it needs and opens the gallery, and tearDown deletes them. Paging,
 * sharing and deleting all act on the file of the page shown, read through the JazzyViewPager.
 */
package com.ixrinix.ProfileFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MyGallary_ActivityTest {

    /**
     * The same folder that MainActivity.save writes into, so MainActivityTest reuses it.
     */
    static final File DIR = new File("/sdcard/" + Glob.app_name);
    private File[] files = {};
    private MyGallary_Activity gallery;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Points external storage at the path that DIR uses.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
    }

    @After
    public void tearDown() {
        for (File f : files) {
            f.delete();
        }
    }

    // Two files in the gallery's folder, in the order the gallery lists them.
    private void putTwoFiles() throws IOException {
        DIR.mkdirs();
        new File(DIR, "a.png").createNewFile();
        new File(DIR, "b.png").createNewFile();
        // Kept so that tearDown deletes exactly these.
        files = DIR.listFiles();
    }

    private MyGallary_Activity open() {
        gallery = Robolectric.buildActivity(MyGallary_Activity.class).setup().get();
        // Runs work the activity posted during setup before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private void showSecondPage() {
        ((JazzyViewPager) gallery.findViewById(R.id.mygallery_pager)).setCurrentItem(1);
    }

    @Test
    public void opensOnePagePerFileWithTheBarAndBanner() throws IOException {
        putTwoFiles();
        open();
        assertEquals(2, ((JazzyViewPager) gallery.findViewById(R.id.mygallery_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rightshare).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.noimageavalible).getVisibility());
        // The banner container gets an AdView child, which here never loads an ad.
        assertTrue(((ViewGroup) gallery.findViewById(R.id.adView1)).getChildAt(0) instanceof AdView);

        // A quarter of the way to the second page, the first has turned 45 degrees and the second
        // is still hidden.
        JazzyViewPager pager = (JazzyViewPager) gallery.findViewById(R.id.mygallery_pager);
        // onPageScrolled is protected and callable here from the same package; a quarter of the
        // page width matches the offset.
        pager.onPageScrolled(0, 0.25f, pager.getWidth() / 4);
        assertEquals(45f, pager.findViewFromObject(0).getRotationY(), 0f);
        // Page 1 is found because the adapter registered it on building it beside page 0, and it
        // stays hidden until offset 0.5.
        assertEquals(View.INVISIBLE, pager.findViewFromObject(1).getVisibility());
    }

    @Test
    public void emptyFolderShowsPlaceholderAndMissingStorageToasts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the ad container ends GONE, as checked below.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.noimageavalible).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.rightshare).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.adView1).getVisibility());

        // Removed storage gives a toast instead of a listing, yet the gallery does not finish.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        open();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
    }

    private Intent share() {
        gallery.findViewById(R.id.btnshare).performClick();
        // The share button starts a chooser, and the send intent itself is its EXTRA_INTENT.
        return shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSendsTheFileShown() throws IOException {
        putTwoFiles();
        Glob.my_gallary_pos = 1; // left by an earlier gallery
        open();
        // The stale position is ignored: the gallery opens on page 0 and shares the first file.
        assertEquals(files[0].getName(), ((Uri) share().getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        showSecondPage();
        Intent share = share();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // A content Uri that another app can open.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(files[1].getName(), stream.getLastPathSegment());
        // Opening the Uri for reading succeeds, so a provider serves the shared file.
        assertNotNull(gallery.getContentResolver().openFileDescriptor(stream, "r"));
    }

    @Test
    public void deleteRemovesTheFileShownOnYesOnly() throws IOException {
        putTwoFiles();
        open();
        // The second page, so the delete must follow the page shown rather than the first file.
        showSecondPage();
        gallery.findViewById(R.id.btndelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No only closes the dialog.
        dialog.findViewById(R.id.bno).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(files[1].exists());

        gallery.findViewById(R.id.btndelete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.byes).performClick();
        // Yes closed the dialog, deleted only the shown file, restarted the gallery and finished
        // this one.
        assertFalse(dialog.isShowing());
        assertTrue(gallery.isFinishing());
        assertFalse(files[1].exists());
        assertTrue(files[0].exists());
        assertEquals(MyGallary_Activity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scan is given the deleted file's Uri, so the media store updates its entry for that
        // path.
        assertEquals(Uri.fromFile(files[1]), scan.getData());
    }

    @Test
    public void backReturnsHome() {
        open().onBackPressed();
        Intent home = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Start_Activity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP is the only flag, so a home activity already in the task has the activities
        // above it cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(gallery.isFinishing());
    }
}
