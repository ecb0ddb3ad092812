/*
 * Binds each PrivateLetter to a row and reports check-box changes and row taps to one
 * OnLetterActionListener. The editing flag decides whether check boxes are shown. Which rows are
 * checked is kept as a set of list positions, not letters. So the set is emptied whenever the rows
 * it indexes may change: on leaving edit mode and on new data. bindData restores each row's check
 * from that set, so checks survive view recycling.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.PrivateLetter;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of "my private letters" (PrivateLetterActivity2): the other user's photo and name, the last letter, its
 * time and the unread count. While editing, each row shows a check box; a tap on a row
 * opens that conversation.
 */
public class PrivateLetterAdapter extends BaseSimpleAdapter<PrivateLetter> {

    /**
     * Both callbacks are optional, because each call checks for a null listener first.
     */
    public interface OnLetterActionListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, PrivateLetter info, int position);

        void onItemClick(View view, PrivateLetter data, int position);
    }

    private OnLetterActionListener listener;
    private boolean editing;
    /**
     * Positions into list, not the letters themselves; they are only valid for the current data.
     */
    private final Set<Integer> checked = new HashSet<Integer>();

    public PrivateLetterAdapter(Context context) {
        super(context);
    }

    public void setListener(OnLetterActionListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the check boxes; leaving edit mode clears the checks. */
    public void setEditing(boolean editing) {
        this.editing = editing;
        if (!editing) {
            checked.clear();
        }
        // Rebinds every shown row so check boxes appear or hide, with checks read back from the
        // set.
        notifyDataSetChanged();
    }

    /** Checks every letter loaded so far. */
    public void selectAll() {
        // Adds positions 0 to getCount() - 1; with 5 letters the set becomes {0,1,2,3,4}. The
        // listener is not told, since bindData detaches it before setting the check.
        for (int i = 0; i < getCount(); i++) {
            checked.add(i);
        }
        notifyDataSetChanged();
    }

    public List<PrivateLetter> getList() {
        return list;
    }

    @Override
    public void setData(List<? extends PrivateLetter> data) {
        // Cleared before the new data arrives, because old positions would otherwise check
        // unrelated rows.
        checked.clear();
        super.setData(data);
    }

    @Override
    protected BaseHolder<PrivateLetter> getHolder() {
        // The row views are looked up once per row in bindViews and reused by bindData.
        return new BaseHolder<PrivateLetter>() {
            private CheckBox checkBox;
            private ImageView photoView;
            private TextView nameView, letterView, countView, timeView;

            @Override
            public void bindViews(View view) {
                checkBox = (CheckBox) view.findViewById(R.id.item_cb);
                photoView = (ImageView) view.findViewById(R.id.item_igv);
                nameView = (TextView) view.findViewById(R.id.tv_title);
                letterView = (TextView) view.findViewById(R.id.tv_content);
                countView = (TextView) view.findViewById(R.id.tv_mess_count);
                timeView = (TextView) view.findViewById(R.id.tv_time);
            }

            @Override
            public void bindData(final PrivateLetter item, final int position) {
                // The default user picture stays shown when the letter has no image or while it
                // loads.
                CommonImageLoader.getLoader(context)
                        .placeholder(R.mipmap.default_user_img)
                        .load(item.image)
                        .display(photoView);
                nameView.setText(item.name);
                letterView.setText(item.title);
                timeView.setText(item.times);
                countView.setText(item.count);

                // A recycled row still carries the listener of the letter it showed before.
                // Removing it first keeps the setChecked below from adding or removing another
                // row's position or calling the listener.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setVisibility(editing ? View.VISIBLE : View.GONE);
                // Restores this position's check, so a row scrolled away and back keeps it.
                checkBox.setChecked(checked.contains(position));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checked.add(position);
                        } else {
                            // Set.remove takes an Object, so position is boxed and removed by
                            // value.
                            checked.remove(position);
                        }
                        if (listener != null) {
                            listener.onCheckedChanged(buttonView, isChecked, item, position);
                        }
                    }
                });
                ((View) checkBox.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is taken on the check box's parent, so a tap anywhere on that
                        // container opens the conversation through the listener.
                        if (listener != null) {
                            listener.onItemClick(v, item, position);
                        }
                    }
                });
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        // The layout must hold every id that bindViews looks up.
        return R.layout.item_im_msg_letter;
    }
}
