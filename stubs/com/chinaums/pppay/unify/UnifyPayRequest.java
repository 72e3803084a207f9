// Stand-in for UMS unify pay's com.chinaums.pppay.unify.UnifyPayRequest (not served here): the
// channel and the order data of one payment.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public String payChannel;
    public String payData;
}
