/*
 * Loads one news-row image off the UI thread and puts it into its ImageView. The background step
 * takes the bitmap from BitmapCache, or downloads and decodes it from the URL and then caches it.
 * The UI step shows it only if the view still carries the tag it had when the task was created, so
 * a row reused for another item is left alone.
 */
package com.sytanor.launcher.nos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import app.image.BitmapCache;

class ImageLoadTask extends AsyncTask {

    final NewsActivity activity;

    private ImageView imageView;

    private String expectedTag;

    public ImageLoadTask(final NewsActivity activity, final ImageView imageView) {
        super();
        this.activity = activity;
        this.imageView = imageView;
        // The tag must be set before construction, since a null tag throws here; NewsAdapter sets
        // it to the item's id.
        this.expectedTag = imageView.getTag().toString();
    }

    protected Bitmap loadBitmap(final String... strUrls) {
        synchronized (this) {
            try {
                // A cache hit skips the network; a miss downloads the image and stores the decoded
                // result under the same URL key.
                Bitmap bm = BitmapCache.get(strUrls[0]);
                if (bm == null) {
                    // A malformed or empty URL, or a failed read, lands in the catch blocks and
                    // the method returns null.
                    URL imgUrl = new URL(strUrls[0]);
                    InputStream in = (InputStream)imgUrl.getContent();
                    bm = BitmapFactory.decodeStream(in);
                    in.close();
                    BitmapCache.put(strUrls[0], bm);
                }

                return bm;

            } catch (MalformedURLException e) {
                // 無視します
            } catch (IOException e) {
                // 無視します
            }

            return null;
        }
    }

    protected void showBitmap(final Bitmap bm) {
        // Skip if the view has been recycled for another item
        Object tag = imageView.getTag();
        if (expectedTag.equals(tag)) {
            if (bm != null) {
                imageView.setImageBitmap(bm);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return loadBitmap((String[])params);
    }

    @Override
    protected void onPostExecute(final Object result) {
        showBitmap((Bitmap)result);
    }
}
