/*
 * Shows an about screen with the installed app's version name, a button that opens a licenses
 * dialog built from the raw notices resource, and a button that opens ServiceAgreement with a
 * title and a URL passed as extras. Views are bound with ButterKnife after the base class has set
 * the layout. The returned Unbinder is released in onDestroy.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.view.base.ToolbarActivity;
import de.psdev.licensesdialog.LicensesDialog;

public class AboutUs extends ToolbarActivity {

    private Unbinder unbinder;
    @BindView(R.id.app_version)
    TextView appVersion;

    private PackageInfo packageInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate has set the layout. Until this line appVersion is
        // null.
        unbinder = ButterKnife.bind(this);
        PackageManager packageManager = getPackageManager();
        try {
            // Flag 0 asks for no optional package details, which is enough because only
            // versionName is read below.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion.setText(packageInfo.versionName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.protocol)
    void openProtocol() {
        LicensesDialog.Builder builder = new LicensesDialog.Builder(this);
        // The notices resource lists the licenses, and LicensesDialog builds and shows the dialog
        // from it on each click.
        builder.setNotices(R.raw.notices).build().show();
    }

    @OnClick(R.id.clause)
    void openClause() {
        String url = this.getResources().getString(R.string.app_agreement_url);
        String title = "服务协议";
        Intent intent = new Intent(this, ServiceAgreement.class);
        // The two extras use the keys "title" and "url", and the receiving screen must read the
        // same keys.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
