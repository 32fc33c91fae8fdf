package jobs;

import static org.junit.Assert.*;
import static apiserver.ApiServer.received;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import alo360.vn.aloloader.R;
import alo360.vn.aloloader.components.MyCanvasView;
import alo360.vn.aloloader.data.models.entities.Product;
import alo360.vn.aloloader.data.local.daos.DatabaseHelper;
import alo360.vn.aloloader.views.ProductDetailActivity;
import alo360.vn.aloloader.views.ProductViewerActivity;
import app.device.AppHelper;
import app.ui.adapter.ProductAdapter;
import app.network.DeviceRepository;
import repository.ProductTypeRepository;
import testing.AppTest;

/** Catalogue (account shop, DisplayType false) and product detail, on a 1280 px wide screen. */
@Config(qualifiers = "w1280dp-h3000dp-mdpi")
public class CatalogueTest extends AppTest {
    /** Lets the network, executors and players work in real time while the main looper's clock moves on. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 100);
    }

    private static String str(int id) {
        // Expected texts go through AppHelper's language lookup rather than Context.getString.
        return AppHelper.getStringInLanguage(id);
    }

    /**
     * Depth-first search that returns the first TextView, this view included, whose text equals
     * text exactly, or null. Callers dereference the result, so a missing text shows up as a
     * NullPointerException.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        // The instanceof test in the loop condition makes leaf views skip the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of the rows' labels (type names, or group headers that are shown). */
    private static List<String> labels(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row is expected to have a labelText view; a row without one throws here.
            TextView label = list.getChildAt(i).findViewById(R.id.labelText);
            // Hidden labels are dropped, so a group whose header is hidden adds nothing to the
            // list.
            if (label.getVisibility() == View.VISIBLE) out.add(label.getText().toString());
        }
        return out;
    }

    private ProductViewerActivity catalogue() throws Exception {
        // A one-element array, because the callback lambda cannot assign a local variable.
        boolean[] in = {false};
        DeviceRepository.getInstance().login("shop", "shop123", (ok, message) -> in[0] = ok);
        // A failed login leaves in[0] false, so the wait ends without success.
        await(() -> in[0]);
        ProductViewerActivity a = Robolectric.buildActivity(ProductViewerActivity.class).setup().get();
        RecyclerView groups = a.findViewById(R.id.items_list);
        await(() -> groups.getChildCount() == 3);
        return a;
    }

    private static View tile(ProductViewerActivity a, String name) {
        // The tile is the parent of the view showing the product name.
        return (View) find(a.findViewById(R.id.items_list), name).getParent();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ActivityController<ProductDetailActivity> shown;

    private ProductDetailActivity detail(String name) throws Exception {
        ProductViewerActivity a = catalogue();
        tile(a, name).findViewById(R.id.clickArea).performClick();
        // The click only records the intent in the shadow; the detail screen has to be built from
        // that intent here.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        shown = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        ProductDetailActivity d = shown.get();
        assertEquals(name, ((Toolbar) d.findViewById(R.id.toolbar)).getTitle());
        return d;
    }

    /** Whole seconds the auto-back countdown shows, "119s" giving 119. */
    private static int left(ProductDetailActivity d) {
        // Looks up titleText anywhere in the window. While the drawing overlay is open the text is
        // empty and parseInt would throw.
        return Integer.parseInt(text(d.getWindow().getDecorView(), R.id.titleText).replace("s", ""));
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now, with meta state 0; dispatchTouchEvent sends the
        // event through the view's touch handling.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void catalogueLoadsSortedTypesAndGroupedTiles() throws Exception {
        ProductViewerActivity a = catalogue();
        assertEquals("shop", received("GetProductTypeList").get(0).get("UserName"));
        // The first product request asks for every type, with an empty ProTypeID.
        assertEquals("", received("GetProductByTypeID").get(0).get("ProTypeID"));
        assertEquals(3, ProductTypeRepository.getInstance().getTypes().size());
        // Products are also saved to the database; type T2 holds Strawberry cake.
        assertEquals("Strawberry cake", DatabaseHelper.getInstance().productDao().findByTypeId("T2").getProductName());
        // the server lists Drinks before Cakes; the "all products" row comes first
        assertEquals(Arrays.asList(str(R.string.allProducts), "Cakes", "Drinks", "Snacks"), labels(a.findViewById(R.id.details_list)));
        // "others" (met second) goes last
        RecyclerView groups = a.findViewById(R.id.items_list);
        // Each header reads the group name, two spaces and the count in parentheses.
        assertEquals(Arrays.asList("Hot drinks  (3)", "Cold drinks  (1)", str(R.string.others) + "  (1)"), labels(groups));
        RecyclerView grid = groups.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The screen is 1280 dp at mdpi, so 1280 px; 1280 / 3 = 426, and less 50 gives 376 px per
        // tile.
        assertEquals(1280 / 3 - 50, grid.getChildAt(0).getWidth());
        assertEquals("Our menu", ((TextView) a.findViewById(R.id.subtitle_view)).getText().toString());
        // The header image loads asynchronously, hence the wait.
        await(() -> ((ImageView) a.findViewById(R.id.image_view)).getDrawable() != null);

        View plain = tile(a, "Coffee"), discounted = tile(a, "Green tea"), free = tile(a, "Iced latte");
        // Only the start of the price is checked; 30.000 uses a dot to group thousands.
        assertTrue(text(plain, R.id.price).startsWith("30.000"));
        assertEquals(View.GONE, plain.findViewById(R.id.oldPrice).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.discount).getVisibility());
        // 22.500 is 25.000 less the 10% the badge shows: 25,000 × 0.9 = 22,500.
        assertTrue(text(discounted, R.id.price).startsWith("22.500"));
        assertTrue(text(discounted, R.id.oldPrice).startsWith("25.000"));
        assertTrue((((TextView) discounted.findViewById(R.id.oldPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("-10%", text(discounted, R.id.discount));
        // With no price, the tile hides both the price and the badge.
        assertEquals(View.GONE, free.findViewById(R.id.price).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.discount).getVisibility());

        // A tile that showed a picture, bound again to a product without one, shows none
        ImageView picture = plain.findViewById(R.id.image);
        await(() -> picture.getDrawable() != null);
        RecyclerView tiles = (RecyclerView) plain.getParent();
        Product none = new Product();
        none.setProductName("Water");
        ((ProductAdapter.ProductViewHolder) tiles.getChildViewHolder(plain)).bind(none);
        assertNull(picture.getDrawable());
        assertNull(((ImageView) plain.findViewById(R.id.background)).getDrawable());
    }

    @Test
    public void choosingTypeReloadsAndHeadersFold() throws Exception {
        ProductViewerActivity a = catalogue();
        RecyclerView types = a.findViewById(R.id.details_list), groups = a.findViewById(R.id.items_list);
        ((View) find(types, "Cakes").getParent()).performClick();
        // Waits both for the second request and for the list to shrink to a single group.
        await(() -> received("GetProductByTypeID").size() == 2 && groups.getChildCount() == 1);
        assertEquals("T2", received("GetProductByTypeID").get(1).get("ProTypeID"));
        // a lone "others" group shows no header
        assertEquals(List.of(), labels(groups));
        // That single group holds one tile.
        assertEquals(1, ((RecyclerView) groups.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount());

        ((View) find(types, "Drinks").getParent()).performClick();
        // Waits until both drink groups show their headers.
        await(() -> received("GetProductByTypeID").size() == 3 && labels(groups).size() == 2);
        assertEquals("T1", received("GetProductByTypeID").get(2).get("ProTypeID"));
        assertEquals(Arrays.asList("Hot drinks  (3)", "Cold drinks  (1)"), labels(groups));

        View header = groups.getChildAt(0).findViewById(R.id.labelText), grid = groups.getChildAt(0).findViewById(R.id.recyclerView);
        // Clicking a header folds its grid; a second click unfolds it, each checked after one
        // looper second.
        header.performClick();
        idle(1);
        assertEquals(View.GONE, grid.getVisibility());
        header.performClick();
        idle(1);
        assertEquals(View.VISIBLE, grid.getVisibility());

        // a type without products says so
        ((View) find(types, "Snacks").getParent()).performClick();
        TextView empty = a.findViewById(R.id.title_view);
        // A type with no products makes title_view visible with the noData text.
        await(() -> received("GetProductByTypeID").size() == 4 && empty.getVisibility() == View.VISIBLE);
        assertEquals(str(R.string.noData), empty.getText().toString());
    }

    @Test
    public void refreshReloadsAndFiveTapsOpenAdminMenu() throws Exception {
        ProductViewerActivity a = catalogue();
        RecyclerView groups = a.findViewById(R.id.items_list);
        ((View) find(a.findViewById(R.id.details_list), "Cakes").getParent()).performClick();
        await(() -> groups.getChildCount() == 1);
        // The refresh logs in again and, since the account is still a catalogue, reloads the types
        // and all products.
        a.findViewById(R.id.action_button).performClick();
        // logs in again for DisplayType; still the catalogue, so it reloads everything
        await(() -> received("GetProductTypeList").size() == 2 && groups.getChildCount() == 3);
        assertEquals(2, received("LoginUseMultipleApp").size());
        // The reload's request, the third overall, asks for all types again, although Cakes was
        // chosen before.
        assertEquals("", received("GetProductByTypeID").get(2).get("ProTypeID"));
        assertFalse(a.isFinishing());

        View title = a.findViewById(R.id.subtitle_view);
        // The loading dialog stays the latest one until the fifth tap on the subtitle.
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 4; i++) title.performClick();
        assertSame(loading, ShadowDialog.getLatestDialog());
        title.performClick();
        // The fifth tap opens a new dialog, the admin menu.
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void imageDetailCountsDownAndTouchRestarts() throws Exception {
        ProductDetailActivity d = detail("Iced latte");
        ImageView image = d.findViewById(R.id.mainImageTwo);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.webView).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.playerView).getVisibility());
        // TimeBack is 2 minutes
        assertEquals(119, left(d), 1);
        // The image loads for real; the countdown, by contrast, follows the looper clock.
        await(() -> image.getDrawable() != null);
        // 60 looper seconds leave under 60 on the countdown.
        idle(60);
        assertTrue(left(d) < 60);
        // A touch-up on the image restarts the countdown at the full two minutes, 119 within one.
        touch(image, MotionEvent.ACTION_UP, 10, 10);
        idle(0);
        assertEquals(119, left(d), 1);
        // 119 s after the restart the screen is still open; one more second ends the countdown and
        // finishes it.
        idle(119);
        assertFalse(d.isFinishing());
        idle(1);
        assertTrue(d.isFinishing());
    }

    @Test
    public void drawingStrokeThenUndoAndIdleClear() throws Exception {
        ProductDetailActivity d = detail("Iced latte");
        View overlay = d.findViewById(R.id.canvasContent);
        MyCanvasView canvas = d.findViewById(R.id.canvasView);
        TextView undo = d.findViewById(R.id.canvasButton), canvasCountdown = d.findViewById(R.id.canvasText);
        // Tapping mainImageOne opens the drawing overlay and blanks the countdown title.
        d.findViewById(R.id.mainImageOne).performClick();
        idle(0);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("", text(d.getWindow().getDecorView(), R.id.titleText));
        // A down, move and up sequence draws one path, so the undo button shows a count of 1.
        touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        touch(canvas, MotionEvent.ACTION_MOVE, 200, 200);
        touch(canvas, MotionEvent.ACTION_UP, 200, 200);
        assertEquals(String.format(str(R.string.pathCountFormat), 1), undo.getText().toString());
        // Choosing this swatch recolours the undo button's text to swatchOne.
        d.findViewById(R.id.canvasImageSeven).performClick();
        assertEquals(AppHelper.getColor(R.color.swatchOne), undo.getCurrentTextColor());
        // Undo removes the only path, and the button falls back to the draw prompt.
        undo.performClick();
        assertEquals(0, canvas.getPathSize());
        assertEquals(str(R.string.drawPrompt), undo.getText().toString());

        // 5 s without drawing starts the 120 s countdown that clears the canvas
        idle(6);
        // Six looper seconds are the 5 s of idleness plus 1 s of the countdown, leaving 119 of
        // 120.
        assertEquals("119s", canvasCountdown.getText().toString());
        // After 120 more seconds the overlay closes and drawing is off, but the screen stays open
        // with a fresh detail countdown.
        idle(120);
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(canvas.isDrawEnabled());
        assertFalse(d.isFinishing());
        assertEquals(119, left(d), 1);
    }

    @Test
    public void videoDetailLoopsTogglesToolbarAndLastsTheVideo() throws Exception {
        ProductDetailActivity d = detail("Tea ceremony");
        PlayerView playerView = d.findViewById(R.id.playerView);
        Player player = playerView.getPlayer();
        assertEquals(View.VISIBLE, playerView.getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.mainImageTwo).getVisibility());
        // REPEAT_MODE_ONE loops the single video.
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertEquals(Uri.parse("http://localhost:8765/files/clip.mp4"), player.getCurrentMediaItem().localConfiguration.uri);
        // ExoPlayer prepares in real time, so the wait lets it reach STATE_READY.
        await(() -> player.getPlaybackState() == Player.STATE_READY);
        // the countdown now lasts the video (2 s), not TimeBack (5 minutes)
        assertEquals(2, left(d));
        // Five looper seconds exceed the 2 s video countdown, so the screen is finishing.
        idle(5);
        assertTrue(d.isFinishing());
        // hidden 5 s after opening; a tap shows it again for 5 s
        View toolbar = d.findViewById(R.id.toolbar);
        assertEquals(View.GONE, toolbar.getVisibility());
        // A tap on the player brings the toolbar back, and five more seconds hide it again.
        playerView.performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        idle(5);
        assertEquals(View.GONE, toolbar.getVisibility());
        // covered, the video pauses, and plays again when shown
        shown.pause();
        // Pausing the screen clears playWhenReady, and resuming sets it again.
        assertFalse(player.getPlayWhenReady());
        shown.resume();
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void webDetailShowsProgressFailureScrollAndBackArrow() throws Exception {
        ProductDetailActivity d = detail("Coffee");
        WebView web = d.findViewById(R.id.webView);
        View progress = d.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.mainImageTwo).getVisibility());
        // The WebView is pointed at the product's file URL with JavaScript enabled.
        assertEquals("http://localhost:8765/files/coffee.png", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // This item counts down from five minutes, 299 within one, unlike the two-minute image
        // item.
        assertEquals(299, left(d), 1);

        // The client's callbacks are called directly to simulate the page's load events.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "http://localhost:8765/files/coffee.png");
        assertEquals(View.GONE, progress.getVisibility());
        client.onPageStarted(web, "http://localhost:8765/files/coffee.png", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // isForMainFrame returns true; the error argument is passed as null.
        client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://localhost:8765/files/coffee.png"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }, null); // the page itself failed
        assertEquals(View.GONE, progress.getVisibility());

        // 100 looper seconds bring 299 down to about 200.
        idle(100);
        assertEquals(200, left(d), 1);
        // Scrolling counts as activity and restarts the countdown at 299.
        web.scrollTo(0, 50);
        idle(0);
        assertEquals(299, left(d), 1);

        Toolbar toolbar = d.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which includes the navigation arrow; that click
        // finishes the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        assertTrue(d.isFinishing());
    }
}
