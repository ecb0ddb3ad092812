// Stand-in for NiceSpinner (org.angmarch.views, JitPack only, not served; the app names it in the
// package "views"), written from the app's caller ArtGalleryFragment: a text view showing the chosen
// item; a tap opens a drop-down list (android.widget.ListPopupWindow) of the adapter's items, and
// picking one shows it and calls the item-selected listener.
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

public class NiceSpinner extends AppCompatTextView {

    private ListAdapter adapter;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private final ListPopupWindow popup;
    private int selectedIndex;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        popup = new ListPopupWindow(context);
        popup.setModal(true);
        popup.setAnchorView(this);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedIndex(position);
            popup.dismiss();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(parent, view, position, id);
            }
        });
        setOnClickListener(v -> showDropDown());
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
        selectedIndex = 0;
        if (adapter != null && adapter.getCount() > 0) {
            setText(String.valueOf(adapter.getItem(0)));
        }
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private void setSelectedIndex(int position) {
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            selectedIndex = position;
            setText(String.valueOf(adapter.getItem(position)));
        }
    }

    private void showDropDown() {
        if (adapter != null && adapter.getCount() > 0 && getWindowToken() != null) {
            popup.show();
        }
    }
}
