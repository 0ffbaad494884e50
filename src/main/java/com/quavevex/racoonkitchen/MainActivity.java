package com.quavevex.racoonkitchen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import app.ui.BaseActivity;
import com.quavevex.racoonkitchen.bean.Version;
import app.network.AppApiClient;
import app.observer.CartObservable;
import app.observer.ConnectionObservable;
import app.observer.DownloadObservable;
import app.observer.LocationObservable;
import app.observer.ObservableRegistry;
import com.quavevex.racoonkitchen.tab.TabbarLayout;
import app.dialog.InsuranceDialog;
import app.garnenex.GarnenexTabFragment;
import app.cookbook.ui.CookbookHomeFragment;
import app.order.view.GoodsListFragment;
import app.mine.MineFragment;
import app.mine.api.MineApiClient;
import app.update.UpdateDialog;
import app.util.StatusBarUtils;
import com.quavevex.racoonkitchen.view.NoScrollViewPager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import common.util.ActivityUtils;
import lib.app.support.LocationPermissionHelper;
import lib.app.support.UploadLocationCallback;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main tabbed screen: four fragments sit in a NoScrollViewPager whose page follows the
 * TabbarLayout selection. The screen also reacts to three shared observables, checks for a newer
 * app version and obtains one location fix to upload. Observers and the location listener are
 * removed in onDestroy, so their callbacks stop with the screen. Location flows from a permission
 * check to a one-second delayed request, then to onLocationChanged, which passes the fix to
 * LocationObservable, stops further updates and posts the address fields to the server.
 * onActivityResult completes either an install resumed through the update dialog or a returned
 * goods code.
 */
public class MainActivity extends BaseActivity implements TabbarLayout.OnTabSelectedListener, TencentLocationListener {
    public TabbarLayout tabbar;
    public int[] tabTitleIds;
    public NoScrollViewPager viewPager;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each observable comes from the shared registry, and update() tells them apart by type.
        // The same three are deleted in onDestroy, because an Observable keeps every observer it
        // was given.
        DownloadObservable downloadObservable = ObservableRegistry.getInstance().getObservable(DownloadObservable.class);
        downloadObservable.addObserver(this);
        ConnectionObservable connectionObservable = ObservableRegistry.getInstance().getObservable(ConnectionObservable.class);
        connectionObservable.addObserver(this);
        CartObservable cartObservable = ObservableRegistry.getInstance().getObservable(CartObservable.class);
        cartObservable.addObserver(this);

        // MainPagerAdapter.getPageTitle reads these ids by position, so their order lines up with
        // the fragment list built below.
        tabTitleIds = new int[]{R.string.tab_1, R.string.tab_2, R.string.tab_3,
                R.string.tab_4, R.string.tab_5};

