/*
 * Turns an inflated root view into its typed binding object for one of four layouts: content_main,
 * fragment_add_custom, fragment_result_drill and fragment_result_learn. The layout id is first
 * looked up in a static table to get a small index. That index picks a chain of string comparisons
 * against the root view's tag, which names the resource folder and layout, so each screen-size and
 * orientation variant gets its own binding class. Layouts not in the table yield null. A tagged
 * view whose tag matches no variant, or an untagged view for a known layout, raises an exception
 * instead.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.FragmentAddCustomLandBinding;
import app.databinding.FragmentAddCustomSw280LandBinding;
import app.databinding.FragmentAddCustomSw360LandBinding;
import app.databinding.FragmentAddCustomSw411LandBinding;
import app.databinding.CustomGroupEditorBinding;
import app.databinding.FragmentAddCustomSw480LandBinding;
import app.databinding.FragmentAddCustomSw533LandBinding;
import app.databinding.FragmentAddCustomSw600LandBinding;
import app.databinding.FragmentAddCustomSw720LandBinding;
import app.databinding.FragmentResultDrillSw600LandBinding;
import app.databinding.FragmentResultDrillSw480LandBinding;
import app.databinding.FragmentResultDrillSw533LandBinding;
import app.databinding.FragmentResultDrillSw720LandBinding;
import app.databinding.FragmentResultDrillSw411LandBinding;
import app.databinding.FragmentResultDrillSw280LandBinding;
import app.databinding.FragmentResultDrillSw360LandBinding;
import app.databinding.QuizResultPortraitBinding;
import app.databinding.FragmentResultDrillLandBinding;
import app.databinding.FragmentResultLearnLandBinding;
import app.databinding.FragmentResultLearnSw280LandBinding;
import app.databinding.FragmentResultLearnSw360LandBinding;
import app.databinding.FragmentResultLearnSw411LandBinding;
import app.databinding.FragmentResultLearnSw480LandBinding;
import app.databinding.FragmentResultLearnSw533LandBinding;
import app.databinding.QuizHomeBinding;
import app.databinding.FragmentResultLearnSw600LandBinding;
import app.databinding.FragmentResultLearnSw720LandBinding;
import app.databinding.MainMenuBinding;
import app.databinding.ContentMainLandBinding;
import app.databinding.ContentMainSw280LandBinding;
import app.databinding.ContentMainSw360LandBinding;
import app.databinding.ContentMainSw411LandBinding;
import app.databinding.ContentMainSw480LandBinding;
import app.databinding.ContentMainSw533LandBinding;
import app.databinding.ContentMainSw600LandBinding;
import app.databinding.ContentMainSw720LandBinding;

import com.calrovik.pianochords.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state. The only shared state is the static layoutIds table, filled once when
 * the class loads and only read afterwards, so one instance can serve any number of lookups.
 */
