/*
 * Loads an image from a URL on a background thread and shows it in an ImageView that has a
 * progress bar. A download first checks BitmapCache; otherwise it fetches the body with a GET
 * request, decodes it, rescales it on extra-high density screens and caches the outcome, null
 * included. Every failure path returns null, which onPostExecute turns into a placeholder
 * drawable. Downloads lock on the context, so tasks that share one context fetch one at a time.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.HttpException;
import org.apache.http.HttpStatus;

import com.sytanor.launcher.R;

public class ImageDownloadTask extends AsyncTask {
    ByteArrayOutputStream outputStream;
    BitmapFactory.Options opts = new BitmapFactory.Options();
    private ImageView imageView;
    private ProgressBar progressBar;
    /**
     * Filled from the default display in the constructor; only densityDpi is read later.
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    Context context;
    private String tag;
    
    public ImageDownloadTask( final ImageView imageView, final ProgressBar progressBar,
                                Context context ) {
        this.context = context;
        this.imageView = imageView;
        this.progressBar = progressBar;
        // The view's tag must be set before construction; its string form is kept so showBitmap
        // can tell whether the view was given another image in the meantime.
        this.tag = this.imageView.getTag().toString();
        
        this.opts.inPurgeable = true;
        ((WindowManager) context.getSystemService( Context.WINDOW_SERVICE ))
                .getDefaultDisplay().getMetrics( this.metrics );
    }
    
    protected Bitmap downloadBitmap( String... urls ) {
        synchronized( this.context ) {
            HttpURLConnection conn = null;
            try {
                // A stored null counts as a miss here, so a URL cached as failed is fetched again.
                Bitmap bitmap = BitmapCache.get( urls[0] );
                if ( bitmap == null ) {
                    if ( this.isCancelled() ) {
                        return null;
                    }
                    URL url = new URL( urls[0] );
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod( "GET" );


                    if ( this.isCancelled() ) {
                        return null;
                    }
                    conn.connect();
                    // Blocks until the response status arrives; cancellation is checked after each
                    // blocking step so that a cancelled task stops early.
                    int response = conn.getResponseCode();

                    if ( this.isCancelled() ) {
                        return null;
                    }

                    if ( response == HttpStatus.SC_OK ) {
                        InputStream is = conn.getInputStream();

                        try {
                            this.outputStream = new ByteArrayOutputStream();
                            int read = 0;
                            byte[] bytes = new byte[2048];
                            // Reads in 2048-byte chunks and checks for cancellation after each
                            // one.
                            while (( read = is.read( bytes) ) != -1 ) {
                                this.outputStream.write( bytes, 0, read );
                                if ( this.isCancelled() ) {
                                    return null;
                                }
                            }
                        }
                        catch( Exception e ) {
                            // A body cut off partway is not decoded or cached.
                            e.printStackTrace();
                            return null;
                        }

                        if ( this.isCancelled() ) {
                            return null;
                        }
                        bitmap = BitmapFactory.decodeByteArray( 
                                this.outputStream.toByteArray(),
                                0, this.outputStream.toByteArray().length,
                                this.opts );

                        // On extra-high density a decoded image is resized to 180x320, e.g. a
                        // 90x160 bitmap is scaled by 2 on both axes.
                        if ( bitmap != null && this.metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH ) {
                            Matrix matrix = new Matrix();
                            matrix.postScale( 180 / (float) bitmap.getWidth(),
                                    320 / (float) bitmap.getHeight() );
                            bitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, true );
                        }
                        // The decode result is cached even when it is null, as happens when the
                        // bytes are not an image.
                        BitmapCache.put( urls[0], bitmap );
                    }
                    else {
                        // bitmap is still null here, so a non-OK status is recorded in the cache
                        // as null before the exception turns into a null result.
                        BitmapCache.put( urls[0], bitmap );
                        throw new HttpException();
                    }
                }
                return bitmap;
            }
            catch( MalformedURLException e ) {
                // Each caught failure yields null, which the UI side shows as the placeholder.
                return null;
            }
            catch( SocketTimeoutException e ) {
                return null;
            }
            catch( IOException e ) {
                return null;
            }
            catch( HttpException e ) {
                return null;
            }
            finally {
                // Closes the connection and its stream on every way out.
                if ( conn != null ) {
                    conn.disconnect();
                }
            }
        }
    }
    
    /**
     * Runs on the UI thread; if the view's tag no longer equals the captured string, neither the
     * image nor the progress bar is touched.
     */
    protected void showBitmap( Bitmap result ) {
        if ( this.tag.equals( this.imageView.getTag() ) ) {
            if ( result != null ) {
                this.imageView.setImageBitmap( result );
            }
            else {
                this.imageView.setImageDrawable( 
                            this.context.getResources().getDrawable( 
                                    R.drawable.ic_contact_picture ) );
            }
            this.progressBar.setVisibility( View.GONE );
        }
    }
    
    /**
     * Runs on the worker thread; the URL to load is the first parameter.
     */
    @Override
    protected Object doInBackground( Object... params ) {
        return this.downloadBitmap( (String[]) params );
    }
    
    /**
     * AsyncTask calls this on the main thread only when the task was not cancelled.
     */
    @Override
    protected void onPostExecute( Object result ) {
        this.showBitmap((Bitmap) result );
    }
}
