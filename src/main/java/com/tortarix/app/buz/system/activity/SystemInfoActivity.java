package com.tortarix.app.buz.system.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.login.activity.PrivacyAgreementActivity;
import com.tortarix.app.buz.system.vm.SystemInfoViewModel;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.SystemInfoActivityBinding;

import rx.functions.Action1;

/**
 * The about screen; pulling down measures the server delay again.
 */
public class SystemInfoActivity extends BaseActivity {
    private SystemInfoActivityBinding binding;
    private SystemInfoViewModel vm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.system_info_activity);
        vm = new SystemInfoViewModel(okHttpClient, tortarixConfig, offlineAppManager, codePush);
        binding.setVm(vm);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("系统信息");
        }
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkServerDelay();
            }
        });
        binding.systemInfoPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PrivacyAgreementActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        vm.activityResume(subscriptionList);
        checkServerDelay();
    }

    private void checkServerDelay() {
        binding.swipeRefreshLayout.setRefreshing(true);
        addSubscription(vm.checkServerDelay().subscribe(new Action1<String>() {
            @Override
            public void call(String delay) {
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        }));
    }
}
