/*
 * Shows an overview card for one quiz item and passes its button presses to the host activity.
 * onCreate restores the DetailItem from saved state or, failing that, from the fragment arguments.
 * onCreateView inflates the layout and binds the text views and buttons. onActivityCreated then
 * fills those views according to the item's category, so both earlier steps must already have run.
 * onAttach and onDetach set and clear the host listener that onClick calls with the clicked view's
 * id.
 */
package com.calrovik.pianochords.screens.trainer.view.quiztype;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.chords.model.ChordVoicing;
import app.util.CaseUtils;
import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.trainer.view.ChordDescriptor;

public class QuizOverviewFragment extends Fragment implements View.OnClickListener {

    /**
     * Stores the item under the same key that onCreate reads and onSaveInstanceState writes, so
     * one lookup serves both a fresh start and a recreation.
     */
    public static QuizOverviewFragment newInstance(DetailItem param) {
        QuizOverviewFragment fragment = new QuizOverviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("QuizOverviewFragment", param);
        fragment.setArguments(args);
        return fragment;
    }

    public QuizOverviewFragment() {
        // Required empty public constructor
    }

    /**
     * Set in onAttach and cleared in onDetach, so onClick checks it for null before forwarding.
     */
    private OnQuizOverviewFragmentInteractionListener listener;
    private DetailItem quizOverview;

    private TextView quizTypeView;
    private TextView quizSubTypeView;
    private TextView subtitle1View;
    private TextView subtitle2View;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vw = inflater.inflate(R.layout.fragment_quiz_type, container, false);
        bindViews(vw);
        return vw;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requiring the host to implement the listener makes a wrong host fail when the fragment
        // attaches rather than on the first click.
        if (context instanceof OnQuizOverviewFragmentInteractionListener) {
            listener = (OnQuizOverviewFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnQuizOverviewFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The parsed type is used only by the non-custom branches, which pass it to
        // ChordDescriptor.
        ChordVoicing.ChordType chordType = ChordVoicing.parseType(quizOverview.getKey());

        // Enum valueOf needs the stored string to match a constant name exactly and throws
        // IllegalArgumentException otherwise.
        ChordVoicing.ChordCategory category
                = ChordVoicing.ChordCategory.valueOf(quizOverview.getCategory());

        // Custom items show their own title and subtitle and never build a descriptor.
        if (category.equals(ChordVoicing.ChordCategory.CUSTOM)) {
            quizTypeView.setText(quizOverview.getTitle());
            quizSubTypeView.setVisibility(View.GONE);
            subtitle1View.setText(quizOverview.getSubtitle());
        } else {
            ChordDescriptor descriptor = ChordDescriptor.create(
                    getContext(), chordType, category, quizOverview.getVoicingOption().getNumber());

            // CHORDS and SCALES return early, so the second subtitle keeps its text and stays
            // visible; INTERVAL and CHORD_EXTENSIONS fall through and hide it.
            if (category == ChordVoicing.ChordCategory.CHORDS) {
                quizTypeView.setText(descriptor.getTitle());
                // An empty subtitle hides the subtype line instead of showing a blank row.
                if (quizOverview.getSubtitle().isEmpty()) {
                    quizSubTypeView.setVisibility(View.GONE);
                } else {
                    quizSubTypeView.setText(quizOverview.getSubtitle());
                }
                subtitle1View.setText(descriptor.getNotes());
                subtitle2View.setText(descriptor.getDescription());
                return;

            } else if (category == ChordVoicing.ChordCategory.SCALES) {
                quizTypeView.setText(descriptor.getTitle());
                quizSubTypeView.setVisibility(View.GONE);
                subtitle1View.setText(descriptor.getNotes());
                subtitle2View.setText(quizOverview.getSubtitle());
                return;
            } else if (category == ChordVoicing.ChordCategory.INTERVAL) {
                quizTypeView.setText(descriptor.getTitle());
                quizSubTypeView.setVisibility(View.GONE);
                // The subtitle text is shown in title case rather than as stored.
                subtitle1View.setText(CaseUtils.toTitleCase(quizOverview.getSubtitle()));
            } else if (category == ChordVoicing.ChordCategory.CHORD_EXTENSIONS) {
                // The heading comes from a string resource, so the descriptor's title moves down
                // to the first subtitle.
                quizTypeView.setText(getString(R.string.UpperIntervals));
                quizSubTypeView.setVisibility(View.GONE);
                subtitle1View.setText(descriptor.getTitle());
            } else {
                // Any other category leaves every view as inflated and does not hide the second
                // subtitle.
                return;
            }
        }
        // Reached only by the CUSTOM, INTERVAL and CHORD_EXTENSIONS paths.
        subtitle2View.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments. Both bundles use the same key, so the
        // single getParcelable below covers either source. With neither bundle, quizOverview stays
        // unset.
        if (savedInstanceState == null) {
            if( getArguments() == null ){
                return;
            }else{
                savedInstanceState = getArguments();
            }
        }
        quizOverview = savedInstanceState.getParcelable("QuizOverviewFragment");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("QuizOverviewFragment", quizOverview);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        if( listener != null ){
            // The view id tells the host which of the three buttons was pressed.
            listener.onQuizButtonClicked(v.getId());
        }
    }

    /**
     * All three buttons share this fragment as their click listener, and onClick tells them apart
     * only by view id.
     */
    private void bindViews(View vw) {
        Button btnLearn = vw.findViewById(R.id.btnLearn);
        Button btnQuiz = vw.findViewById(R.id.btnQuiz);
        Button btnResult = vw.findViewById(R.id.btnResult);
        btnResult.setOnClickListener(this);
        btnLearn.setOnClickListener(this);
        btnQuiz.setOnClickListener(this);

        quizTypeView = vw.findViewById(R.id.tvQuizType);
        quizSubTypeView = vw.findViewById(R.id.tvQuizSubType);
        subtitle1View = vw.findViewById(R.id.tvSubtitle1);
        subtitle2View = vw.findViewById(R.id.tvSubtitle2);
    }

    public interface OnQuizOverviewFragmentInteractionListener {
        void onQuizButtonClicked(int btnResId);
    }
}
