package com.pelvalio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a background image with the system picker and keeps it at a screen's fixed file.
 */
public class InputPhotoUtil {
    public static final int REQUEST_PHOTO = 1001;

    public static void inputPhotoBackground(Context context, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    /**
     * For a picked image, writes it to the file of uri, shows it and returns true; a cancelled pick
     * brings no data, changes nothing and returns false.
     */
    public static boolean OnInputPhotoResult(int requestCode, Intent data, Activity activity, Context context, Uri uri, ImageView imageView) {
        // Results with other request codes, and cancelled picks, are left alone.
        if (requestCode != REQUEST_PHOTO || data == null || data.getData() == null) {
            return false;
        }
        // try-with-resources closes both streams, even when the copy fails.
        try (InputStream in = context.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(uri.getPath())) {
            byte[] buffer = new byte[8192];
            // The copy uses 8 KB chunks and stops when read returns -1 at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // This returns false so the caller does not mark the record custom.
            return false;
        }
        // The preview is decoded from the written file, so it shows what the widget will read.
        imageView.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        return true;
    }
}
