/*
 * Home screen with a fan-out menu of five buttons: share the app as text, open the link in
 * Glob.account_string, start the editor, open the saved-image gallery, and open a link built from
 * this app's package name. Back brings up an exit confirmation. On creation it styles the header.
 * On Android 6 and later, if camera or storage-write access is missing, it requests camera and
 * both storage permissions. If the camera is refused, a dialog offers the app's settings page.
 */
package com.ixrinix.ProfileFrame;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Start_Activity extends Activity implements
        AnimationMenuOnClickListener {

    /**
     * Request code that ties the permission request to its result callback; one code covers all
     * three permissions.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 102;
    TextView header;
    RelativeLayout layout;
    private AnimationMenu mAnimationMenu;
    ImageView btnmoreapp, btnselectvideo, myalbum;
    AlertDialog dialog;
    private static final int SELECT_PICTURE = 1;

    private Context mContext;

    private ImageButton ibAnimationMenuMainBtn;
    Cursor videocursor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        header = (TextView) findViewById(R.id.textheader);
        // The font is loaded from assets on every creation; if the file is missing,
        // createFromAsset throws and onCreate fails.
        Typeface type = Typeface.createFromAsset(getAssets(), "LittleLordFontleroyNF.otf");
        header.setTypeface(type);
        header.setText(Glob.app_name);
        layout = (RelativeLayout) findViewById(R.id.adView);
        mContext = Start_Activity.this;


        mAnimationMenu = (AnimationMenu) findViewById(R.id.animationMenu1);
        mAnimationMenu.setAnimationMenuOnClickListener(this);
        mAnimationMenu.setDirection(509);

        ibAnimationMenuMainBtn = (ImageButton) findViewById(R.id.btnAnimationMenuMainBtn);
        mAnimationMenu.setMainBtn(ibAnimationMenuMainBtn);
        // Sub-buttons are added in this order, each 130 by 130. The cases 0 to 4 in onSubBtnClick
        // follow the same order: share, store link, editor, gallery, own link.
        mAnimationMenu.addSubBtn(R.drawable.btn_share, 130, 130);
        mAnimationMenu.addSubBtn(R.drawable.btn_moreapp, 130, 130);
        mAnimationMenu.addSubBtn(R.drawable.editor_start, 130, 130);
        mAnimationMenu.addSubBtn(R.drawable.editor_mywork, 130, 130);
        mAnimationMenu.addSubBtn(R.drawable.editor_rateus, 130, 130);

        //*********************** request permission for the camera and storage ************************************

        if (!isReadStorageAllowed()) {
            // checkAppPermissions checks again by itself and also covers storage read, which
            // isReadStorageAllowed does not test.
            checkAppPermissions();
        }

    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService
                (Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onMainBtnClick(AnimationMenu animationMenu) {

    }

    @Override
    public void onSubBtnClick(AnimationMenu animationMenu, int index) {
        // Reacts only to this activity's own menu; the index picks the sub-button by the order in
        // which it was added.
        if (animationMenu == mAnimationMenu) {
            switch (index) {
                case 0:
                    try {
                        // The share text is Glob.share_string, a blank line, then
                        // Glob.package_name with this package name appended. It is sent without a
                        // chooser, so the system resolves the target itself.
                        String shareBody = Glob.share_string+ "\n\n" + Glob.package_name + getApplicationContext().getPackageName();
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(sendIntent);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } catch (NoClassDefFoundError e) {
                    } catch (Exception e) {

                    }
                    break;

                case 1:
                    try {
                        // Opens Glob.account_string as a view link; if no app can handle it, a
                        // toast is shown instead.
                        Uri uri1 = Uri.parse(Glob.account_string);

                        Intent myAppLinkToMarket1 = new Intent(
                                Intent.ACTION_VIEW, uri1);
                        startActivity(myAppLinkToMarket1);
                        overridePendingTransition(R.anim.push_up_in,
                                R.anim.push_up_out);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    } catch (NullPointerException e) {

                    } catch (NoClassDefFoundError e) {
                    }
                    overridePendingTransition(R.anim.push_up_in,
                            R.anim.push_up_out);
                    break;

                case 2:
                    try {


                        // Editor and gallery (case 3) both finish this screen. They come back here
                        // through their own back handling, as MyGallary_Activity's onBackPressed
                        // does.
                        Intent editorIntent = new Intent(getApplicationContext(), MainActivity.class);
                        editorIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(editorIntent);
                        finish();
                        overridePendingTransition(R.anim.push_up_in,
                                R.anim.push_up_out);
                    } catch (NoClassDefFoundError e) {
                    } catch (Exception e) {

                    }

                    break;
                case 3:
                    try {


                        Intent gallerIntent = new Intent(getApplicationContext(), MyGallary_Activity.class);
                        gallerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(gallerIntent);
                        finish();
                        overridePendingTransition(R.anim.push_up_in,
                                R.anim.push_up_out);
                    } catch (NoClassDefFoundError e) {
                    } catch (Exception e) {

                    }
                    break;
                case 4:
                    try {
                        // The link is Glob.package_name with this app's package name appended, the
                        // same suffix the share text uses.
                        Uri uri1 = Uri.parse(Glob.package_name + getApplicationContext().getPackageName());

                        Intent myAppLinkToMarket1 = new Intent(
                                Intent.ACTION_VIEW, uri1);
                        startActivity(myAppLinkToMarket1);
                        overridePendingTransition(R.anim.push_up_in,
                                R.anim.push_up_out);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    } catch (NullPointerException e) {

                    } catch (NoClassDefFoundError e) {
                    }
                    overridePendingTransition(R.anim.push_up_in,
                            R.anim.push_up_out);
                    break;

                default:
                    break;
            }

        }

    }


    @Override
    public void onBackPressed() {
        // Reuses the delete dialog layout with its title image swapped for the exit one;
        // cancelling or No keeps the app open.
        final Dialog dia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dia.setCancelable(true);
        dia.setContentView(R.layout.delete_mywork_dialog);
        ImageView dialog_title = (ImageView) dia.findViewById(R.id.dialog_title);
        dialog_title.setImageResource(R.drawable.exitdialog);

        Button byes = (Button) dia.findViewById(R.id.byes);
        Button bno = (Button) dia.findViewById(R.id.bno);
        byes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Plain action string, broadcast to any receiver registered for it before this
                // screen finishes.
                sendBroadcast(new Intent("ACTION_CLOSE"));
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            }

        });
        bno.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dia.dismiss();
            }
        });

        dia.show();
    }

//************************************* the method to check if the permission is allowed *****************************

    private boolean isReadStorageAllowed() {
        //Getting the permission status
        boolean cameraallowed = true;
        // Below Android 6 permissions are granted at install, so the result stays true. From
        // Android 6 on, both camera and storage write must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int resultstore = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //If permission is granted returning true
            if (result == PackageManager.PERMISSION_GRANTED && resultstore == PackageManager.PERMISSION_GRANTED)
                cameraallowed = true;
            else
                cameraallowed = false;


        }

        //If permission is not granted returning false
        return cameraallowed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is the camera permission given the request
        // order, so refusing storage alone brings up no dialog. An empty result counts as a
        // refusal.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                // permission refused: offer to open the app settings
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.permission_required)
                        .setPositiveButton(R.string.firepermission, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                openPermissionScreen();
                            }
                        })
                        .setNegativeButton(R.string.cancelpermission, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                dialog = builder.show();
            }
        }
    }

    public void checkAppPermissions() {

        // The request fires when any one of camera, storage write or storage read is missing.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {

            // All three are requested, also after a refusal, so the system dialog shows again;
            // after "don't ask again" the refusal returns at once and onRequestPermissionsResult
            // offers the settings screen.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        }
    }

    /**
     * Opens this app's details page in system settings, where refused permissions can be granted.
     * The package Uri selects the app, and NEW_TASK starts settings in its own task.
     */
    public void openPermissionScreen() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
