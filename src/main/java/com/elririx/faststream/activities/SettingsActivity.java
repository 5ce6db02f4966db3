/*
 * Fills the three settings labels from Constant.Settings and routes every tap through the one
 * onClicked switch. Back finishes the activity, mail opens a mailto intent for the feedback
 * address, rating opens the store page and share calls Utils.share. ButterKnife.bind must run
 * after setContentView, because it looks the views up in the layout that was just set.
 */
package com.elririx.faststream.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elririx.faststream.R;
import com.elririx.faststream.globals.Constant;
import com.elririx.faststream.utils.Utils;

/**
 * The settings entries that have a target: a mail to the feedback address, this app's store page
 * and the share sheet.
 */
public class SettingsActivity extends BaseActivity {
    @BindView(R.id.tvMail)
    TextView tvMail;
    @BindView(R.id.tvRating)
    TextView tvRating;
    @BindView(R.id.tvShare)
    TextView tvShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        tvMail.setText(Constant.Settings.MAIL);
        tvRating.setText(Constant.Settings.RATING);
        tvShare.setText(Constant.Settings.SHARE);
    }

    @OnClick({R.id.ivBack, R.id.tvMail, R.id.tvRating, R.id.tvShare})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvMail:
                // ACTION_SENDTO with a mailto URI is answered only by mail apps, and the feedback
                // address arrives as the recipient.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constant.EMAIL_FEEDBACK)));
                break;
            case R.id.tvRating:
                // getPackageName gives this app's own package, so the store opens this app's page.
                Utils.openStore(this, getPackageName());
                break;
            case R.id.tvShare:
                Utils.share(this);
                break;
        }
    }
}
