/*
 * Shows a feedback history whose first item is a score header and whose other items are groups of
 * feedback entries. The list holds mixed objects: position 0 is read as an Integer for the score
 * text and rating, every later position as a List of FeedbackRecordBean.FeedBack. Each group is
 * bound by clearing the row's container and inflating one detail view per entry, with a spacer
 * between entries and a shorter date when it falls in the current year.
 */
package com.galmelix.client.ui.oldpic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.FeedbackRecordBean;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FeedbackRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One Calendar is reused across all binds and reset with setTimeInMillis before each read.
     */
    Calendar calendar = Calendar.getInstance();
    private List<Object> feedBacks = new ArrayList();

    /**
     * Only the list reference is replaced; the adapter is not notified here, so the caller has to
     * trigger a refresh.
     */
    public void setFeedBacks(List<Object> feedBacks) {
        this.feedBacks = feedBacks;
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return
                    new HeadHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_old_pic_feedback_record_title, parent, false)
                    );
        }
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_old_pic_feedback_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // The header value is shown through toString and then cast to Integer for the rating,
            // so position 0 must hold an Integer.
            headHolder.tvScore.setText(feedBacks.get(position).toString());
            headHolder.scaleRatingBar.setRating((Integer) feedBacks.get(position));
        } else {
            // This local list shadows the field; this.feedBacks is the outer mixed list.
            List<FeedbackRecordBean.FeedBack> feedBacks = (List<FeedbackRecordBean.FeedBack>) this.feedBacks.get(position);
            ViewGroup view = (ViewGroup) holder.itemView;
            // Recycled holders keep the children of their last bind, so they are cleared before
            // rebuilding.
            view.removeAllViews();
            String feedBackDate;
            int currentYear;
            int feedBackYear;
            int i = 0;
            for (FeedbackRecordBean.FeedBack feedBack : feedBacks) {
                View itemView=LayoutInflater.from(view.getContext()).inflate(R.layout.item_old_pic_feedback_record_item_detail, view, false);
                TextView tvTitle=itemView.findViewById(R.id.tv_title);
                TextView tvContent=itemView.findViewById(R.id.tv_content);
                TextView tvDate=itemView.findViewById(R.id.tv_date);
                tvTitle.setText(feedBack.getTitle());
                tvContent.setText(feedBack.getContent());
                // With an empty date, tvDate keeps whatever text the layout gives it.
                if (!TextUtils.isEmpty(feedBack.getDate())) {
                    // The date is read as seconds and turned into milliseconds by appending 000,
                    // e.g. 1700000000 becomes 1700000000000; a non-numeric string makes parseLong
                    // throw NumberFormatException.
                    feedBackDate = feedBack.getDate() + "000";
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    currentYear = calendar.get(Calendar.YEAR);
                    calendar.setTimeInMillis(Long.parseLong(feedBackDate));
                    feedBackYear = calendar.get(Calendar.YEAR);
                    if (feedBackYear == currentYear) {
                        // The chain evaluates left to right, so MONTH plus 1 is added as ints
                        // before joining; MONTH is zero-based, hence the plus one.
                        tvDate.setText(calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DATE));
                    }else {
                        tvDate.setText(calendar.get(Calendar.YEAR) + "/" +(calendar.get(Calendar.MONTH) + 1) +"/"+ calendar.get(Calendar.DATE));
                    }
                }
                // A zero-width spacer of space50 height goes before every entry except the first.
                if (i != 0) {
                    View space = new View(view.getContext());
                    space.setLayoutParams(new LinearLayout.LayoutParams(0,
                            view.getResources().getDimensionPixelOffset(R.dimen.space50)));
                    view.addView(space);
                }
                view.addView(itemView);
                i++;
            }
        }
    }

    @Override
    public int getItemCount() {
        return feedBacks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header type, matching the Integer cast in onBindViewHolder.
        if (position == 0) return 0;
        else return 1;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        TextView tvScore;
        ScaleRatingBar scaleRatingBar;

        public HeadHolder(View itemView) {
            super(itemView);
            tvScore = itemView.findViewById(R.id.tv_score);
            scaleRatingBar = itemView.findViewById(R.id.simpleRatingBar);
        }
    }

    class RecordHolder extends RecyclerView.ViewHolder {

        public RecordHolder(View itemView) {
            super(itemView);
        }
    }
}
