/*
 * Binds a list of ClipResult objects to grid cells, each with a thumbnail and a row of five rating
 * icons. The thumbnail is a drawable resource found by a name built from the clip name, and it is
 * loaded through a ListBitmapHelper sized to the grid's column width. The icons show either a star
 * count or, for a result whose cheating type is nonzero, a single cross in the last slot. Calling
 * setData swaps the list and redraws every cell.
 */
package com.midenia.hpt.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.deepriver.videolite.R;
import com.midenia.hpt.model.ClipResult;

import java.util.List;

public class ClipResultGridAdapter extends BaseAdapter {
	private Context context;
	private List<ClipResult> videos;

	private ListBitmapHelper mBitmapHelper;

	public ClipResultGridAdapter(Context context, List<ClipResult> videos) {
		this.context = context;
		this.videos = videos;
		// The helper is fetched with the column width converted to pixels, so thumbnails are
		// loaded at the cell size.
		mBitmapHelper = ListBitmapHelper.getInstance(context, context
				.getResources().getDimensionPixelOffset(
						R.dimen.hpt_video_column_width));
	}

	public void setData(List<ClipResult> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int i) {
		return videos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View retval = v;
		// A recycled cell is reused as it is, so every icon's image, visibility and alpha are set
		// again below to clear anything left from the previous position.
		if (retval == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			retval = li.inflate(R.layout.clip_layout, null);
		}

		ImageView iv = retval.findViewById(R.id.clip_icon);
		// Turns the clip name into a resource-style name for the drawable lookup in this package,
		// so "Clip-07" becomes "clip_07".
		String fileUri = videos.get(position).getName().toLowerCase();
		fileUri = fileUri.replace("-", "_");
		final int resId = context.getResources().getIdentifier(fileUri,
				"drawable", context.getPackageName());
		mBitmapHelper.loadBitmap(resId, iv);

		// The star count is the average mark per hazard, rounded to the nearest whole number: a
		// total of 13 over 3 hazards is 4.33, which gives 4 lit stars.
		int stars = Math.round((float) videos.get(position).getTotalMark()
				/ videos.get(position).getNumberOfHazards());
		ImageView viewStars[] = new ImageView[5];
		viewStars[0] = retval.findViewById(R.id.star_ic_1);
		viewStars[1] = retval.findViewById(R.id.star_ic_2);
		viewStars[2] = retval.findViewById(R.id.star_ic_3);
		viewStars[3] = retval.findViewById(R.id.star_ic_4);
		viewStars[4] = retval.findViewById(R.id.star_ic_5);
		boolean isCheated = videos.get(position).getCheatingType() != 0;
		for (int i = 0; i < 5; i++) {
			// A cheated result shows only the fifth slot, holding a cross; the other slots are
			// INVISIBLE rather than GONE, so the row keeps its spacing.
			if (isCheated) {
				if (i == 4) {
					viewStars[i].setVisibility(View.VISIBLE);
					viewStars[i]
							.setImageResource(R.drawable.cheating_red_cross);
					viewStars[i].setAlpha(255);
				} else {
					viewStars[i].setVisibility(View.INVISIBLE);
				}
			} else {
				viewStars[i].setVisibility(View.VISIBLE);
				// Earned stars are fully opaque, and the rest are dimmed to alpha 100 out of 255.
				if (stars > i) {
					viewStars[i].setImageResource(R.drawable.star_white);
					viewStars[i].setAlpha(255);
				} else {
					viewStars[i].setImageResource(R.drawable.star_dark_blue);
					viewStars[i].setAlpha(100);
				}
			}
		}

		return retval;
	}
}
