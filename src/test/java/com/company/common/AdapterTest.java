/*
 * Drives the adapters through a real RecyclerView or ViewPager laid out at a fixed size and
 * compares the rows shown. shownRows attaches an adapter only when it changes and lays the list
 * out again. It then reads each row's text1 and adds "+" for rows inflated from the two-line
 * layout, the only one with text2. The tests cover multi-type binding, header rows, header and
 * footer rows with click positions, list edits under a header, empty and load-more rows, and pager
 * pages.
 */
package com.company.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.company.common.ui.adapter.CachedViewHolder;
import com.company.common.ui.adapter.CachedViewPagerAdapter;
import com.company.common.ui.adapter.HeaderFooterRecyclerAdapter;
import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBMultiAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /**
     * Only TWO_LINE_ROW has a text2 view, which shownRows marks with "+".
     */
    private static final int ROW = android.R.layout.simple_list_item_1;
    private static final int TWO_LINE_ROW = android.R.layout.simple_list_item_2;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new test instance per method, so each test gets its own activity and list.
     */
    private final RecyclerView list = new RecyclerView(activity);

    private List<String> shownRows(RecyclerView.Adapter<?> adapter) {
        if (list.getAdapter() != adapter) { // the same adapter is laid out again, as after its notify calls
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
        }
        // A 2000-pixel-tall list fits every row in these tests, so all of them are laid out and
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row needs a text1 view or this throws, which is why the header below is given
            // that id.
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText()
                    + (row.findViewById(android.R.id.text2) != null ? "+" : ""));
        }
        return rows;
    }

    @Test
    public void rbAdaptersBindEachItemAtItsPositionInItsTypesLayout() {
        RBMultiAdapter<String> multi = new RBMultiAdapter<String>(activity, Arrays.asList("短", "长标题", "短")) {
            protected void onInflateItemType() {
                addItemType(1, ROW);
                addItemType(3, TWO_LINE_ROW);
            }

            // Length picks the layout: "短" is 1 and gets ROW, while "长标题" is 3 and gets
            // TWO_LINE_ROW, hence "长标题1+".
            public int getItemType(String item, int position) {
                return item.length();
            }

            protected void onInflateData(RBViewHolder holder, String item, int position) {
                holder.bindText(android.R.id.text1, item + position);
            }
        };
        assertEquals("[短0, 长标题1+, 短2]", shownRows(multi).toString());

        RBAdapter<String> single = new RBAdapter<String>(activity, Arrays.asList("a", "b"), ROW) {
            protected void onInflateData(RBViewHolder holder, String item, int position) {
                holder.bindText(android.R.id.text1, item + position);
            }
        };
        TextView header = new TextView(activity);
        header.setId(android.R.id.text1);
        header.setText("header");
        single.addHeaderView(header);
        // The header comes first, yet the items keep positions 0 and 1, so positions count items
        // only.
        assertEquals("[header, a0, b1]", shownRows(single).toString());
    }

    @Test
    public void headerFooterAdapterAddsHeaderAndFooterRows() {
        final List<Integer> clicked = new ArrayList<>();
        HeaderFooterRecyclerAdapter<String> adapter = new HeaderFooterRecyclerAdapter<String>(activity, Arrays.asList("x", "y"), ROW) {
            protected void onBindItem(CachedViewHolder holder, String item, int position) {
                holder.bindText(android.R.id.text1, item + position);
            }

            protected void onBindHeader(CachedViewHolder holder) {
                holder.bindText(android.R.id.text1, "头");
            }

            protected void onBindFooter(CachedViewHolder holder) {
                holder.bindText(android.R.id.text1, "尾");
            }
        };
        adapter.setHeaderLayout(ROW).setFooterLayout(TWO_LINE_ROW).setOnItemClickListener((view, type, position) -> clicked.add(position));
        assertEquals("[头, x0, y1, 尾+]", shownRows(adapter).toString());
        // Child 2 is the row for y, so its click reports item position 1, not adapter position 2.
        list.getChildAt(2).performClick();
        assertEquals("[1]", clicked.toString());
    }

    @Test
    public void headerFooterAdapterChangesLandUnderTheHeader() {
        // The single-item constructor starts the list with one item.
        HeaderFooterRecyclerAdapter<String> adapter = new HeaderFooterRecyclerAdapter<String>(activity, "屏幕", ROW) {
            protected void onBindItem(CachedViewHolder holder, String item, int position) {
                holder.bindText(android.R.id.text1, item);
            }

            protected void onBindHeader(CachedViewHolder holder) {
                holder.bindText(android.R.id.text1, "头");
            }
        };
        adapter.setHeaderLayout(ROW);
        // With no item animator, removed rows leave the layout at once instead of lingering as
        // children while they animate out.
        list.setItemAnimator(null);
        shownRows(adapter);
        adapter.add("电池");
        assertEquals("[头, 屏幕, 电池]", shownRows(adapter).toString());
        adapter.insert(0, "主板");
        assertEquals("[头, 主板, 屏幕, 电池]", shownRows(adapter).toString());
        // removeAt counts items, not rows: index 1 of [主板, 屏幕, 电池] is 屏幕, leaving [主板, 电池] before
        // 主板 is removed by value.
        adapter.removeAt(1);
        adapter.removeItem("主板");
        assertEquals("[头, 电池]", shownRows(adapter).toString());
        adapter.clear();
        // Clearing the items keeps the header.
        assertEquals("[头]", shownRows(adapter).toString());
    }

    private HeaderFooterRecyclerAdapter<String> statusRowsAdapter() {
        // The cast picks the single-item constructor; a null item leaves the list empty, as the
        // first check of the test below shows.
        return new HeaderFooterRecyclerAdapter<String>(activity, (String) null, ROW) {
            protected void onBindItem(CachedViewHolder holder, String item, int position) {
                holder.bindText(android.R.id.text1, item);
            }

            protected void onBindEmpty(CachedViewHolder holder) {
                holder.bindText(android.R.id.text1, "空");
            }

            protected void onBindLoadMore(CachedViewHolder holder) {
                holder.bindText(android.R.id.text1, "更多");
            }
        };
    }

    @Test
    public void headerFooterAdapterSwapsItsEmptyAndLoadMoreRowsAsTheListFillsAndEmpties() {
        HeaderFooterRecyclerAdapter<String> withEmpty = statusRowsAdapter().setEmptyLayout(ROW);
        // With no items only the empty row shows; adding one replaces it.
        assertEquals("[空]", shownRows(withEmpty).toString());
        withEmpty.add("屏幕");
        assertEquals("[屏幕]", shownRows(withEmpty).toString());

        HeaderFooterRecyclerAdapter<String> withLoadMore = statusRowsAdapter().setLoadMoreLayout(ROW);
        withLoadMore.add("屏幕");
        assertEquals("[屏幕, 更多]", shownRows(withLoadMore).toString());
        withLoadMore.clear();
        // The load-more row appears only after items; with no items and no empty layout, nothing
        // shows.
        assertEquals("[]", shownRows(withLoadMore).toString());
    }

    @Test
    public void cachedViewPagerAdapterBindsEachPageItShows() {
        final List<String> pages = Arrays.asList("屏幕", "电池");
        CachedViewPagerAdapter adapter = new CachedViewPagerAdapter() {
            public View createView(int position) {
                return new TextView(activity);
            }

            public void bindView(View view, int position) {
                ((TextView) view).setText(pages.get(position));
            }

            public int getCount() {
                return pages.size();
            }
        };
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        // Measuring makes the pager create its pages. With its default of one page kept on each
        // side of the current one, page 1 is built and bound while page 0 is shown.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertEquals("电池", ((TextView) adapter.getCachedView(1)).getText().toString());
    }
}
