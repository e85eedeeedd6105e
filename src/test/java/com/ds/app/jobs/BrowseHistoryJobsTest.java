/*
 * Covers the browse history reached from the me tab. Opening news details records them, the
 * history screen lists them newest first with one entry per article, and edit mode deletes the
 * selected rows or clears them all. The second test seeds the database with 500 rows and checks
 * what one more save leaves.
 */
package com.ds.app.jobs;

import static com.ds.app.jobs.LoginJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.ds.app.*;
import com.ds.app.act.MainTabActivity;
import com.ds.app.adapter.CmsBrowseAdapter;
import com.ds.app.database.*;
import com.ds.app.model.ContentCmsEntry;
import org.junit.Test;
import java.util.*;

/** The browse history. */
public class BrowseHistoryJobsTest extends PortalTestBase {

    /**
     * Returns the adapter's titles in List.toString form, e.g. "[b, a]", so the expected value can
     * be built by concatenation.
     */
    static String titles(RecyclerView list) {
        List<String> t = new ArrayList<>();
        ((CmsBrowseAdapter) list.getAdapter()).getData().forEach(e -> t.add(e.data.getTitle()));
        return t.toString();
    }

    @Test
    public void openedDetailsAreListedNewestFirstAndDeletedBySelection() throws Exception {
        login();
        MainTabActivity main = startMain().get();
        ListView news = NewsListJobsTest.list(NewsListJobsTest.tab(main, 0));
        // Header rows come before the news entries, so positions are offset by h.
        int h = news.getHeaderViewsCount();
        String first = ((ContentCmsEntry) news.getItemAtPosition(h)).getTitle(), second = ((ContentCmsEntry) news.getItemAtPosition(h + 1)).getTitle();
        for (int row : new int[]{1, 0, 1}) { // the second one again replaces its row
            news.performItemClick(null, h + row, 0);
            settle();
        }
        while (shadowOf(main).getNextStartedActivity() != null) ; // the detail pages
        tap(me(main), "我的足迹");
        Activity a = opened();
        RecyclerView list = a.findViewById(R.id.cms_browse_list);
        assertTrue(settle(() -> titles(list).equals("[" + second + ", " + first + "]")));
        TextView edit = a.findViewById(R.id.core_top_bar_right);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        a.findViewById(R.id.cms_browse_delete).performClick(); // nothing selected: nothing goes
        assertEquals(2, CmsBrowseManager.getAll().size());
        // The list is laid out first so that getChildAt(0) returns a row with its selection box.
        MePagesJobsTest.layout(list);
        list.getChildAt(0).findViewById(R.id.check_selected).performClick();
        a.findViewById(R.id.cms_browse_delete).performClick();
        // Deleting the selected newest row leaves only the first-opened article in both the list
        // and the database.
        assertEquals("[" + first + "] 1", titles(list) + " " + CmsBrowseManager.getAll().size());
        a.findViewById(R.id.cms_browse_clear).performClick();
        assertTrue(CmsBrowseManager.getAll().isEmpty() && a.findViewById(R.id.cms_browse_empty).isShown());
    }

    @Test
    public void overFiveHundredRowsTheTwoHundredOldestGo() {
        // Seeds 500 rows with ids 1 to 500.
        for (long i = 1; i <= 500; i++) CmsBrowseDataBase.getDataBase().getDao().insert(new CmsBrowse(i, new byte[0], i));
        ContentCmsEntry entry = new ContentCmsEntry();
        entry.setId(1000);
        CmsBrowseManager.save(entry);
        List<CmsBrowse> rows = CmsBrowseDataBase.getDataBase().getDao().getAll();
        // Worked numbers: 500 rows plus the new one passes the limit, ids 1 to 200 go and 301
        // remain; the new id 1000 is listed first and id 201 last, at index 300.
        assertEquals("301 1000 201", rows.size() + " " + rows.get(0).id + " " + rows.get(300).id);
    }
}
