// Stand-in for UMS unify pay's com.chinaums.pppay.unify.UnifyPayListener (not served here): told
// the result code of a payment ("0000" when paid).
package com.chinaums.pppay.unify;

public interface UnifyPayListener {

    void onResult(String resultCode, String resultInfo);
}
