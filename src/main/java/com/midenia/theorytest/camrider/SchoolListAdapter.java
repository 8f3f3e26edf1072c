/*
 * Binds a list of schools to list rows, showing provider, office and logo for each one. Distances
 * are optional: until setDistances supplies an array, each row shows a progress spinner in place
 * of the distance text.
 */
package com.midenia.theorytest.camrider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midenia.theorytest.R;

import java.util.List;

public class SchoolListAdapter extends BaseAdapter {

    private Context context;

    private List<School> schools;

    /**
     * Parallel to schools: distances[i] belongs to schools.get(i), so the array needs at least as
     * many entries as the list; null means not known yet.
     */
    private double[] distances;

    public SchoolListAdapter(Context context, List<School> schools) {
        this.context = context;
        this.schools = schools;
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in and inflates the layout only for new rows.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.school_list_item, null);
        }

        TextView providerName = convertView.findViewById(R.id.provider_text);
        TextView officeName = convertView.findViewById(R.id.office_text);
        TextView distance = convertView.findViewById(R.id.distance_text);
        ImageView icon = convertView.findViewById(R.id.school_icon);
        ProgressBar progress = convertView.findViewById(R.id.progress);

        School school = schools.get(position);

        providerName.setText(school.getProvider());
        officeName.setText(school.getOffice());

        // Both views' visibility is set on every bind, because a recycled row may still show the
        // other state. For example, distances[2] = 3.5 gives "3.5 mi" and hides the spinner.
        if (distances != null) {
            distance.setText(String.valueOf(distances[position]) + " mi");
            distance.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        } else {
            distance.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }

        icon.setImageResource(school.getLogo());

        return convertView;
    }

    /**
     * Stores the array only and notifies no observers, so visible rows keep their old state until
     * the list rebinds them.
     */
    public void setDistances(double[] distances) {
        this.distances = distances;
    }
}
