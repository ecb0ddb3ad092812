/*
 * Checks how a BaseLiveData of HomeArtListModel hands each value it is given to a BaseObserver,
 * with the model's responseCode choosing the callback. observed() starts an activity and registers
 * an observer on it. That observer writes each callback's name into the shared calls list and
 * keeps the last model it received in lastData. Each test then calls setValue and compares the
 * recorded sequence. JUnit builds a new instance for every test, so both fields start empty each
 * time.
 */
package com.galmelix.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.task.force.commonacc.sdk.http.HeaderResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list results the detail pager pages on: one LiveData of HomeArtListModel, told apart only
 * by responseCode (100 data, 107 the server said no, 102 an error, 106 after).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeArtListResultTest {

    /**
     * Callback names in the order they fired. onError entries carry the throwable's message, so
     * the failure test can tell which exception arrived.
     */
    private final List<String> calls = new ArrayList<>();
    private HomeArtListModel lastData;

    private BaseLiveData<HomeArtListModel> observed() {
        // setup() drives the activity to resumed. The observer is therefore active, and each
        // setValue reaches it at once, on the same call.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseLiveData<HomeArtListModel> liveData = new BaseLiveData<>();
        liveData.observe(activity, new BaseObserver<HomeArtListModel>() {
            @Override
            public void OnSuccessWithData(HomeArtListModel data) {
                calls.add("data");
                lastData = data;
            }

            @Override
            public void OnSuccessNoData() {
                calls.add("nodata");
            }

            @Override
            public void OnFail(HomeArtListModel data) {
                calls.add("fail");
                lastData = data;
            }

            @Override
            public void onError(Throwable e) {
                calls.add("error:" + e.getMessage());
            }

            @Override
            public void onAfter() {
                calls.add("after");
            }

            @Override
            public void onBefore() {
                calls.add("before");
            }
        });
        return liveData;
    }

    @Test
    public void aPageOfWorksReachesTheListWithItsRowsAndMoreFlag() {
        BaseLiveData<HomeArtListModel> liveData = observed();
        HomeArtsListItemBean<Object> row = new HomeArtsListItemBean<>();
        row.setType("product");
        row.setId("42");
        HomeArtListModel model = new HomeArtListModel();
        model.setList(Collections.singletonList(row));
        model.setHasMore(true);
        model.setResponseCode(100);

        liveData.setValue(model);

        // The list holds only "data", with no "before" or "after" entries, so a code-100 model
        // fires OnSuccessWithData alone.
        assertEquals(Collections.singletonList("data"), calls);
        assertEquals("42", lastData.getList().get(0).getId());
        assertEquals(true, lastData.isHasMore());
    }

    @Test
    public void aRefusedRequestCarriesTheServerHeaderAndAnErrorItsThrowable() {
        BaseLiveData<HomeArtListModel> liveData = observed();
        HeaderResponse header = new HeaderResponse();
        header.setCode("token_invalid");
        HomeArtListModel refused = new HomeArtListModel();
        refused.setHeader(header);
        refused.setResponseCode(107);
        HomeArtListModel failed = new HomeArtListModel();
        failed.setException(new RuntimeException("timeout"));
        failed.setResponseCode(102);
        HomeArtListModel after = new HomeArtListModel();
        after.setResponseCode(106);

        liveData.setValue(refused);
        // assertSame proves OnFail receives the very header object set on the model, not an equal
        // one.
        assertSame(header, lastData.getHeader());
        liveData.setValue(failed);
        liveData.setValue(after);
        // The expected list below has no entry for this null, so a null value reaches no callback.
        liveData.setValue(null);

        // Codes 107, 102 and 106 map to fail, to error with the exception's message and to after,
        // in the order the values were set.
        assertEquals(java.util.Arrays.asList("fail", "error:timeout", "after"), calls);
    }
}
