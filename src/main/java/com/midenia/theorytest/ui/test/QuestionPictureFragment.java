/*
 * Shows a question picture full screen and closes itself when tapped. newInstance stores the image
 * URI string in the fragment arguments, onViewCreated reads it back, parses it and hands it to a
 * Fresco controller on the layout's drawee view, and a tap anywhere asks the hosting activity to
 * remove the fragment.
 */
package com.midenia.theorytest.ui.test;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.midenia.theorytest.R;
import com.midenia.theorytest.ui.fragments.QuestionPageFragment;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class QuestionPictureFragment extends Fragment {

    private static final String IMAGE_RESOURCE_URI = "imageResourceUri";

    /**
     * Create the fragment through this method, since onViewCreated reads the URI from the
     * arguments set here.
     */
    public static QuestionPictureFragment newInstance(String imageResourceUri) {
        Bundle args = new Bundle();
        args.putString(IMAGE_RESOURCE_URI, imageResourceUri);
        QuestionPictureFragment fragment = new QuestionPictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_full_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnClickListener(v -> close());
        SimpleDraweeView simpleDraweeView = view.findViewById(R.id.question_picture);
        Uri uri = Uri.parse(getArguments().getString(IMAGE_RESOURCE_URI));
        // Animated images start playing as soon as they load, because autoplay is switched on.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(controller);
    }

    private void close() {
        // The host activity must implement QuestionPageFragment.QuestionFragmentDataSet; otherwise
        // this cast throws ClassCastException.
        QuestionPageFragment.QuestionFragmentDataSet activity =
                (QuestionPageFragment.QuestionFragmentDataSet) getActivity();
        activity.closeQuestionImageFragment();
    }

}
