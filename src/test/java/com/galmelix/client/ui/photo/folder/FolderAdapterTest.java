/*
 * Tests FolderAdapter on its own, with no picker screen, under a plain Application. Each test
 * builds the adapter with an activity and a callback lambda, then gives it ImageFolder lists made
 * by the folder helper. The first test creates and binds one holder by hand, checks the name and
 * count texts, and checks that a click passes the bound folder object itself to the callback. The
 * second test checks that setData with an empty list leaves the earlier folders in place.
 */
package com.galmelix.client.ui.photo.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.photo.folder.adapter.FolderAdapter;
import com.galmelix.client.ui.photo.folder.holder.FolderHolder;
import com.galmelix.client.ui.photo.folder.model.ImageFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Switching album in the picker: the folder list shows each album's name and count, and a tap
 * reports that album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FolderAdapterTest {

    @Test
    public void tapOnAlbumRowReportsThatAlbum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array because the lambda can only capture an effectively final local, and
        // it stores the folder it is given there.
        final ImageFolder[] picked = new ImageFolder[1];
        FolderAdapter adapter = new FolderAdapter(activity, folder -> picked[0] = folder);
        ArrayList<ImageFolder> albums = new ArrayList<>();
        albums.add(folder("所有照片", 5));
        albums.add(folder("Camera", 3));
        adapter.setData(albums);

        // A plain parent for inflating the row; view type 0 is passed since the test uses one row
        // kind.
        FrameLayout parent = new FrameLayout(activity);
        FolderHolder holder = (FolderHolder) adapter.onCreateViewHolder(parent, 0);
        // Binding position 1 shows the Camera folder, so its count 3 must appear as the text "3".
        adapter.onBindViewHolder(holder, 1);

        assertEquals("Camera", ((TextView) holder.rootView.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("3", ((TextView) holder.rootView.findViewById(R.id.numTv)).getText().toString());
        holder.rootView.performClick();
        // assertSame requires the very ImageFolder from the list, not an equal copy.
        assertSame(albums.get(1), picked[0]);
    }

    @Test
    public void emptyAlbumListKeepsTheShownAlbums() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FolderAdapter adapter = new FolderAdapter(activity, folder -> { });
        ArrayList<ImageFolder> albums = new ArrayList<>();
        albums.add(folder("Camera", 3));
        adapter.setData(albums);

        adapter.setData(new ArrayList<>());

        // One item is the Camera folder from the first setData, kept after the empty update.
        assertEquals(1, adapter.getItemCount());
    }

    /**
     * Sets only name and count; the count is a long.
     */
    private static ImageFolder folder(String name, long count) {
        ImageFolder folder = new ImageFolder();
        folder.setName(name);
        folder.setCount(count);
        return folder;
    }
}