public class AppDataBinderMapper extends DataBinderMapper {
    // Maps layout resource ids to the index of the layout handled below
    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        // Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and
        // getDataBinder treats an index of 0 or less as an unknown layout. Numbering from 0 would
        // make content_main look like an absent id.
        layoutIds.put(R.layout.content_main, 1);
        layoutIds.put(R.layout.fragment_add_custom, 2);
        layoutIds.put(R.layout.fragment_result_drill, 3);
        layoutIds.put(R.layout.fragment_result_learn, 4);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_result_drill gives 3 here, while an id not put in the
        // static block gives 0 and falls through to the null return at the end.
        int layoutIndex = layoutIds.get(layoutId);
        if (layoutIndex > 0) {
            // The tag is read from the root view passed in. It is compared with equals against
            // strings such as layout-sw600dp-land/fragment_result_learn_0, so case and spelling
            // must match exactly.
            Object tag = view.getTag();
            if (tag != null) {
                // Within each branch the order of the checks does not matter, because every tag
                // string in a branch is distinct and at most one can equal the view's tag.
                if (layoutIndex == 1) {
                    // The default-folder tag yields MainMenuBinding, and each land or sw-land tag
                    // yields its own ContentMain binding class.
                    if ("layout/content_main_0".equals(tag)) {
                        return new MainMenuBinding(component, view);
                    }
                    if ("layout-land/content_main_0".equals(tag)) {
                        return new ContentMainLandBinding(component, view);
                    }
                    if ("layout-sw480dp-land/content_main_0".equals(tag)) {
                        return new ContentMainSw480LandBinding(component, view);
                    }
                    if ("layout-sw360dp-land/content_main_0".equals(tag)) {
                        return new ContentMainSw360LandBinding(component, view);
                    }
                    if ("layout-sw600dp-land/content_main_0".equals(tag)) {
                        return new ContentMainSw600LandBinding(component, view);
                    }
                    if ("layout-sw720dp-land/content_main_0".equals(tag)) {
                        return new ContentMainSw720LandBinding(component, view);
                    }
                    if ("layout-sw411dp-land/content_main_0".equals(tag)) {
                        return new ContentMainSw411LandBinding(component, view);
                    }
                    if ("layout-sw280dp-land/content_main_0".equals(tag)) {
                        return new ContentMainSw280LandBinding(component, view);
                    }
                    if ("layout-sw533dp-land/content_main_0".equals(tag)) {
                        return new ContentMainSw533LandBinding(component, view);
                    }
                    // Reached when the view carries any tag not listed above, for example one from
                    // a folder with no check here. The received tag goes into the message to show
                    // which one arrived.
                    throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
                } else if (layoutIndex == 2) {
                    if ("layout-sw411dp-land/fragment_add_custom_0".equals(tag)) {
                        return new FragmentAddCustomSw411LandBinding(component, view);
                    }
                    if ("layout-sw280dp-land/fragment_add_custom_0".equals(tag)) {
                        return new FragmentAddCustomSw280LandBinding(component, view);
                    }
                    if ("layout-sw720dp-land/fragment_add_custom_0".equals(tag)) {
                        return new FragmentAddCustomSw720LandBinding(component, view);
                    }
                    if ("layout-sw533dp-land/fragment_add_custom_0".equals(tag)) {
                        return new FragmentAddCustomSw533LandBinding(component, view);
                    }
                    if ("layout-sw480dp-land/fragment_add_custom_0".equals(tag)) {
                        return new FragmentAddCustomSw480LandBinding(component, view);
                    }
                    if ("layout-land/fragment_add_custom_0".equals(tag)) {
                        return new FragmentAddCustomLandBinding(component, view);
                    }
                    // The default-folder tag of fragment_add_custom yields
                    // CustomGroupEditorBinding, not a FragmentAddCustom class.
                    if ("layout/fragment_add_custom_0".equals(tag)) {
                        return new CustomGroupEditorBinding(component, view);
                    }
                    if ("layout-sw360dp-land/fragment_add_custom_0".equals(tag)) {
                        return new FragmentAddCustomSw360LandBinding(component, view);
                    }
                    if ("layout-sw600dp-land/fragment_add_custom_0".equals(tag)) {
                        return new FragmentAddCustomSw600LandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_custom is invalid. Received: " + tag);
                } else if (layoutIndex == 3) {
                    if ("layout-sw600dp-land/fragment_result_drill_0".equals(tag)) {
                        return new FragmentResultDrillSw600LandBinding(component, view);
                    }
                    if ("layout-sw280dp-land/fragment_result_drill_0".equals(tag)) {
                        return new FragmentResultDrillSw280LandBinding(component, view);
                    }
                    if ("layout-sw480dp-land/fragment_result_drill_0".equals(tag)) {
                        return new FragmentResultDrillSw480LandBinding(component, view);
                    }
                    if ("layout-sw360dp-land/fragment_result_drill_0".equals(tag)) {
                        return new FragmentResultDrillSw360LandBinding(component, view);
                    }
                    // The default-folder fragment_result_drill tag maps to
                    // QuizResultPortraitBinding.
                    if ("layout/fragment_result_drill_0".equals(tag)) {
                        return new QuizResultPortraitBinding(component, view);
                    }
                    if ("layout-sw533dp-land/fragment_result_drill_0".equals(tag)) {
                        return new FragmentResultDrillSw533LandBinding(component, view);
                    }
                    if ("layout-land/fragment_result_drill_0".equals(tag)) {
                        return new FragmentResultDrillLandBinding(component, view);
                    }
                    if ("layout-sw411dp-land/fragment_result_drill_0".equals(tag)) {
                        return new FragmentResultDrillSw411LandBinding(component, view);
                    }
                    if ("layout-sw720dp-land/fragment_result_drill_0".equals(tag)) {
                        return new FragmentResultDrillSw720LandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_result_drill is invalid. Received: " + tag);
                } else if (layoutIndex == 4) {
                    if ("layout-land/fragment_result_learn_0".equals(tag)) {
                        return new FragmentResultLearnLandBinding(component, view);
                    }
                    if ("layout-sw360dp-land/fragment_result_learn_0".equals(tag)) {
                        return new FragmentResultLearnSw360LandBinding(component, view);
                    }
                    if ("layout/fragment_result_learn_0".equals(tag)) {
                        return new QuizHomeBinding(component, view);
                    }
                    if ("layout-sw480dp-land/fragment_result_learn_0".equals(tag)) {
                        return new FragmentResultLearnSw480LandBinding(component, view);
                    }
                    if ("layout-sw280dp-land/fragment_result_learn_0".equals(tag)) {
                        return new FragmentResultLearnSw280LandBinding(component, view);
                    }
                    if ("layout-sw533dp-land/fragment_result_learn_0".equals(tag)) {
                        return new FragmentResultLearnSw533LandBinding(component, view);
                    }
                    if ("layout-sw600dp-land/fragment_result_learn_0".equals(tag)) {
                        return new FragmentResultLearnSw600LandBinding(component, view);
                    }
                    if ("layout-sw720dp-land/fragment_result_learn_0".equals(tag)) {
                        return new FragmentResultLearnSw720LandBinding(component, view);
                    }
                    if ("layout-sw411dp-land/fragment_result_learn_0".equals(tag)) {
                        return new FragmentResultLearnSw411LandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_result_learn is invalid. Received: " + tag);
                }
            } else {
                // A known layout whose root has no tag cannot be matched to a variant, so the
                // method fails instead of choosing a binding class.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Only reached for layout ids missing from the table. Null tells the caller this mapper
        // does not handle the layout.
        return null;
    }

    /**
     * Overload for a root made of several views, and it never builds a binding. It returns null
     * when the array is null or empty, when the layout id is unknown, or when the first view is
     * tagged. It throws only when a known layout's first view lacks a tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Short-circuit order matters: views[0] is read only after the null and length checks
        // pass, so an empty array never causes an index error.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    /**
     * Builds a fresh one-element list on every call, holding a new DataBinderMapperImpl from the
     * data binding base adapters library.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }
}
