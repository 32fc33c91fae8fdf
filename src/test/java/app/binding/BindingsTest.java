/*
 * A Robolectric test that inflates each view binding class in one list against a themed context
 * and checks that every binding yields a root view. A layout that lost or renamed a view its
 * binding expects makes that binding's inflate fail, before the assertion runs.
 */
package app.binding;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import alo360.vn.aloloader.R;
import databinding.ActivityNoInternetBinding;
import databinding.ProductItemBinding;

/** Inflates every view binding through its own inflate, so a missing or mistyped view fails it. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void everyBindingInflates() {
        // The context is wrapped in AppTheme so theme attributes referenced by the layouts resolve
        // during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme);
        LayoutInflater in = LayoutInflater.from(context);
        // The parent only supplies layout params: each inflate passes false for attachToRoot, so
        // no view is added to it and the layouts do not pile up in one container.
        FrameLayout p = new FrameLayout(context);
        // MainScreenBinding binds the nested CanvasScreenBinding, PdfViewBinding the ToolbarButtonsBinding.
        for (ViewBinding binding : Arrays.asList(ButtonPanelBinding.inflate(in, p, false),
                ButtonRecyclerBinding.inflate(in, p, false), CardButtonsBinding.inflate(in, p, false),
                CardEditTextBinding.inflate(in, p, false), CardItemBinding.inflate(in, p, false),
                ControlPanelBinding.inflate(in, p, false), DashboardBinding.inflate(in, p, false),
                EditFormBinding.inflate(in, p, false), FragmentVideoBinding.inflate(in, p, false),
                GestureImageBinding.inflate(in, p, false), GifButtonBinding.inflate(in, p, false),
                ImagesSliderBinding.inflate(in, p, false), InfoPanelBinding.inflate(in, p, false),
                LottieSectionBinding.inflate(in, p, false), MainScreenBinding.inflate(in, p, false),
                OptionsFormBinding.inflate(in, p, false), PagerLayoutBinding.inflate(in, p, false),
                PdfViewBinding.inflate(in, p, false), ProgressCardBinding.inflate(in, p, false),
                RecyclerScreenBinding.inflate(in, p, false), RootOnlyBinding.inflate(in, p, false),
                RootOnlyBinding2.inflate(in, p, false), SimpleTextBinding.inflate(in, p, false),
                SimpleTextContentBinding.inflate(in, p, false), SliderFormBinding.inflate(in, p, false),
                ViewPagerBinding.inflate(in, p, false), WaveWebBinding.inflate(in, p, false),
                ActivityNoInternetBinding.inflate(in, p, false), ProductItemBinding.inflate(in, p, false))) {
            // Generated inflate methods throw when a required view id is missing, so reaching here
            // means the binding was built; the check guards the root itself.
            assertNotNull(binding.getRoot());
        }
    }
}
