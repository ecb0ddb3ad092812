/*
 * Exposes paged charge-record loading to the UI. getData forwards the page number and page size to
 * one repository held for the ViewModel's lifetime. Every call therefore returns the same
 * LiveData, and observers see each page's result arrive on it.
 */
package com.galmelix.client.wallet.model.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;
import com.galmelix.client.wallet.model.RecordList;
import com.galmelix.client.wallet.model.repository.ChargeRecordRepository;

public class MyChargeRecordViewModel extends AndroidViewModel {

    private ChargeRecordRepository mRecordRepository = new ChargeRecordRepository();

    public static final String TAG = "MyChargeRecordViewModel";

    public MyChargeRecordViewModel(Application application) {
        super(application);
    }

    public BaseLiveData<RecordList> getData(int page, int pageCount) {
        return mRecordRepository.getRecord(page, pageCount);
    }
}
