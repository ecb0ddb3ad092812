package com.galmelix.hzx.pesdk.view.stitchview.function.template;

import android.graphics.Bitmap;

/**
 * Filter functions, including lut image-filters and net filters.
 *
 */
@SuppressWarnings("AccessStaticViaInstance")
public class Filter {
    private Vessel vessel;
    FilterType filterType;
    byte[] nativeFilterLut;
    String netFilterId;

    public enum FilterType {None, Native, Network}

    public Filter(Vessel vessel) {
        this.vessel = vessel;
        filterType = FilterType.None;
    }

    /**
     * show the filtered bitmap in the chosen vessel
     * @param lutBitmap filtered bitmap
     */
    public void filterSource(Bitmap lutBitmap) {
        // A null bitmap leaves the vessel unchanged.
        if (lutBitmap != null) {
            vessel.resetConfigForFilter(lutBitmap);
            vessel.invalidate();
        }
    }

    /**
     * ready to use net-filter
     * @param netFilterId net filter id
     */
    public void updateFilterTypeWithNetID(String netFilterId) {
        // nativeFilterLut is kept; filterType alone says which of the two values is current.
        filterType = FilterType.Network;
        this.netFilterId = netFilterId;
    }

    /**
     * ready to use native-filter
     * @param bitmap lut bitmap in byte[]
     */
    public void updateFilterTypeWithLut(byte[] bitmap) {
        filterType = FilterType.Native;
        nativeFilterLut = bitmap;
    }

    /**
     * recover the backup-source-bitmap as background
     */
    public void recoverOriginSource() {
        Bitmap backupSource = vessel.getBackupBitmap();
        if (backupSource != null) {
            vessel.resetBaseConfigAsChange(backupSource, null);
            vessel.invalidate();
        }
        // The filter state is cleared even when there is no backup bitmap to restore.
        filterType = FilterType.None;
        netFilterId = null;
        nativeFilterLut = null;
    }

    /**
     * Copies references: both Filters then share the same LUT byte array.
     */
    public void deepCopy(Filter filter) {
        if (filter != null) {
            nativeFilterLut = filter.nativeFilterLut;
            filterType = filter.filterType;
            netFilterId = filter.netFilterId;
        }
    }

    void reset() {
        filterType = FilterType.None;
        netFilterId = null;
        nativeFilterLut = null;
    }
}
