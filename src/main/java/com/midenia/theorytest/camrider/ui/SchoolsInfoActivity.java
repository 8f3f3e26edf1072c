/*
 * Detail screen for one School passed as a Parcelable extra under SCHOOL. onCreate fills the
 * title, office, address and phone views. It also wires buttons that hand the phone number to the
 * dialer and the link to a viewer. The options menu adds an About item that shows the school's
 * description in a dialog.
 */
package com.midenia.theorytest.camrider.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.midenia.theorytest.R;
import com.midenia.theorytest.camrider.School;
import com.midenia.theorytest.utils.Utils;

public class SchoolsInfoActivity extends AppCompatActivity {

    /**
     * Extra key that a launching Intent must set to the School to show; onCreate reads it
     * unconditionally, so the extra is required.
     */
    public static final String SCHOOL = "school";

    private School school;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // keep the manifest theme.
        setTheme(Utils.getTheme(this).getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schools_info);

        Bundle b = getIntent().getExtras();
        school = b.getParcelable(SCHOOL);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar above has to run first, or getSupportActionBar returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(school.getProvider());

        TextView officeName = findViewById(R.id.office_text);
        officeName.setText(school.getOffice());

        TextView address = findViewById(R.id.address_text);
        address.setText(school.getAddress());

        LinearLayout phoneButton = findViewById(R.id.btn_phone);
        LinearLayout siteButton = findViewById(R.id.btn_site);

        TextView phone = findViewById(R.id.phone);
        phone.setText(school.getTelephone());
        TextView site = findViewById(R.id.site);
        site.setText(getString(R.string.VisitSite, school.getProvider()));

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        phoneButton.setOnClickListener(v -> {
            String uri = "tel:" + school.getTelephone();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            startActivity(intent);
        });
        siteButton.setOnClickListener(v ->  {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(school.getLink()));
            startActivity(intent);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.school_info_menu, menu);

        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled on the toolbar in onCreate; here it just
        // closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_about) {
            onBtnAboutClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onBtnAboutClick() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The OK listener is empty; a dialog button dismisses its dialog by default, so OK only
        // closes it.
        builder.setMessage(school.getDescription())
                .setCancelable(true)
                .setPositiveButton(getString(R.string.OK), (dialog, id) -> {

                })
                .setTitle(school.getProvider());
        AlertDialog alert = builder.create();
        alert.show();
    }
}
