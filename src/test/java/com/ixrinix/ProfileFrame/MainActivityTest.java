/*
 * Drives the editor as a user would. It is opened from the home menu, fed a red PNG through the
 * shadow content resolver as the picked photo and saved. The result is checked by decoding the
 * saved file and by opening the gallery on the same folder. tearDown deletes what a test saved, so
 * the folder starts empty for the next test.
 */
package com.ixrinix.ProfileFrame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Empty by default, so tearDown has nothing to delete when a test saves no file.
     */
    private File[] saved = {};

    @After
    public void tearDown() {
        for (File f : saved) {
            f.delete();
        }
    }

    private MainActivity openFromHome() {
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();
        // Drops the permission request that home makes on setup, so the next started activity is
        // the editor.
        shadowOf(home).clearNextStartedActivities();
        ((AnimationMenu) home.findViewById(R.id.animationMenu1)).getChildAt(3).performClick();
        // The click above hit child 3, which is sub button 2 because child 0 is the main button;
        // the intent it started builds the editor here.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void savesThePickedPhotoFramedWhereTheGalleryFindsIt() {
        MainActivity editor = openFromHome();
        editor.findViewById(R.id.btnpick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        editor.findViewById(R.id.btnsave).performClick();

        // DIR is the folder that save writes into.
        saved = MyGallary_ActivityTest.DIR.listFiles();
        assertEquals(1, saved.length);
        Bitmap framed = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(Color.RED, framed.getPixel(100, 100));
        // Five pixels in from the left edge, the frame covers the photo.
        assertEquals(0xFFFFC107, framed.getPixel(5, 100));

        // Mounted storage, so the gallery lists the folder instead of toasting that none was
        // found.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyGallary_Activity gallery = Robolectric.buildActivity(MyGallary_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((JazzyViewPager) gallery.findViewById(R.id.mygallery_pager)).getAdapter().getCount());
    }

    @Test
    public void saveWithoutPhotoWritesNothing() {
        openFromHome().findViewById(R.id.btnsave).performClick();
        assertEquals("Pick a photo first", ShadowToast.getTextOfLatestToast());
        File[] files = MyGallary_ActivityTest.DIR.listFiles();
        // listFiles gives null when the folder was never created.
        assertEquals(0, files == null ? 0 : files.length);
    }
}
