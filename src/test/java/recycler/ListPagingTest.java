/*
 * Tests EndlessScrollListener's page requests and SpacingItemDecoration's offsets on a real
 * RecyclerView with a LinearLayoutManager. The shared adapter reports `rows` blank rows, each 100
 * px high. list() lays them out in a 300×500 viewport, so 20 rows make 2000 px of content. After
 * each data or position change, the tests call layout() again so the children match.
 */
package recycler;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import decoration.SpacingItemDecoration;

/**
 * Paged lists: the next page is asked for once near the end, again only after it arrived, and
 * from page 1 after a reset; rows are spaced apart but the last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPagingTest {

    /**
     * Mutable so a test can grow the data set; getItemCount reads it on every call.
     */
    private int rows = 20;
    /**
     * Pages passed to onLoadMore, in call order.
     */
    private final List<Integer> pages = new ArrayList<>();

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            // The fixed 100 px height makes scroll distances map to row counts.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return rows;
        }
    };

    private RecyclerView list() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // EXACTLY specs make the list exactly 300×500 regardless of content.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);
    }

    @Test
    public void nextPageIsAskedOncePerArrivedPageAndFromOneAfterReset() {
        RecyclerView list = list();
        EndlessScrollListener listener = new EndlessScrollListener((LinearLayoutManager) list.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pages.add(page);
                // The reported total must equal the adapter's current count at the time of the
                // request.
                assertEquals(rows, totalItemsCount);
            }
        };
        list.addOnScrollListener(listener);

        // After 100 px, the list is far from the end of 2000 px, so no page is asked for.
        list.scrollBy(0, 100);
        assertEquals(List.of(), pages);
        list.scrollBy(0, 2000);
        list.scrollBy(0, 100);
        // Both scrolls reach the end, yet only one request for page 1 is expected, because no new
        // page has arrived.
        assertEquals(List.of(1), pages);

        // Doubling the rows stands for page 1 arriving; only after that does a scroll to the end
        // ask for page 2.
        rows = 40;
        adapter.notifyDataSetChanged();
        layout(list);
        list.scrollBy(0, 5000);
        assertEquals(List.of(1, 2), pages);

        // After resetState, numbering restarts, so the next request is page 1 again.
        listener.resetState();
        list.scrollToPosition(0);
        layout(list);
        list.scrollBy(0, 5000);
        list.scrollBy(0, -10);
        assertEquals(List.of(1, 2, 1), pages);
    }

    @Test
    public void rowsAreSpacedBelowButTheLast() {
        RecyclerView list = list();
        list.addItemDecoration(new SpacingItemDecoration(8));
        layout(list);
        Rect offsets = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(0), offsets);
        // 108 = the 100 px row plus 8 px of spacing below the first row.
        assertEquals(108, offsets.height());
        // Scrolling to the last position and laying out again brings that row on screen, so
        // findViewByPosition finds it.
        list.scrollToPosition(rows - 1);
        layout(list);
        View last = list.getLayoutManager().findViewByPosition(rows - 1);
        list.getDecoratedBoundsWithMargins(last, offsets);
        // The last row gets no spacing, so its bounds stay at the plain 100 px.
        assertEquals(100, offsets.height());
    }
}
