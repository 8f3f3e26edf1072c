// Stand-in for the sticky-headers layout manager library (not served here): a GridLayoutManager that pins the
// header of the section at the top of the list over the rows while they scroll, pushed up by the next header.
package com.jay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeadersGridLayoutManager<T extends RecyclerView.Adapter & StickyHeaders> extends GridLayoutManager {

    private final PinnedHeader pinnedHeader = new PinnedHeader();

    public StickyHeadersGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public StickyHeadersGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(pinnedHeader);
        view.addItemDecoration(pinnedHeader);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(pinnedHeader);
        super.onDetachedFromWindow(view, recycler);
    }

    /** Draws the current section's header over the top of the list. */
    private class PinnedHeader extends RecyclerView.ItemDecoration {
        private RecyclerView.ViewHolder holder;
        private int holderType = -1;

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (!(adapter instanceof StickyHeaders) || parent.getChildCount() == 0) return;
            StickyHeaders headers = (StickyHeaders) adapter;
            View first = parent.getChildAt(0);
            int position = parent.getChildAdapterPosition(first);
            if (position == RecyclerView.NO_POSITION) return;
            int headerPosition = position;
            while (headerPosition >= 0 && !headers.isStickyHeader(headerPosition)) headerPosition--;
            if (headerPosition < 0) return;
            // The header row itself sits fully at the top: nothing to pin.
            if (headerPosition == position && first.getTop() >= 0) return;

            int type = adapter.getItemViewType(headerPosition);
            if (holder == null || holderType != type) {
                holder = adapter.createViewHolder(parent, type);
                holderType = type;
            }
            adapter.bindViewHolder(holder, headerPosition);
            View header = holder.itemView;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            // The next section's header pushes the pinned one up as it arrives.
            int offset = 0;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int p = parent.getChildAdapterPosition(child);
                if (p > headerPosition && p != RecyclerView.NO_POSITION && headers.isStickyHeader(p)) {
                    if (child.getTop() < header.getMeasuredHeight()) offset = child.getTop() - header.getMeasuredHeight();
                    break;
                }
            }
            int save = canvas.save();
            canvas.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
            header.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
