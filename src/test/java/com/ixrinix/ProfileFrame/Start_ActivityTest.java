/*
 * Tests the home screen, built in setUp from the launcher intent that the manifest declares. Its
 * AnimationMenu holds the main button as child 0 and five sub buttons after it: share, more apps,
 * editor, gallery and rate, reached through subBtn(index). Other tests cover the header font, the
 * fan animation, the exit dialog, and the runtime permission request made on every start unless
 * all three permissions are already granted.
 */
package com.ixrinix.ProfileFrame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Start_ActivityTest {

    /**
     * Must equal the application id, since the launch intent and the expected links are built from
     * it.
     */
    private static final String PACKAGE = "com.ixrinix.ProfileFrame";
    /**
     * Order matters, because the request is compared array to array.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Start_Activity activity;
    private AnimationMenu menu;

    @Before
    public void setUp() {
        // The home screen starts it from the manifest's launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        assertEquals(Start_Activity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, so the permission request has already been made.
        activity = Robolectric.buildActivity(Start_Activity.class, launch).setup().get();
        menu = (AnimationMenu) activity.findViewById(R.id.animationMenu1);
        shadowOf(activity).clearNextStartedActivities(); // the permission request
    }

    private View subBtn(int index) {
        // Child 0 is the main button, so sub button index sits at index + 1.
        return menu.getChildAt(1 + index);
    }

    private Intent clickSubBtn(int index) {
        subBtn(index).performClick();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithHeaderInAssetFontAndMenu() {
        TextView header = (TextView) activity.findViewById(R.id.textheader);
        assertEquals("ProfileFrame", header.getText().toString());
        // The header font is loaded from an asset file.
        assertTrue(shadowOf(header.getTypeface()).getFontDescription().getFamilyName().endsWith("LittleLordFontleroyNF.otf"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnAnimationMenuMainBtn).getVisibility());
        // The main button plus five sub buttons.
        assertEquals(6, menu.getChildCount());
        // Sub buttons stay hidden until the menu opens.
        assertEquals(View.INVISIBLE, subBtn(4).getVisibility());
    }

    @Test
    public void mainButtonFansSubButtonsTowardTheDirectionAndBack() {
        View main = activity.findViewById(R.id.btnAnimationMenuMainBtn);
        main.performClick();
        // One second outlasts the 300 ms animation, so the end listeners have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // setDirection(509) opens toward 149 degrees: the middle of five sub buttons lies there,
        // the outer two at 59 and 239 degrees.
        double[] expected = {59, 104, 149, 194, 239};
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, subBtn(i).getVisibility());
            // Y is negated back because the menu flips it for screen coordinates. Adding 360 and
            // taking the remainder maps atan2's range of -180 to 180 onto 0 to 360, so 239 is not
            // read as -121.
            double angle = Math.toDegrees(Math.atan2(-subBtn(i).getTranslationY(), subBtn(i).getTranslationX()));
            assertEquals(expected[i], (angle + 360) % 360, 0.5);
        }
        main.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Closing slides the buttons back to the rest position, and the hide listener has run.
        assertEquals(0f, subBtn(2).getTranslationX(), 0f);
        assertEquals(View.INVISIBLE, subBtn(2).getVisibility());
    }

    @Test
    public void shareSendsTheAppLink() {
        Intent share = clickSubBtn(0);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text, a blank line, then the store link for this package.
        assertEquals(Glob.share_string + "\n\n" + Glob.package_name + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensTheAccountPageOrToasts() {
        Intent view = clickSubBtn(1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(Glob.account_string), view.getData());
        // From here on, an intent that no installed activity handles makes startActivity throw, as
        // on a device with no store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(clickSubBtn(1));
        // The message is matched exactly, leading space included.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorStartsMainActivityAndHomeFinishes() {
        assertEquals(MainActivity.class.getName(), clickSubBtn(2).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryStartsMyGallaryAndHomeFinishes() {
        assertEquals(MyGallary_Activity.class.getName(), clickSubBtn(3).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheAppPageOrToasts() {
        Intent view = clickSubBtn(4);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(Glob.package_name + PACKAGE), view.getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(clickSubBtn(4));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeExit() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bno).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Yes broadcasts an intent with the bare action ACTION_CLOSE and finishes; No only
        // dismisses, leaving home open.
        ShadowDialog.getLatestDialog().findViewById(R.id.byes).performClick();
        assertEquals("ACTION_CLOSE", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionsOfferTheSettingsScreen() {
        // setup has already asked once, with the camera request code, for all three permissions.
        assertEquals(Start_Activity.MY_PERMISSIONS_REQUEST_CAMERA, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // With all three denied, the activity answers with a dialog whose positive button opens
        // this app's settings page.
        activity.onRequestPermissionsResult(Start_Activity.MY_PERMISSIONS_REQUEST_CAMERA, PERMISSIONS, refused);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", PACKAGE, null), settings.getData());

        activity.onRequestPermissionsResult(Start_Activity.MY_PERMISSIONS_REQUEST_CAMERA, PERMISSIONS, refused);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionsRefusedOnceAreAskedAgain() {
        for (String permission : PERMISSIONS) {
            // With the rationale flag set, as after an earlier refusal, a new start still requests
            // all three.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        Start_Activity again = Robolectric.buildActivity(Start_Activity.class).setup().get();
        assertArrayEquals(PERMISSIONS, shadowOf(again).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedPermissionsAreNotAskedFor() {
        // Already granted, so no request is made at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Start_Activity granted = Robolectric.buildActivity(Start_Activity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
