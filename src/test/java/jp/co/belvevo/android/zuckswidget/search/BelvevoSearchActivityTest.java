/*
 * Tests the search screen: a query typed in its edit text is sent as a VIEW intent to a search URL
 * and kept in a history that the screen lists newest first. Screens are opened through one held
 * ActivityController; open closes any earlier screen first, and close, also run after each test,
 * drives it through pause, stop and destroy. history binds every row of the list to read its
 * words. The tests cover ordering, deleting every entry, a voice result whose rows are reused, and
 * a blank query.
 */
package jp.co.belvevo.android.zuckswidget.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.belvevo.android.zuckswidget.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The search screen with its history. */
@RunWith(RobolectricTestRunner.class)
public class BelvevoSearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The screen open now, or null; open and close keep at most one at a time.
     */
    private ActivityController<BelvevoSearchActivity> controller;

    private BelvevoSearchActivity open() {
        return open(new Intent(app, BelvevoSearchActivity.class));
    }

    private BelvevoSearchActivity open(Intent intent) {
        // The earlier screen is closed before the new one is built, so the new screen reads the
        // history the earlier one wrote.
        close();
        controller = Robolectric.buildActivity(BelvevoSearchActivity.class, intent).setup();
        return controller.get();
    }

    /** Stopping releases the history database; the screen finishes itself. */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private void search(BelvevoSearchActivity activity, String words) {
        ((EditText) activity.findViewById(R.id.belvevo_search_editText)).setText(words);
        // The search button sends the words typed into the edit text.
        activity.findViewById(R.id.belvevo_search).performClick();
    }

    private static List<String> history(BelvevoSearchActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        List<String> words = new ArrayList<String>();
        // Each row is bound with no convert view, so every position is read from a fresh view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.belvevo_search_list_text)).getText().toString());
        }
        return words;
    }

    @Test
    public void twoSearchesOpenTheBrowserAndAreListedNewestFirst() throws Exception {
        BelvevoSearchActivity activity = open();
        search(activity, "apple");
        // Read from the application's shadow, so the intent is found whichever context started it.
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        // The words go in the q parameter, after a fixed ref=launcher.
        assertEquals("http://localhost:18480/search?ref=launcher&q=apple", first.getDataString());
        // History times have one-second steps.
        Thread.sleep(1100);
        // A leading space and a trailing ideographic space (U+3000) are trimmed, and the inner
        // space is encoded as +.
        search(activity, " green tea\u3000");
        assertEquals("http://localhost:18480/search?ref=launcher&q=green+tea",
                shadowOf(app).getNextStartedActivity().getDataString());

        // A new screen reads the history back, with the later search first.
        assertEquals(List.of("green tea", "apple"), history(open()));
    }

    @Test
    public void deletingTheHistoryEmptiesIt() {
        BelvevoSearchActivity activity = open();
        search(activity, "apple");
        search(activity, "pear");
        activity = open();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Each pass deletes the top row after confirming the dialog, then looks the list up again
        // in case deleting gave it a new adapter.
        while (list.getAdapter().getCount() > 0) {
            list.getAdapter().getView(0, null, list)
                    .findViewById(R.id.belvevo_search_list_delete_image).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling lets the deletion finish before the count is read again.
            ShadowLooper.idleMainLooper();
            list = (ListView) activity.findViewById(R.id.listview);
        }
        assertEquals(List.of(), history(open()));
    }

    @Test
    public void aRowThatShowedAVoiceWordShowsTheDeleteButtonForAHistoryWord() {
        search(open(), "apple");
        // Opened with SearchType voice, the screen starts a speech recognizer for a result.
        BelvevoSearchActivity activity = open(new Intent(app, BelvevoSearchActivity.class).putExtra("SearchType", "voice"));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The history adapter is kept before the voice result arrives, to bind a row of it later.
        ListAdapter historyList = list.getAdapter();
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(List.of("pear")));
        // The recognizer's answer, pear, is delivered to the intent the screen started, and the
        // list then shows the heard words.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, heard);

        View row = list.getAdapter().getView(0, null, list);
        // A row showing a heard word has its delete button hidden.
        assertEquals(View.GONE, row.findViewById(R.id.belvevo_search_list_delete_image).getVisibility());
        // The same row view, reused for a history word.
        row = historyList.getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.belvevo_search_list_delete_image).getVisibility());
    }

    @Test
    public void anEmptyQueryStartsNothing() {
        BelvevoSearchActivity activity = open();
        // Only spaces and ideographic spaces, so after trimming nothing is left: no browser is
        // started and nothing is stored.
        search(activity, " \u3000 ");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of(), history(open()));
    }
}
