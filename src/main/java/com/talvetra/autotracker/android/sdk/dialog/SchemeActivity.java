/*
 * Activity that handles an incoming link intent, but only once the app is allowed to draw
 * overlays. On creation and on each new intent it checks the overlay permission. If the permission
 * is missing, it asks in a dialog and sends the user to the system overlay settings screen with
 * request code 0. onActivityResult resumes the same path when the permission comes back granted.
 * Once the permission is granted, handleSchemeIntent relaunches the app if the tracker API is
 * still uninitialized, or otherwise passes the current intent to MATUtils.handleReportScheme.
 */
package com.talvetra.autotracker.android.sdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.validation.MatDialogUtils;

import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;
import com.talvetra.autotracker.android.sdk.NotInitialized;
import com.talvetra.autotracker.android.sdk.util.MATUtils;

import log.Logger;

import app.tracker.TrackedPage;

@TrackedPage
public class SchemeActivity extends Activity {

    public boolean awaitingOverlayResult = false;

    /**
     * The positive button opens the system overlay-permission page for this package. The negative
     * button closes the activity, since nothing further can run without the permission.
     */
    public void showOverlayPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("应用请求打开悬浮窗权限?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 创建打开悬浮窗的 Intent
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // Request code 0 is the case that onActivityResult checks; changing it here means
                // changing the switch there too.
                startActivityForResult(intent, 0);
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resource ids turn off both the enter and exit animations, so closing this activity
        // looks instant.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // 判断用户是否同意授予悬浮窗权限
                if (Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                    handleSchemeIntent();
                } else {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("SchemeActivity", "onCreate");
        if (!hasOverlayPermission()) {
            showOverlayPermissionDialog();
        } else {
            handleSchemeIntent();
        }
    }

    public boolean hasOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            return false;
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleSchemeIntent reads getIntent(), so the new intent must be stored first; without
        // this step the first intent would be handled again.
        setIntent(intent);
        if (!hasOverlayPermission()) {
            showOverlayPermissionDialog();
        } else {
            handleSchemeIntent();
        }
    }

    public void handleSchemeIntent() {
        // An uninitialized tracker is recognised by its NotInitialized type; in that case the app
        // is restarted instead of handling the link.
        if (MomoAutoTrackerAPI.getInstance() instanceof NotInitialized) {
            MatDialogUtils.relaunchApp(this);
        } else {
            MATUtils.handleReportScheme(this, getIntent());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("SchemeActivity", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("SchemeActivity", "onResume");
        if (awaitingOverlayResult) {
            awaitingOverlayResult = false;
            MatDialogUtils.relaunchApp(this);
        }
    }

}