        tabbar = findViewById(R.id.tabbar);
        tabbar.setCallback(this);
        viewPager = findViewById(R.id.view_pager);
        // The list order sets each tab index, because onTabSelected passes the index straight to
        // the pager. Tab 0 shows CookbookHomeFragment and tab 3 shows MineFragment.
        fragments.add(new CookbookHomeFragment());
        fragments.add(new GoodsListFragment());
        fragments.add(new GarnenexTabFragment());
        fragments.add(new MineFragment());
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every fragment attached while tabs switch.
        viewPager.setOffscreenPageLimit(4);
        tabbar.setTabSelected(0);
        // The startup check is silent: false suppresses the toasts for an up-to-date app and for a
        // failed request.
        checkAppVersion(false);
        // There are three paths. A permission already held goes straight to the delayed location
        // request. A case needing a rationale goes through showLocationRationale, which proceeds
        // at once. Otherwise the system request uses code 2, and its answer reaches
        // LocationPermissionHelper through onRequestPermissionsResult.
        if (PermissionUtils.hasSelfPermissions(this, LocationPermissionHelper.permissions)) {
            requestLocationPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, LocationPermissionHelper.permissions)) {
            showLocationRationale(new LocationPermissionHelper.LocationPermissionRetry(this));
        } else {
            ActivityCompat.requestPermissions(this, LocationPermissionHelper.permissions, 2);
        }
    }

    /**
     * Stays null until a newer version is found, and is kept so onActivityResult can resume an
     * install.
     */
    public UpdateDialog updateDialog;

    @Override
    public void onDestroy() {
        DownloadObservable downloadObservable = ObservableRegistry.getInstance().getObservable(DownloadObservable.class);
        downloadObservable.deleteObserver(this);
        ConnectionObservable connectionObservable = ObservableRegistry.getInstance().getObservable(ConnectionObservable.class);
        connectionObservable.deleteObserver(this);
        CartObservable cartObservable = ObservableRegistry.getInstance().getObservable(CartObservable.class);
        cartObservable.deleteObserver(this);
        // Removing this listener stops fixes from arriving after the screen is gone, even if no
        // fix has come yet.
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    /**
     * showLatest is true only for the ConnectionObservable path. It makes "latest" toasts appear
     * for up to date and empty responses, and a failure toast when the check fails.
     */
    public final void checkAppVersion(final boolean showLatest) {
        AppApiClient.instance.service.checkVersion().enqueue(new Callback<ApiBaseBean<Version>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<Version>> call, Response<ApiBaseBean<Version>> response) {
                // A missing response, body or data counts as no newer version.
                if (response != null && response.body() != null && response.body().data != null) {
                    Version version = response.body().data;
                    int versionCode = version.versionCode;
                    // If the package lookup throws, -1 stays, so any server versionCode of 0 or
                    // more opens the dialog. Otherwise, a server 12 against an installed 11 opens
                    // the update dialog, while 11 against 11 shows a toast only when showLatest is
                    // set.
                    int currentVersion = -1;
                    try {
                        currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (versionCode > currentVersion) {
                        updateDialog = new UpdateDialog(MainActivity.this, false);
                        updateDialog.show();
                        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        updateDialog.showVersion(version);
                    } else if (showLatest) {
                        ActivityUtils.showToast("已是最新版本~");
                    }
                } else {
                    if (showLatest) {
                        ActivityUtils.showToast("已是最新版本~");
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<Version>> call, Throwable t) {
                t.printStackTrace();
                if (showLatest) {
                    ActivityUtils.showToast("检查更新失败，请稍后重试");
                }
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        // DownloadObservable starts location updates directly, with no one-second delay.
        // ConnectionObservable runs a version check with toasts, and CartObservable opens a new
        // InsuranceDialog on each notification.
        if (o instanceof DownloadObservable) {
            Log.d("Racoon", "收到通知，开始进行定位");
            requestLocationUpdates();
        } else if (o instanceof ConnectionObservable) {
            checkAppVersion(true);
        } else if (o instanceof CartObservable) {
            InsuranceDialog insuranceDialog = new InsuranceDialog(this);
            insuranceDialog.show();
        }
    }

    public MainPagerAdapter pagerAdapter;

    @Override
    public void onTabSelected(int index) {
        viewPager.setCurrentItem(index);
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from tabTitleIds at the same position getItem uses.
            return getResources().getString(tabTitleIds[position]);
        }

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in onCreate rather than new ones, so each tab keeps
            // one fragment object.
            return fragments.get(position);
        }
    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission() {
        Log.d("Racoon", "定位权限needPermission");
        // The shared main handler is prepared before use, and the location request then waits one
        // second.
        StatusBarUtils.initMainHandler();
        StatusBarUtils.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // a screen destroyed within the second no longer listens for a fix
                if (!isDestroyed()) {
                    locateNow(MainActivity.this);
                }
            }
        }, 1000);
    }

    /**
     * 定位权限被拒绝
     */
    public void onLocationPermissionDenied() {
        Log.d("Racoon", "定位权限onPermissionDenied");
    }

    /**
     * 权限申请解释
     */
    public void showLocationRationale(PermissionRequest request) {
        // No rationale is shown; the request simply continues.
        request.proceed();
    }

    /**
     * 勾选了不再询问
     */
    public void onLocationNeverAskAgain() {
        Log.d("Racoon", "定位权限onNeverAskAgain");
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 请求定位
     */
    public final void requestLocationUpdates() {
        // Caching is turned off for this request. The manager here comes from the application
        // context, while onLocationChanged and onDestroy look it up with this activity.
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3);
        request.setAllowCache(false);
        TencentLocationManager locationManager = TencentLocationManager.getInstance(getApplicationContext());
        // A nonzero return means registration failed. The code is only logged, and nothing
        // retries.
        int error = locationManager.requestLocationUpdates(request, this);
        if (error != 0) {
            Log.d("Racoon", String.format("位置监听失败,%d", error));
        } else {
            Log.d("Racoon", "位置监听成功，开始监听位置变化");
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Only a successful fix is used. Updates are removed right after dispatch, so each request
        // uploads one fix.
        if (error == TencentLocation.ERROR_OK) {
            Log.d("Racoon", String.format("位置更新：%s:%s,%s",
                    location.getName(), location.getLongitude(), location.getLatitude()));
            LocationObservable locationObservable = ObservableRegistry.getInstance().getObservable(LocationObservable.class);
            locationObservable.dispatchLocation(location);
            TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
            locationManager.removeUpdates(this);
            // Null text fields become empty strings before upload, except address, which is put as
            // returned. For example, a fix with no street number sends streetNumber as "".
            JSONObject params = new JSONObject();
            try {
                //上传定位信息
                params.put("lat", location.getLatitude());
                params.put("lng", location.getLongitude());
                params.put("nation", location.getNation() == null ? "" : location.getNation());
                params.put("province", location.getProvince() == null ? "" : location.getProvince());
                params.put("city", location.getCity() == null ? "" : location.getCity());
                params.put("district", location.getDistrict() == null ? "" : location.getDistrict());
                params.put("street", location.getStreet() == null ? "" : location.getStreet());
                params.put("streetNumber", location.getStreetNo() == null ? "" : location.getStreetNo());
                params.put("address", location.getAddress());
                Log.d("Racoon", "提交的位置信息：" + params.toJSONString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The JSON goes out as a string, and the reply is handled by UploadLocationCallback.
            MineApiClient.instance.addPosition(params.toJSONString())
                    .enqueue(new UploadLocationCallback(this));
        } else {
            Log.d("Racoon", "onLocationChanged定位失败:" + reason);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // Only status 5 triggers the toast, which is built on the application instance rather than
        // this activity.
        if (status == 5) {
            Toast.makeText(RacoonApplication.instance, "请打开GPS开关获取更精确的定位信息", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Static entry point, so the delayed Runnable can start location updates on the given
     * activity.
     */
    public static void locateNow(MainActivity activity) {
        activity.requestLocationUpdates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Racoon", String.format("onActivityResult,requestCode =  %s, resultCode = %s", requestCode, resultCode));
        // Request 100 resumes an install only when the user returns with RESULT_OK and an update
        // dialog exists.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (updateDialog != null) {
                    updateDialog.resumeInstallIfAllowed();
                }
            }
        } else if (requestCode == 256) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                // result_type 1 carries the code text, read as prefix:id. "goods:123" splits into
                // two parts and opens goods 123. "goods:abc" throws NumberFormatException, and
                // "goods:" splits into one part and throws ArrayIndexOutOfBoundsException; both
                // show the failure toast. Text without a colon is ignored.
                if (extras.getInt("result_type") == 1) {
                    String result = extras.getString("result_string");
                    if (!TextUtils.isEmpty(result) && result.contains(":")) {
                        String[] splits = result.split(":");
                        try {
                            long goodsId = Long.parseLong(splits[1]);
                            ActivityUtils.openGoodsDetail(this, goodsId);
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            ActivityUtils.showToast("二维码解析失败，请重试");
                        }
                    }
                } else if (extras.getInt("result_type") == 2) {
                    // result_type 2 shows the same failure toast, and any other value is ignored.
                    ActivityUtils.showToast("二维码解析失败，请重试");
                }
            }
        }
    }


}
