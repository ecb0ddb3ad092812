/*
 * Requests a withdrawal: the six stored values (user id, account code, name, phone, amount and the
 * channel flag from) are passed in that order to HttpService.myWithdrawalRequest.
 */
package com.galmelix.client.httpApi.wallet;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:我要提现接口  默认是支付宝 from为1  from 2为微信
 */
public class MyWithdrawalRequestApi extends IGalleryBaseApi{
    private String uId;
    private String aliCode;
    private String name;
    private String tel;
    private String price;
    private String from;//用于区分支付宝和微信,1:支付宝,2:微信(默认是1)

    /**
     * The five-argument form fixes from at "1"; use the six-argument constructor to choose another
     * channel.
     */
    public MyWithdrawalRequestApi(String uId, String aliCode, String name, String tel, String price) {
        from = "1";
        this.uId = uId;
        this.aliCode = aliCode;
        this.name = name;
        this.tel = tel;
        this.price = price;
    }

    /**
     * from is stored as given, so a null here reaches the service call unchanged.
     */
    public MyWithdrawalRequestApi(String uId, String aliCode, String name, String tel, String price, String from) {
        this.uId = uId;
        this.aliCode = aliCode;
        this.name = name;
        this.tel = tel;
        this.price = price;
        this.from = from;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.myWithdrawalRequest(uId,aliCode,  name,  tel,  price, from);
    }
}
