/*
 * Fetches the recommended-theme feed in the background and hands the parsed list to
 * ChangeThemeRecommendFragment. doInBackground downloads the URL given as the first parameter into
 * a memory buffer, and ThemeManager.parseThemes then reads ThemeInfo entries from that text.
 * onPostExecute, on the UI thread, stores the list in fragment.recommendList and then calls
 * populateList. A caught network or parse error leaves an empty or partly filled list instead of
 * failing the task.
 */
package com.sytanor.launcher;

import android.app.SearchManager;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Xml;

import app.icon.resources.ThemeManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecommendLoadTask extends AsyncTask implements SearchManager.OnCancelListener {

	HttpURLConnection connection;
	
	final ChangeThemeRecommendFragment fragment;
	
	public RecommendLoadTask(ChangeThemeRecommendFragment fragment) {
		super();
		
		this.fragment = fragment;
	}
	
	protected List loadThemes(String... params) {
		DefaultHttpClient client = new DefaultHttpClient();
		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		
		try {
			URL url = new URL(params[0]);
			HttpResponse response = client.execute(new HttpGet(url.toString()));
			// The whole response body is held in memory before any parsing starts.
			response.getEntity().writeTo(buffer);
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		
		XmlPullParser parser = Xml.newPullParser();
		List list = new ArrayList();
		
		try {
			// ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
			parser.setInput(new StringReader(buffer.toString()));
			
			// parseThemes appends to list, so entries read before an error stay in the result.
			ThemeManager.parseThemes(list, parser);
			
		} catch (XmlPullParserException e) {
			
		} catch (PackageManager.NameNotFoundException e) {
			
		} catch (IOException e) {
        	
        } finally {
        	try {
        		buffer.close();
            } catch (IOException e) {
            	
            }
        }
		
		return list;
	}

	protected void showResults(List result) {
		// Reached through onPostExecute, so this runs on the UI thread.
		fragment.recommendList = result;
		
		fragment.populateList();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The varargs arrive as Object[]; the cast holds when the task was started with a
		// String[], and the URL is element 0.
		return loadThemes((String[])params);
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	protected void onPostExecute(Object result) {
		showResults((List)result);
	}

	@Override
	protected void onPreExecute() {
		
	}

}
