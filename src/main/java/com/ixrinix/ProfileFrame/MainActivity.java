/*
 * The pick button starts the system picker with SELECT_PICTURE, and onActivityResult decodes the
 * chosen image into picked and shows it. The save button draws the frame over a copy of picked and
 * writes it as a PNG. picked is the state that links the two steps, and save refuses while it is
 * null.
 */
package com.ixrinix.ProfileFrame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor: a photo picked from the device shown under a frame, saved framed as a PNG into the
 * folder that the gallery pages through.
 */
public class MainActivity extends Activity {

    private static final int SELECT_PICTURE = 1;
    ImageView photo;
    Bitmap picked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        photo = (ImageView) findViewById(R.id.photo);
        findViewById(R.id.btnpick).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_PICTURE);
            }
        });
        findViewById(R.id.btnsave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes change nothing, so an earlier photo stays.
        if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK && data != null) {
            try {
                // decodeStream gives null for data that is not an image, which clears the view and
                // makes save ask for a photo again.
                picked = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                photo.setImageBitmap(picked);
            } catch (IOException e) {
                Toast.makeText(this, "Unable to open the picture", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void save() {
        if (picked == null) {
            Toast.makeText(this, "Pick a photo first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The frame is stretched over the whole photo, as on screen.
        Bitmap framed = picked.copy(Bitmap.Config.ARGB_8888, true);
        Drawable frame = getResources().getDrawable(R.drawable.frame);
        frame.setBounds(0, 0, framed.getWidth(), framed.getHeight());
        // Canvas accepts only a mutable bitmap, hence the mutable copy, which also leaves picked
        // unframed for another save.
        frame.draw(new Canvas(framed));
        File folder = new File("/sdcard/" + Glob.app_name);
        // A failed mkdirs shows up as the FileOutputStream's FileNotFoundException, an
        // IOException, and so as the save-failed toast.
        folder.mkdirs();
        // The millisecond timestamp gives each save its own name.
        File file = new File(folder, "frame_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 is ignored.
            framed.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Unable to save the picture", Toast.LENGTH_SHORT).show();
        }
    }
}
