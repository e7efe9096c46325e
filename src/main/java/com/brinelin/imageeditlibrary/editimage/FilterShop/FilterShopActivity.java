/*
 * Screen that lists downloadable filter groups. onCreate loads the shop data, wraps it in a
 * FilterShopModel and hands it to a FilterGroupAdapter whose download listener is
 * itemClickListener. A tap checks free internal storage against the group's size. It then pings
 * the content host on a worker thread and, back on the UI thread, starts the download, first asks
 * before using mobile data, or reports that there is no network. downloadFilterGroup builds one
 * URL per lookup-table file for DownloadManager, whose downloadCallback marks the group finished
 * and saves that in FilterResources, or resets it on failure; a connectivity receiver can reset
 * every group when both networks drop.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.base.common.utils.StorageUtils;
import com.base.common.download.DownloadManager;
import com.base.common.download.NetworkUtils;
import com.brinelin.editlibrary.RecyclingTransitionView;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterShopData;
import com.brinelin.imageeditlibrary.editimage.resource.FilterResources;
import com.brinelin.imageeditlibrary.editimage.FilterShop.adapter.FilterGroupAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class FilterShopActivity extends Activity implements View.OnClickListener {
    private RecyclerView filterGroupList;
    private FilterGroupAdapter filterGroupAdapter;

    /**
     * One Toast is reused, so a new message replaces the one shown rather than queueing behind it.
     */
    private Toast toast;

    private ImageView backButton;


    /**
     * Handles connectivity broadcasts: losing both mobile and Wi-Fi cancels the adapter's download
     * bookkeeping and shows a toast, and any connection allows downloads again.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Context applicationContext = FilterShopActivity.this.getApplicationContext();
                boolean wifiConnected = NetworkUtils.isWifiConnected(applicationContext);
                // 移动网络和WiFi均未连接
                if (!NetworkUtils.isMobileConnected(applicationContext) && !wifiConnected) {
                    // The reset runs only once the adapter has a transition view; until then the
                    // downloading flags stay as they are.
                    if (filterGroupAdapter != null && filterGroupAdapter.transitionView != null) {
                        filterGroupAdapter.downloadingFilters.clear();
                        Iterator<FilterGroupInfo> iterator = filterGroupAdapter.filters.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().downloading = false;
                        }
                        filterGroupAdapter.transitionView.startAnimations();
                    }

                    if (toast == null) {
                        toast = Toast.makeText(FilterShopActivity.this, R.string.network_unavailable, Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(R.string.network_unavailable);
                    }
                    toast.show();
                } else {
                    if (filterGroupAdapter != null) {
                        // Only a failed ping sets downloadEnabled to false; any connection
                        // broadcast sets it back to true.
                        filterGroupAdapter.downloadEnabled = true;
                    }
                }
            }
        }
    };

    /**
     * 监听 item点击事件
     */
    private FilterGroupAdapter.DownloadListener itemClickListener = new FilterGroupAdapter.DownloadListener() {

        // Runs in order: storage check, then ping off the main thread, then a decision on the UI
        // thread. Every path that does not start a download leaves groupInfo.downloading false,
        // except when a dialog cannot be shown for lack of window focus.
        @Override
        public final void onFilterDownload(RecyclingTransitionView transitionView, final FilterGroupInfo groupInfo) {
            //待下载组大小
            String groupSize = groupInfo.size;
            //内部存储,可用大小
            long availableBytes = StorageUtils.getAvailableBytes(Environment.getDataDirectory());

            String availableBytesText = Formatter.formatFileSize(FilterShopActivity.this.getApplicationContext(), availableBytes);

            boolean hasEnoughFreeSpace = true;

            //待下载的 滤镜组大小
            float filterGroupSize = Float.parseFloat(groupSize.split("M")[0]);

            // Example: size "12.5M" splits to "12.5", so 12.5 × 1024 × 1024 = 13,107,200 bytes
            // must be free. Size text that does not begin with a number makes parseFloat throw
            // NumberFormatException.
            if (availableBytes < filterGroupSize * 1024.0F * 1024.0F) {
                hasEnoughFreeSpace = false;
            }

            //如果可用空间大小 小于 待下载滤镜组的大小
            if (!hasEnoughFreeSpace) {
                // Without window focus no dialog is shown, but the flag below is still reset.
                if (FilterShopActivity.this.hasWindowFocus()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilterShopActivity.this, R.style.AlertDialogTheme);

                    builder.setMessage(R.string.have_not_enough_storage)
                            .setCancelable(false).setPositiveButton(R.string.clean, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //清除缓存
                                    CacheDataManager.clearAllCache(FilterShopActivity.this.getApplicationContext());
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    builder.create().show();
                }

                // Clearing the flag lets the group be tapped again.
                groupInfo.downloading = false;
                return;
            }

            // The ping does network I/O, which Android does not allow on the main thread; the
            // result goes back through runOnUiThread before any view or dialog is touched.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The host comes from the "content.host" system property, or from the
                    // fallback; anything after a ":" is dropped so only the host name is pinged.
                    final boolean canPing = NetworkUtils.ping(System.getProperty("content.host", "203.0.113.10").split(":")[0]);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (canPing) {
                                Context applicationContext = getApplicationContext();
                                boolean wifiConnected = NetworkUtils.isWifiConnected(applicationContext);
                                // The user is asked only when mobile data is up and Wi-Fi is not;
                                // any other state after a successful ping downloads at once. If
                                // the window has no focus here, no dialog appears and the flag is
                                // left unchanged.
                                if (NetworkUtils.isMobileConnected(applicationContext) && !wifiConnected) {
                                    if (FilterShopActivity.this.hasWindowFocus()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FilterShopActivity.this, R.style.AlertDialogTheme);
                                        builder.setMessage(R.string.download_by_data)
                                                .setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                        // The flag is set before the download starts so the
                                                        // group already counts as downloading.
                                                        groupInfo.downloading = true;
                                                        downloadFilterGroup(groupInfo);
                                                    }
                                                })
                                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                        groupInfo.downloading = false;
                                                    }
                                                });

                                        builder.create().show();
                                    }
                                } else {
                                    groupInfo.downloading = true;
                                    downloadFilterGroup(groupInfo);
                                }
                            } else {
                                // Downloads stay disabled until a connectivity broadcast reports a
                                // connection.
                                groupInfo.downloading = false;
                                if (filterGroupAdapter != null) {
                                    filterGroupAdapter.downloadEnabled = false;
                                    filterGroupAdapter.transitionView.startAnimations();
                                }
                                if (FilterShopActivity.this.hasWindowFocus()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(FilterShopActivity.this, R.style.AlertDialogTheme);

                                    builder.setMessage(R.string.network_unavailable)
                                            .setCancelable(false).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                                    // Checking resolveActivity first avoids
                                                    // ActivityNotFoundException on devices without this
                                                    // settings screen.
                                                    ComponentName componentName = intent.resolveActivity(getPackageManager());
                                                    if (componentName != null) {
                                                        startActivity(Intent.createChooser(intent, "选择浏览器"));
                                                    }
                                                    dialog.cancel();
                                                }
                                            })
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                    builder.create().show();
                                }
                            }
                        }
                    });
                }
            }).start();

        }

    };

    /**
     * 滤镜下载监听
     */
    private DownloadManager.DownloadCallback downloadCallback = new DownloadManager.DownloadCallback() {

        // Single-file progress is ignored; only completion or failure of the whole group changes
        // state.
        @Override
        public final void onFileDownloaded(String url) {
        }

        // All work is posted with runOnUiThread, so the callback may arrive on any thread. The
        // adapter row is marked first, then 1 is saved under the directory name and committed, so
        // the finished state outlives this screen.
        @Override
        public final void onAllDownloaded(final String groupName, final String localDirectory) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(FilterShopActivity.this, groupName + " finished ！", Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(groupName + " finished !");
                    }
                    toast.show();

                    if (filterGroupAdapter != null) {
                        filterGroupAdapter.markDownloaded(localDirectory);
                    }

                    FilterResources filterResources = FilterResources.getInstance(getApplicationContext());
                    filterResources.editor.putInt(localDirectory, 1);
                    filterResources.editor.commit();
                }
            });

        }

        @Override
        public final void onDownloadFailed(final String groupName, final String localDirectory) {
            // the group is no longer downloading and can be tapped again
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every group with the same directory name is reset, since the callback names
                    // the group only by localDirectory; notifyDataSetChanged then redraws the
                    // whole list.
                    if (filterGroupAdapter != null) {
                        for (FilterGroupInfo groupInfo : filterGroupAdapter.filters) {
                            if (localDirectory.equals(groupInfo.localDirectory)) {
                                groupInfo.downloading = false;
                                filterGroupAdapter.downloadingFilters.remove(groupInfo);
                            }
                        }
                        filterGroupAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_shop);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy; the two must stay paired, or the receiver
        // leaks or unregisterReceiver throws IllegalArgumentException.
        registerReceiver(networkReceiver, intentFilter);

        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        //解析滤镜商城JSON数据
        JsonFilterShopData jsonFilterShopData = FilterShopDataLoader.load(getApplicationContext());

        FilterShopModel filterShopModel = new FilterShopModel(jsonFilterShopData);

        filterGroupList = (RecyclerView) findViewById(R.id.filter_group_lists);

        filterGroupAdapter = new FilterGroupAdapter(getApplicationContext(), filterShopModel);
        // Connects the adapter to itemClickListener, which is where the download flow above
        // begins.
        filterGroupAdapter.downloadListener = itemClickListener;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        filterGroupList.setLayoutManager(linearLayoutManager);
        filterGroupList.setAdapter(filterGroupAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }


    /**
     * Builds one URL per file name of the group and downloads them all into one local directory.
     * An unknown or null directory has no file list, so both end at the empty-list exception
     * below. Example: seaside_a gives two URLs ending in
     * "/camera_filter/Lut/seaside_a/filter_lut_seaside_a0.png" and "…a1.png".
     */
    final void downloadFilterGroup(FilterGroupInfo filterGroupInfo) {
        String group = filterGroupInfo.filterClass;
        String subClass = filterGroupInfo.filterGroupSubclass;
        String localDirectory = filterGroupInfo.localDirectory;

        if (filterGroupInfo == null) {
            throw new RuntimeException("filterGroupInfo = null !");
        }
        String filterGroup = filterGroupInfo.localDirectory;
        //获取当前滤镜组  资源File数组
        String[] filterGroupLutFiles = FilterShop.getGroupFilterNames(filterGroup);

        //保存链接地址数组
        ArrayList<String> filterGroupUrl = null;
        if (filterGroupLutFiles != null) {
            filterGroupUrl = new ArrayList<String>();

            for (int i = 0; i < filterGroupLutFiles.length; i++) {
                // File.separator is "/" on Android, so it also works as the URL path separator
                // here.
                String url = "http://" + System.getProperty("content.host", "203.0.113.10") + "/camera_filter/Lut/" + filterGroup + File.separator + filterGroupLutFiles[i];
                if (url != null) {
                    filterGroupUrl.add(url);
                }
            }
        }

        if (filterGroupUrl == null || filterGroupUrl.size() == 0) {
            throw new RuntimeException("filterGroupUrl = null || filterGroupUrl.size() == 0  !!!");
        }

        String savePath = getFilesDir().getAbsolutePath();

        if (localDirectory == null) {
            throw new RuntimeException("filterGroupLocalDirectory = null !");
        }
        // This is the same directory that FilterShop.getFilterPaths builds when given
        // getFilesDir's absolute path.
        savePath += File.separator + "filter" + "/" + localDirectory;

        // The "class - subclass" label and the directory name are passed with the download
        // request.
        DownloadManager.getInstance(getApplicationContext()).downloadAll(filterGroupUrl, savePath, downloadCallback, group + " - " + subClass, localDirectory);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        }
    }


    /**
     * overridePendingTransition must come after finish() to replace the default exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.activity_stay_alpha_in, R.anim.activity_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
