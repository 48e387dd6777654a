/*
 * Shows each entry of the app's folder on external storage as a swipeable full-screen page, with
 * share and delete actions for the page in view, plus banner and interstitial ads. onCreate lists
 * the folder once into parallel path and name arrays. The pager adapter decodes each page's bitmap
 * from those paths. The page listener records the shown index in Glob.my_gallary_pos, which the
 * share and delete handlers use as an index into the same path array. Deleting restarts the
 * activity rather than editing the arrays, so the list is rebuilt from disk. A background task
 * builds a grid adapter from the arrays while a progress dialog is shown.
 */
package com.ixrinix.ProfileFrame;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class MyGallary_Activity extends Activity {

    /**
     * Absolute paths of the folder's entries in listFiles order; an index here is the same page
     * position the pager, share and delete use. It is null until onCreate has listed the folder.
     */
    private String[] FilePathStrings;
    ArrayList<String> imageList = new ArrayList<>();
    JazzyViewPager fullimage;
    /**
     * Entry names, index-aligned with FilePathStrings; they are only handed to the grid adapter.
     */
    private String[] FileNameStrings;
    private File[] listFile;
    ImageView back, noimageavalible;
    GridViewAdapter adapter;
    RelativeLayout bottumbar, layout, layout1;
    ImageView deleteimage, shareimage;
    File file;
    int imagepostion;
    AdRequest adRequest, adRequest1;
    ImageView home;
    private InterstitialAd interstitial;


    /**
     * Called when the activity is first created.
     */
    @SuppressLint("SdCardPath")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mygallary_activity);
        // Holder for the banner; it is set to GONE when offline, so the layout reserves no space
        // for it.
        layout = (RelativeLayout) findViewById(R.id.adView1);


        adRequest = new AdRequest.Builder().build();
        adRequest1 = new AdRequest.Builder().build();
        try {
            // The banner is built in code only when a network is active or connecting. Any failure
            // while setting it up is ignored, so the gallery still opens.
            if (isOnline()) {

                layout.setVisibility(View.VISIBLE);
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(Glob.banner);
                layout.addView(adView);
                adView.loadAd(adRequest);
            } else {
                layout.setVisibility(View.GONE);
            }
        } catch (Exception e1) {

        }


        // One try block covers view lookup, folder listing and pager setup. If storage is not
        // mounted, file stays null, file.isDirectory throws, and the catches below swallow it,
        // skipping the rest of this block including the adapter.
        try {

            noimageavalible = (ImageView) findViewById(R.id.noimageavalible);
            bottumbar = (RelativeLayout) findViewById(R.id.rightshare);
            shareimage = (ImageView) findViewById(R.id.btnshare);
            deleteimage = (ImageView) findViewById(R.id.btndelete);
            fullimage = (JazzyViewPager) findViewById(R.id.mygallery_pager);
            // The action bar stays hidden until the listing shows at least one entry.
            bottumbar.setVisibility(View.GONE);


            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(MyGallary_Activity.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
            } else {
                // Fixed path under /sdcard named after the app; mkdirs creates it on first run and
                // leaves an existing folder as it is.
                file = new File("/sdcard/" + Glob.app_name);
                file.mkdirs();
            }
            if (file.isDirectory()) {
                // listFiles gives entries in no guaranteed order and includes subdirectories as
                // well as files. The arrays keep that order, so page indexes follow it.
                listFile = file.listFiles();
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];
                for (int i = 0; i < listFile.length; i++) {
                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();
                }

            }
            // An empty folder shows the placeholder image. Otherwise Glob.my_gallary_pos is reset
            // to 0, because the page listener is only attached further down and reports nothing
            // for the first page.
            if (FilePathStrings.length == 0) {
                noimageavalible.setVisibility(View.VISIBLE);
                bottumbar.setVisibility(View.GONE);
            } else {
                final int imageStartPosition = 0;
                imagepostion = imageStartPosition;
                Glob.my_gallary_pos = imageStartPosition;
                BitmapFactory.decodeFile(FilePathStrings[imageStartPosition]);
                noimageavalible.setVisibility(View.GONE);
                bottumbar.setVisibility(View.VISIBLE);
            }
            // Must run after the arrays are filled, since it reads FilePathStrings.length; with 3
            // files the adapter reports 3 pages.
            setupJazziness(JazzyViewPager.TransitionEffect.FlipHorizontal);

            // Started only after the arrays exist, because doInBackground passes them to the grid
            // adapter.
            new Mywork().execute();

        } catch (NullPointerException e1) {
        } catch (ArrayIndexOutOfBoundsException e) {

        } catch (NoClassDefFoundError e1) {
        } catch (Exception e1) {

        }
        // The interstitial loads with the same request object as the banner and shows itself as
        // soon as loading finishes; a failed load does nothing.
        try {
            interstitial = new InterstitialAd(this);

            interstitial.setAdUnitId(Glob.full);
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {

                    if (interstitial.isLoaded()) {

                        interstitial.show();
                    }
                }

                public void onAdFailedToLoad(int errorCode) {
                }
            });

        } catch (Exception e) {
        }

        shareimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The text extra joins Glob.app_name, Glob.package_name and this package name with
                // no separator. The image goes as a stream through a chooser, so the user picks
                // the target app.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // The file at the page last reported by onPageSelected, as a content Uri from the
                // manifest's FileProvider that the receiving app may read.
                Uri imageUri = FileProvider.getUriForFile(MyGallary_Activity.this, getPackageName() + ".fileprovider", new File(FilePathStrings[Glob.my_gallary_pos]));
                // Without this flag the receiving app could not open the content Uri.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + Glob.package_name + getApplicationContext().getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Share image using"));
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

            }
        });
        // Asks for confirmation in a translucent full-screen dialog first. Cancelling through back
        // or the No button leaves the file and the page position unchanged.
        deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dia = new Dialog(MyGallary_Activity.this, android.R.style.Theme_Translucent_NoTitleBar);
                dia.setCancelable(true);
                dia.setContentView(R.layout.delete_mywork_dialog);

                Button byes = (Button) dia.findViewById(R.id.byes);
                Button bno = (Button) dia.findViewById(R.id.bno);
                byes.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        // After the file is deleted a new gallery starts and this one closes with
                        // its dialog, so the file list is read fresh. The media scan broadcast
                        // makes the media store drop its entry for the file.
                        Intent i = new Intent(getApplicationContext(), MyGallary_Activity.class);
                        File file = new File(FilePathStrings[Glob.my_gallary_pos]);


                        // delete reports failure only through its return value, which is ignored
                        // here; the restarted gallery then still lists the file.
                        file.delete();


                        startActivity(i);
                        dia.dismiss();
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File f = new File(FilePathStrings[Glob.my_gallary_pos]);
                        Uri contentUri = Uri.fromFile(f);
                        mediaScanIntent.setData(contentUri);
                        getApplicationContext().sendBroadcast(mediaScanIntent);


                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                    }

                });

                bno.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        dia.dismiss();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                });

                dia.show();
            }
        });

        fullimage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {


            }

            // Keeps Glob.my_gallary_pos on the page shown, which share and delete read; onCreate
            // sets it to the first page.
            public void onPageSelected(int position) {
                Glob.my_gallary_pos = position;
            }
        });


    }

    /**
     * True when an active network exists and is connected or connecting. getActiveNetworkInfo
     * returns null with no network, and the first test catches that before the second call.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService
                (Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Sets the page transition and attaches the adapter only when there is at least one file. With
     * none, the pager stays empty and the action bar hidden. The page margin of 30 applies in
     * either case.
     */
    private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
        fullimage.setTransitionEffect(effect);
        if (FilePathStrings.length != 0) {
            fullimage.setAdapter(new MainAdapter());
            bottumbar.setVisibility(View.VISIBLE);
        }
        fullimage.setPageMargin(30);

    }

    /**
     * Builds one ImageView per path, decoding the whole file each time a page is created. The
     * pager destroys pages far from the current one, so a bitmap is decoded again when its page
     * comes back into range.
     */
    private class MainAdapter extends PagerAdapter {

        public Object instantiateItem(ViewGroup container, int position) {
            ImageView frame = new ImageView(MyGallary_Activity.this);
            Bitmap bmp = BitmapFactory.decodeFile(FilePathStrings[position]);
            frame.setImageBitmap(bmp);
            container.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Registers the view under its position, so destroyItem can find it again by position
            // rather than through the object it is passed.
            fullimage.setObjectForPosition(frame, position);
            return frame;
        }

        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView(fullimage.findViewFromObject(position));
        }

        public int getCount() {
            // The page count equals the number of folder entries, so page n shows
            // FilePathStrings[n].
            return FilePathStrings.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // A page may be wrapped in an OutlineContainer whose first child is the ImageView
            // returned by instantiateItem. Matching either form lets the pager pair its views with
            // items.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }
        }

    }

    /**
     * Back goes to the start screen instead of the previous activity. CLEAR_TOP reuses an existing
     * Start_Activity in the task and drops the activities above it.
     */
    @Override
    public void onBackPressed() {

        Intent j = new Intent(getApplicationContext(), Start_Activity.class);
        j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(j);
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    /**
     * Builds the grid adapter off the UI thread while an indeterminate, non-cancelable progress
     * dialog is shown. onPostExecute dismisses the dialog on the UI thread once construction ends,
     * whether or not it threw.
     */
    private class Mywork extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(MyGallary_Activity.this, "Loding Image", "Please wait...", true);
            super.onPreExecute();
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        @Override
        protected Void doInBackground(Void... params) {


            try {
                // Any exception from the constructor is swallowed, which leaves the adapter field
                // null.
                adapter = new GridViewAdapter(MyGallary_Activity.this, FilePathStrings, FileNameStrings);
            } catch (IllegalStateException e) {
            } catch (NumberFormatException e) {
            } catch (NullPointerException e) {


            } catch (Exception e) {
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            super.onPostExecute(result);
        }

    }


}
