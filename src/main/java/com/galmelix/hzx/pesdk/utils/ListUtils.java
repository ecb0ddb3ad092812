/*
 * Both methods copy the input into a new list and sort only the copy, so the caller's list keeps
 * its order. The string form parses each "width-height" entry into an area, and the camera form
 * multiplies the size fields as longs.
 */
package com.galmelix.hzx.pesdk.utils;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the camera's sizes, largest first.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Sizes written "width-height", by area, largest first.
     */
    public static List<String> sortList1(List<String> sizes) {
        List<String> sorted = new ArrayList<>(sizes);
        Collections.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // The arguments are swapped (b before a) so the larger area comes first.
                // Collections.sort is stable, so sizes with equal areas keep their input order.
                return Long.compare(area(b), area(a));
            }
        });
        return sorted;
    }

    private static long area(String size) {
        String[] wh = size.split("-");
        try {
            // For "1920-1080" this gives 2073600. A string without "-" throws
            // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException; both
            // are caught below.
            return Long.parseLong(wh[0].trim()) * Long.parseLong(wh[1].trim());
        } catch (RuntimeException e) {
            // Unreadable sizes count as area 0, so they sort to the end.
            return 0;
        }
    }

    public static List<Camera.Size> sortList2(List<Camera.Size> sizes) {
        List<Camera.Size> sorted = new ArrayList<>(sizes);
        Collections.sort(sorted, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                // Casting to long before multiplying keeps large dimensions from overflowing int.
                return Long.compare((long) b.width * b.height, (long) a.width * a.height);
            }
        });
        return sorted;
    }
}
