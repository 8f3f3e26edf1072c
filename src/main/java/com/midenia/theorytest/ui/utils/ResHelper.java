/*
 * Resource helpers for topic lists: opacity constants, a list background picked by selection
 * state, and topic icons looked up by drawable name.
 */
package com.midenia.theorytest.ui.utils;

import android.content.Context;

import com.midenia.theorytest.R;
import com.midenia.theorytest.utils.Utils;

public class ResHelper {

    public static final int DISABLED_OPACITY = 100;

    public static final int UNSELECTED_OPACITY = 153;

    public static final int UNFILLED_STAR_OPACITY = 51;

    public static int getListItemBackground(Context context, boolean selected) {
        return selected ? Utils.getResId(context, R.attr.topic_list_background_selected) : Utils.getResId(context, R.attr.topic_list_background);
    }

    /**
     * Builds the icon name from the topic with hyphens turned into underscores, plus theme and
     * selection suffixes. For example, topic "a-b" under the day theme, selected, gives
     * "a_b_day_selected".
     */
    public static int getTopicIcon(Context context, boolean selected, String topic) {
        String nameICon = topic.replace("-", "_") +
                (Utils.getTheme(context).getTheme() == R.style.AppTheme ? "_day" : "_night") +
                (selected ? "_selected" : "_not_selected");
        int rId = context.getResources().getIdentifier(nameICon, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name. In that case the bare topic name
        // is tried, which can itself return 0.
        if (rId != 0)
            return rId;
        return context.getResources().getIdentifier(topic.replace("-", "_"), "drawable", context.getPackageName());

    }

}
