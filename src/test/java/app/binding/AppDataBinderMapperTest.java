/*
 * Checks that the app's data-binding layouts inflate into their generated binding classes, with
 * each field bound to the right view id. It also checks that AppDataBinderMapper rejects roots it
 * cannot bind. Field names differ from the view ids, so each assertion pins one field to one id.
 * The mapper test feeds plain Views straight to getDataBinder instead of inflating them.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;

import app.databinding.BaseQuizHomeBinding;
import app.databinding.CustomGroupBaseBinding;
import app.databinding.FragmentResultDrillBinding;

import com.calrovik.pianochords.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataBinderMapperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Inflating through the app theme lets the layouts' views resolve their theme attributes,
     * which the bare application context does not carry.
     */
    private final LayoutInflater inflater =
            LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));

    @Test
    public void eachBoundLayoutInflatesIntoItsBindingWithItsViews() {
        CustomGroupBaseBinding editor = DataBindingUtil.inflate(inflater, R.layout.fragment_add_custom, null, false);
        assertEquals(R.id.btnTone1, editor.btnNote1.getId());
        assertEquals(R.id.btnTone23, editor.btnNote23.getId());
        assertEquals(R.id.tvSelectedNote8, editor.txtSlot8.getId());
        assertEquals(R.id.tvCustomGroupName, editor.editTitle.getId());

        FragmentResultDrillBinding drill = DataBindingUtil.inflate(inflater, R.layout.fragment_result_drill, null, false);
        assertEquals(R.id.tableId, drill.table.getId());
        assertEquals(R.id.tvAccuracyValue, drill.accuracyValue.getId());
        assertEquals(R.id.tv_table_title, drill.tableTitle.getId());
        assertEquals(R.id.tvTimeTakenValue, drill.timeTakenValue.getId());

        // Attached to a parent, the inflated root still carries its binding object as its view
        // tag.
        BaseQuizHomeBinding learn = DataBindingUtil.inflate(inflater, R.layout.fragment_result_learn, new FrameLayout(app), true);
        assertEquals(R.id.btnQuiz, learn.quizButton.getId());
        assertTrue(learn.getRoot().getTag() instanceof BaseQuizHomeBinding);
    }

    @Test
    public void theMapperRefusesUntaggedAndUnknownRootsOfItsLayoutsAndSkipsOthers() {
        AppDataBinderMapper mapper = new AppDataBinderMapper();
        View plain = new View(app);
        // A layout the mapper does not bind gives null rather than an error, even for an untagged
        // view.
        assertNull(mapper.getDataBinder(null, plain, R.layout.billing_purchase_dialog));
        try {
            mapper.getDataBinder(null, plain, R.layout.content_main);
            fail("a root without a tag");
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
        // A tag naming a layout variant the mapper does not know is rejected, and the tag appears
        // in the message.
        plain.setTag("layout-sw999dp/content_main_0");
        try {
            mapper.getDataBinder(null, plain, R.layout.content_main);
            fail("an unknown tag");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("layout-sw999dp/content_main_0"));
        }
    }
}
