/*
 * Receives the return from a payment mini-program and forwards the user to MainActivity. When
 * onCreate has an intent, it builds a jump intent with a "PAYCODE" extra, the action "pageJump"
 * and the path "/rn.html?app=MarginApp", starts it and finishes at once. Only when there is no
 * intent does it inflate its layout and fill the result-code table. It also has helpers that look
 * up a code's message, show it in a dialog or show a short toast.
 */
package com.tortarix.nebula.test03;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.activity.MainActivity;
import com.tortarix.nebula.R;

import java.util.HashMap;

public class AlipayMiniProgramCallbackActivity extends BaseActivity  {
    TextView tv;
    private Button backBtn,gotoBtn;
    private MainActivity mainActivity;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()!=null){
            Log.i("alipay===",getIntent().toString());
            // The intent is built from the application context, so FLAG_ACTIVITY_NEW_TASK is
            // needed to start it. FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward
            // and closes the activities above it.
            Intent stopIntent=new Intent(getApplicationContext(), MainActivity.class);
            stopIntent.putExtra("PAYCODE","sucess");
            stopIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP  | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The same path is given both as the data URI and as the "path" extra, so the receiver
            // can read it from either place.
            stopIntent.setData(Uri.parse("/rn.html?app=MarginApp"));
            stopIntent.setAction("pageJump");
            stopIntent.putExtra("path", "/rn.html?app=MarginApp");
            startActivity(stopIntent);
            // The return after finish() stops onCreate here, so on this path the layout and the
            // result-code table are never set up.
            finish();
            return;
        }
        setContentView(R.layout.activity_alipay_mini_program_callback);
        tv = findViewById(R.id.tv);
        initPayResultCode();
        showMsg();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent() calls return it instead of the one the
        // activity was created with.
        setIntent(intent);
        Log.i("alipay==111=",intent.toString());
    }

    // 返回的结果码
    private void initPayResultCode() {
        // These are fixed four-digit codes. "0000" only means the payment request was sent; the
        // note says the merchant backend decides whether payment succeeded.
        payResultCode.put("0000", "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果。");
        payResultCode.put("1000", "用户取消支付");
        payResultCode.put("1001", "参数错误");
        payResultCode.put("1002", "网络连接错误");
        payResultCode.put("1003", "支付客户端未安装");
        payResultCode.put("2001", "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态");
        payResultCode.put("2002", "订单号重复");
        payResultCode.put("2003", "订单支付失败");
        payResultCode.put("9999", "其他支付错误");
    }

    /**
     * This field is initialised before the onCreate body runs, so initPayResultCode can fill it
     * even though it is declared further down.
     */
    HashMap<String, String> payResultCode = new HashMap<String, String>();

    // 获取状态码的信息
    private String getResultMsg(String code) {
        // A null or empty code leaves reCode null, and get(null) returns null, so the fallback
        // message is used. For example, " 1000 " is trimmed to "1000" and returns the
        // user-cancelled text.
        String reCode = null;
        if (!TextUtils.isEmpty(code)) {
            reCode = code.trim();
        }
        String msg = payResultCode.get(reCode);
        if (TextUtils.isEmpty(msg)) {
            msg = "状态不存在";
        }
        return msg;
    }


    /**
     * This writes text only when getIntent() is null; otherwise it leaves the view unchanged.
     */
    private void showMsg() {
        if(getIntent() == null) {
            tv.setText("内容为空的");
            return;
        }
    }

    /**
     * runOnUiThread lets callers on any thread show the dialog. Because touches outside are
     * ignored, only the confirm button closes it.
     */
    private void showMsgDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(AlipayMiniProgramCallbackActivity.this).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    public void toast(String click) {
        Toast.makeText(this, click, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // This sets RESULT_OK with a "data_return" extra as the result a caller using
        // startActivityForResult would receive.
        Intent intent = new Intent();
        intent.putExtra("data_return", "相信自己");
        setResult(RESULT_OK, intent);
    }
}
