/*
 * Hosts the case-study test fragment, showing a loading view until the fragment reports through
 * EventsListener that it has loaded, then revealing the toolbar. The test comes from the launching
 * intent or from the restored fragment's arguments and is passed on to the fragment as its
 * argument. The toolbar's finish button asks the fragment to finish, and the finishTest callback
 * opens the results screen with the test and closes this activity.
 */
package com.midenia.theorytest.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midenia.refactoring.presentation.BaseActivity;
import com.midenia.theorytest.R;
import com.midenia.theorytest.casestudies.CaseStudiesTest;
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment;
import com.midenia.theorytest.ui.fragments.CaseStudiesTestFragment;

public class CaseStudiesTestActivity extends BaseActivity implements CaseStudiesTestFragment.EventsListener {

    /**
     * Tag used both to add the fragment and to find it again, for the finish button and after
     * recreation.
     */
    private static final String FRAGMENT_TAG = "caseStudiesFragmentTag";
    private CaseStudiesTest test;
    private Toolbar toolbar;
    private TextView headerText;
    private View loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.case_studies_test_activity);

        // The test is read from the intent on first creation, and from the restored fragment's arguments after recreation.
        if (savedInstanceState == null) {
            test = getIntent().getExtras().getParcelable("caseStudyTest");
        } else {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            test = restored != null && restored.getArguments() != null
                    ? restored.getArguments().getParcelable("caseStudyTest")
                    : getIntent().getExtras().getParcelable("caseStudyTest");
        }

        toolbar = findViewById(R.id.toolbar);
        Button finishButton = toolbar.findViewById(R.id.finish_button);
        finishButton.setOnClickListener(v -> {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                CaseStudiesTestFragment caseStudiesTestFragment = (CaseStudiesTestFragment) fragment;
                caseStudiesTestFragment.finishTest();
            }
        });
        // The toolbar stays hidden and the loading view stays shown until onLoaded.
        toolbar.setVisibility(View.GONE);
        headerText = toolbar.findViewById(R.id.header_text);
        loading = findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);

        // Adds the fragment only when the container is empty, so a fragment restored by the system
        // is kept rather than duplicated.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            Bundle args = new Bundle();
            args.putParcelable("caseStudyTest", test);

            CaseStudiesTestFragment fragment = new CaseStudiesTestFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, fragment, FRAGMENT_TAG)
                    .commit();
        }
        findViewById(R.id.help_button).setOnClickListener(v -> onHelpClick());
    }

    @Override
    public void setHeader(String header) {
        headerText.setText(header);
    }

    @Override
    public void onLoaded() {
        toolbar.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    @Override
    public void finishTest() {
        Intent intent = new Intent(this, CaseStudyResultsActivity.class);
        // Passed under the key "test", which CaseStudyResultsActivity reads from its intent.
        intent.putExtra("test", test);
        startActivity(intent);

        // Closing this activity means Back from the results screen does not return to the test.
        finish();
    }

    private void onHelpClick() {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack lets Back dismiss the dialog and undo the removal.
        ft.addToBackStack(null);

        // Create and show the dialog.
        HelpDialogFragment newFragment = HelpDialogFragment.newInstance(
                getResources().getStringArray(R.array.CaseStudyHelp),
                getResources().getStringArray(R.array.CaseStudyHelpTitles)
        );
        newFragment.show(ft, "dialog");
    }
}
