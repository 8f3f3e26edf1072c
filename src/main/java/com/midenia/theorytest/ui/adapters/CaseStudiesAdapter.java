/*
 * Shows a selectable list of case studies in a RecyclerView, with one row per case study followed
 * by a spacer row whose height is set to the test bottom bar height. updateData builds the rows
 * from CaseStudies and stores a results array that is read by row position. onBindViewHolder draws
 * each row's stars, selection and lock state from those two sources. Tapping a row toggles its
 * selection, redraws every row and passes the case study id to the listener; getSelectedItems and
 * deselectAll read and reset that selection.
 */
package com.midenia.theorytest.ui.adapters;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midenia.theorytest.R;
import com.midenia.theorytest.casestudies.CaseStudies;
import com.midenia.theorytest.casestudies.CaseStudy;
import com.midenia.theorytest.ui.utils.ResHelper;
import com.midenia.theorytest.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CaseStudiesAdapter extends RecyclerView.Adapter<CaseStudiesAdapter.ViewHolder>  {
    /**
     * View types returned by getItemViewType: case study rows use CASE_STUDY_ITEM and the single
     * trailing spacer uses EMPTY_FOOTER_ITEM.
     */
    private static final int CASE_STUDY_ITEM = 0;
    private static final int EMPTY_FOOTER_ITEM = 1;

    /**
     * Alpha levels on the 0–255 scale used by setAlpha and setTextViewAlpha: full for selected
     * content, dimmed for unselected content, faint for unfilled stars.
     */
    private static final int MAX_ALPHA = 255;
    private static final int MID_ALPHA = 153;
    private static final int LOW_ALPHA = 51;

    private List<CaseStudyItem> items;
    private Context context;
    private int itemLayout = R.layout.case_studies_list_item;
    private OnItemClickListener listener;
    private CaseStudies caseStudies;
    /**
     * Holds one score per row position: a negative value means not attempted, otherwise it is the
     * number of filled stars out of five.
     */
    private int results[];
    private String currentCaseStudy;

    public CaseStudiesAdapter(Context context, CaseStudies caseStudies, int results[],  OnItemClickListener listener){
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
        this.caseStudies = caseStudies;
        updateData(results);
    }

    /**
     * Builds a new item for every case study, so all selections are cleared. results must hold at
     * least as many entries as there are case studies, because onBindViewHolder indexes it by row
     * position.
     */
    public void updateData(int results[]) {
        items.clear();
        items = new ArrayList<>();
        for(CaseStudy caseStudy : caseStudies.getCaseStudies()){
            items.add( new CaseStudyItem(caseStudy.getId(), caseStudy.isLocked()) );
        }
        this.results = results;
        notifyDataSetChanged();
    }

    /**
     * Returns ids in list order, or an empty list when no row is selected.
     */
    public ArrayList<Integer> getSelectedItems() {
        ArrayList<Integer> selected = new ArrayList<>();
        for(CaseStudyItem item : items){
            if (item.isSelected)
                selected.add(item.caseStudyId);
        }
        return selected;
    }

    public void deselectAll() {
        for(CaseStudyItem item : items){
            item.isSelected = false;
        }
        notifyDataSetChanged();
    }

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        final ViewHolder viewHolder;

	    // The footer only reserves empty space so the last real row can scroll clear of the bottom
	    // bar; its height comes from test_bottom_bar_height.
	    if(itemViewType == EMPTY_FOOTER_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_footer, viewGroup, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = context.getResources().getDimensionPixelSize(R.dimen.test_bottom_bar_height);
            view.setLayoutParams(params);
            viewHolder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(itemLayout, viewGroup, false);
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The footer sits at position items.size() and has nothing to bind.
        if (position == items.size()) return;

        holder.text.setText(context.getString(R.string.Case_study_d, position+1));

        CaseStudyItem item = items.get(position);
        boolean isSelected = item.isSelected;

        // Example: with results[position] = 3, stars 1–3 pass i+1 <= 3 and are drawn filled, while
        // stars 4–5 are drawn unfilled at LOW_ALPHA. If the row is unselected, the three filled
        // stars are then lowered to MID_ALPHA.
        for(int i=0; i<holder.starIcons.length; i++){
            boolean filledStar = i+1 <= results[position];
            Utils.setImageResourceFromAttr(holder.starIcons[i], context,
                    filledStar ? R.attr.star_icon : R.attr.star_icon_unfilled);
            holder.starIcons[i].setAlpha(filledStar ? MAX_ALPHA : LOW_ALPHA);

            if (!isSelected && filledStar)
                holder.starIcons[i].setAlpha(MID_ALPHA);
        }

        holder.view.setBackgroundResource(ResHelper.getListItemBackground(context, isSelected));
        Utils.setTextViewAlpha(holder.text, isSelected?MAX_ALPHA:MID_ALPHA);
        Utils.setTextViewAlpha(holder.notAttemptedText, isSelected?MAX_ALPHA:MID_ALPHA);
        Utils.setImageResourceFromAttr(holder.checkIcon, context,
                (isSelected ? R.attr.themedRadioButtonSelected : R.attr.themedRadioButtonUnselected) );
        holder.checkIcon.setAlpha(isSelected ? MAX_ALPHA : MID_ALPHA);

        // A locked row shows the lock instead of the check icon; INVISIBLE keeps the check icon's
        // space so that rows stay aligned.
        if (item.isLocked){
            holder.lock.setVisibility(VISIBLE);
            holder.checkIcon.setVisibility(INVISIBLE);
        } else {
            holder.lock.setVisibility(GONE);
            holder.checkIcon.setVisibility(VISIBLE);
        }

        // Stars appear only for attempted, unlocked rows and the not-attempted label only for
        // unattempted, unlocked rows, so a locked row shows neither.
        setStarsVisibility(holder, (results[position]>=0 && !item.isLocked) ? VISIBLE: INVISIBLE);
        holder.notAttemptedText.setVisibility( (results[position]<0&&!item.isLocked) ? VISIBLE: INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer spacer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? CASE_STUDY_ITEM : EMPTY_FOOTER_ITEM;
    }


    private void setStarsVisibility(ViewHolder holder, int visibility) {
        holder.stars.setVisibility(visibility);
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text, notAttemptedText;
        public ImageView checkIcon, lock;
        public ImageView starIcons[];
        public View view;
        public LinearLayout stars;


        public ViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            checkIcon = (ImageView) view.findViewById(R.id.check_icon);
            lock = (ImageView) view.findViewById(R.id.lock);
            this.view = view.findViewById(R.id.item);
            // Five slots, one per star view in the row layout; the bind loop fills stars by
            // walking this array.
            starIcons =  new ImageView[5];
            starIcons[0] = (ImageView) view.findViewById(R.id.star_ic_1);
            starIcons[1] = (ImageView) view.findViewById(R.id.star_ic_2);
            starIcons[2] = (ImageView) view.findViewById(R.id.star_ic_3);
            starIcons[3] = (ImageView) view.findViewById(R.id.star_ic_4);
            starIcons[4] = (ImageView) view.findViewById(R.id.star_ic_5);
            stars = (LinearLayout) view.findViewById(R.id.stars);
            notAttemptedText = (TextView) view.findViewById(R.id.not_attempted_text);

            // NO_POSITION occurs when the holder is no longer tied to an adapter row, and
            // positions at or past items.size() belong to the footer, so both are ignored.
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= items.size())
                    return;
                CaseStudyItem item = items.get(position);
                item.isSelected = !item.isSelected;
                // Refreshes every row, not only the tapped one, before the listener is told which
                // id changed.
                notifyDataSetChanged();
                listener.onItemClick(item.caseStudyId);
            });
        }
    }

    /**
     * Always returns 0; the adapter tracks no current position.
     */
    public int getCurrentQuestionIndex(){
        return 0;
    }

    /**
     * Row state for one case study; isSelected starts false and is changed only by row clicks and
     * deselectAll.
     */
    public static class CaseStudyItem{
        private int caseStudyId;
        private boolean isLocked;
        private boolean isSelected;

        public CaseStudyItem(int caseStudyId, boolean isLocked) {
            this.caseStudyId = caseStudyId;
            this.isLocked = isLocked;
        }
    }
}
