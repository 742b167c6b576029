/*
 * Stand-in for DL-ZhangTeng RequestPermission (com.zhangteng.androidpermission, not served by any registry here):
 * the runtime-permission request, written from its caller (PersonFragment).
 */
package com.zhangteng.androidpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zhangteng.androidpermission.callback.Callback;

/**
 * 通过 Android 的运行时权限申请：都已授予则 success；否则申请，结果交给 Callback（success / failure）。
 * FragmentActivity 上通过一个不可见的 Fragment 接收申请结果；其他 Activity 的结果回到它自己，这里回调 nonExecution。
 */
public class AndroidPermission {

    private static final int REQUEST_CODE = 0x1A;
    private static final String FRAGMENT_TAG = "AndroidPermission";

    private final Activity activity;
    private final String[] permissions;
    private final Callback callback;

    private AndroidPermission(Buidler builder) {
        this.activity = builder.activity;
        this.permissions = builder.permissions;
        this.callback = builder.callback;
    }

    /** 是否已有全部权限 */
    public boolean checkPermission() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void execute() {
        if (checkPermission()) {
            callback.success(activity);
        } else if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.owner = this;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitNow();
            fragment.requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            callback.nonExecution(activity);
        }
    }

    /** 接收申请结果后移除自己 */
    public static class RequestFragment extends Fragment {
        private AndroidPermission owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner == null) {
                return;
            }
            if (owner.checkPermission()) {
                owner.callback.success(owner.activity);
            } else {
                owner.callback.failure(owner.activity);
            }
        }
    }

    public static class Buidler {
        private Activity activity;
        private String[] permissions;
        private Callback callback;

        public Buidler with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Buidler permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Buidler callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public AndroidPermission build() {
            return new AndroidPermission(this);
        }
    }
}
