/*
 * Handles a tap on one row of an effect list. The row's position picks one of 29 cases, and each
 * case either applies an effect that is already on disk or starts fetching that effect's zip
 * archive. A case first reads a stored path from the default shared preferences and checks for a
 * matching folder under the adapter's effect directory. When both are present, it marks the row
 * selected, refreshes the list and hands a BigEyesEffect to the adapter's change listener.
 * Otherwise, if there is a network and the row is idle, it sets the row's downloading flag, starts
 * the row's progress bar and sends an OkGo GET tagged with the position, passing this panel to the
 * callback. The state it reads or changes lives in the adapter and the row's view holder, and the
 * panel keeps only its three final references.
 */
package com.camera.function.main.effect;

import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.camera.function.main.effect.EffectManager.EffectViewHolder;
import com.camera.function.main.effect.resource.EffectList;
import com.camera.function.main.util.AppConfig;
import com.lzy.okgo.OkGo;

import java.io.File;

/**
 * One instance serves one row. All three references are fixed at construction, and every click
 * runs the whole lookup again for that row, since no earlier result is cached on the panel.
 */
final class ModelDownloadPanel implements View.OnClickListener {

    /**
     * Row index, expected 0 to 28. It picks the switch case and the activeUrls entry, and it
     * becomes the tag of the download request.
     */
    final int position;

    /**
     * View holder of the row this panel serves. When a download starts, its progressBar is started
     * and its downloadIcon is hidden. Each download callback is given this panel, so it can reach
     * the holder through this field.
     */
    final EffectViewHolder holder;

    /**
     * Owns the state this panel reads and writes directly: context, effectDir, activeUrls, the
     * per-row progress counters, selectedPosition and changeListener.
     */
    final EffectListAdapter adapter;

    /**
     * Stores the three references without checking them. A null adapter therefore shows up later
     * as a NullPointerException inside onClick, at the first use of adapter.context. A position
     * outside 0 to 28 makes every later click do nothing.
     */
    ModelDownloadPanel(EffectListAdapter listAdapter, int rowPosition, EffectViewHolder rowHolder) {
        adapter = listAdapter;
        position = rowPosition;
        holder = rowHolder;
    }

    /**
     * Runs on each tap of the row, and the view argument is never read. The outcome depends only
     * on position, the stored preference, the folder on disk, the network, and the row's progress
     * and downloading fields. The switch has no default branch, so a position outside 0 to 28
     * matches no case and the tap has no effect.
     */
    @Override
    public final void onClick(View view) {
        // Holds the stored path for the current case. It has no initializer, which the compiler
        // accepts because each case assigns it before any read. A new case added to the switch
        // must also assign it first.
        String path;
        // Applies the effect when it is already downloaded, otherwise starts downloading its archive.
        switch (position) {
            // Position 0 uses key "50109_12" (0 + 12) with progress0, downloading0
            // and ModelDownloadCallback1. Every case below follows the same flow. In each, the key must
            // match in four places: the preference name, the folder check, the zip name and the
            // effect.
            case 0:
                // Reads the default SharedPreferences of adapter.context under key 50109_12. The
                // null default means an effect that was never recorded yields null, and that sends
                // the row down the download route. The same context also serves the network check
                // and the toast further down.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_12", null);
                // Both tests must pass before the effect is applied: a recorded path, and an entry
                // named by the key under adapter.effectDir. Because || short-circuits, no File is
                // built when path is null. The stored path string is itself never checked on disk.
                // For example, if path is recorded but effectDir/50109_12 was deleted, the click
                // starts a fresh download instead of applying the effect.
                if (path == null || !new File(adapter.effectDir + "/50109_12").exists()) {
                    // The network is consulted only after the effect is found missing, so an
                    // installed effect is applied even when the device is offline.
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        // A request starts only while progress0 is 0 and downloading0 is clear.
                        // Otherwise the click does nothing: no toast, no view change and no
                        // second request for this row.
                        if (adapter.progress0 == 0 && !adapter.downloading0) {
                            // The clock is read before downloading0 is set and the request, and this
                            // value goes to the callback as the moment this download began.
                            long timestamp = System.currentTimeMillis();
                            // downloading0 is set before the request is sent, so anything it
                            // changes in the adapter is already in place by the time the callback
                            // can first run.
                            adapter.downloading0 = true;
                            // Both view changes happen before the request is sent. Nothing in this
                            // method stops the bar again or shows the icon again.
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            // The target folder is built again on every click, from the public
                            // Downloads directory plus /scamera. The zip name handed to the
                            // callback, 50109_12.zip, differs from the checked folder name
                            // 50109_12 by its suffix, so writing the archive alone does not make
                            // the folder test above pass.
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            // The URL comes from the activeUrls entry at this case's index, so
                            // activeUrls must list its entries in the same order as the case
                            // numbers. The request is tagged with the position, which lets OkGo
                            // find or cancel it by that tag. The callback gets this panel, the
                            // target folder, the file name (key + ".zip", here "50109_12.zip") and
                            // the start time.
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback1(this, dir, "50109_12.zip", timestamp));
                        }
                    } else {
                        // With no network only a short toast and the progress0 reset run. No request is
                        // made, and progress0 is not checked on this route.
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        // Zeroing progress0 lets the progress half of the guard pass on a later
                        // click that has network. downloading0 is left as it was, so if that flag
                        // is set it still keeps the guard closed.
                        adapter.progress0 = 0;
                    }
                } else {
                    // The row index is recorded as the selection before notifyDataSetChanged() runs. Both
                    // steps happen whether or not a listener is set below.
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    // Only the second argument comes from storage; the other three are fixed for
                    // each case. Changing a row's key therefore means editing the first and third
                    // arguments here as well as the preference name, the folder name and the zip
                    // name.
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_12", path, "50109_12", "effect");
                    // With no listener, the effect object is built and then dropped. The selection
                    // change and the list refresh made above still stand.
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                // Without this break, control would fall into case 1 and run row 1's lookup on the
                // same tap, which could start row 1's download or apply its effect.
                break;
            // Position 1: key "50109_13" (1 + 12), with progress1, downloading1
            // and ModelDownloadCallback12; same flow and rules as position 0.
            case 1:
                // Position 1 reads preference 50109_13, since 1 + 12 = 13. Each key in the switch
                // ends in its position plus 12.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_13", null);
                if (path == null || !new File(adapter.effectDir + "/50109_13").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        // The guard reads progress1 and downloading1, which belong to row 1 alone.
                        // A download already running on row 0 does not block this row, because
                        // each row has its own pair of fields.
                        if (adapter.progress1 == 0 && !adapter.downloading1) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading1 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            // Index 1 of activeUrls supplies the address. The array must hold at
                            // least 2 entries here, or reading it throws
                            // ArrayIndexOutOfBoundsException before any request is built.
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback12(this, dir, "50109_13.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress1 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_13", path, "50109_13", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 2: key "50109_14" (2 + 12), with progress2, downloading2
            // and DownloadCallback23; same flow and rules as position 0.
            case 2:
                // For row 2 the key is 50109_14. It is used for the preference read, the folder
                // name under effectDir, the zip name 50109_14.zip and both string arguments of the
                // effect.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_14", null);
                if (path == null || !new File(adapter.effectDir + "/50109_14").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        // Only a value of exactly 0 lets a new request start. If progress2 is,
                        // say, 40 and downloading2 is false, this test fails and the tap is
                        // ignored without any message.
                        if (adapter.progress2 == 0 && !adapter.downloading2) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading2 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback23(this, dir, "50109_14.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress2 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_14", path, "50109_14", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 3: key "50109_15" (3 + 12), with progress3, downloading3
            // and DownloadCallback24; same flow and rules as position 0.
            case 3:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_15", null);
                // The folder test builds its path by plain string concatenation of
                // adapter.effectDir and /50109_15, so effectDir is expected to hold a directory
                // path with no trailing file name.
                if (path == null || !new File(adapter.effectDir + "/50109_15").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress3 == 0 && !adapter.downloading3) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading3 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            // The tag is the boxed Integer 3, the same value as position. Any
                            // lookup or cancel by tag for this row has to use that value.
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback24(this, dir, "50109_15.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress3 = 0;
                    }
                } else {
                    // selectedPosition becomes 3 only on this apply route. A download start or an
                    // offline tap leaves the previous selection unchanged.
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_15", path, "50109_15", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 4: key "50109_16" (4 + 12), with progress4, downloading4
            // and DownloadCallback25; same flow and rules as position 0.
            case 4:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_16", null);
                // Row 4 is applied only when preference 50109_16 is set and effectDir/50109_16
                // exists. In every other combination (no preference, no folder, or neither)
                // control moves on to the network branch.
                if (path == null || !new File(adapter.effectDir + "/50109_16").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress4 == 0 && !adapter.downloading4) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading4 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            // execute() queues the request and returns, so onClick finishes at
                            // once. DownloadCallback25 receives the outcome later.
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback25(this, dir, "50109_16.zip", timestamp));
                        }
                    } else {
                        // The toast text is the fixed string No network, and it appears on every
                        // offline tap of a missing effect, whatever row 4's flags hold at that
                        // moment.
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress4 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_16", path, "50109_16", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 5: key "50109_17" (5 + 12), with progress5, downloading5
            // and DownloadCallback26; same flow and rules as position 0.
            case 5:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_17", null);
                // As in every case, the two tests are read in this order: the preference first,
                // then the disk. Row 5's folder effectDir/50109_17 is looked up only when
                // preference 50109_17 is non-null.
                if (path == null || !new File(adapter.effectDir + "/50109_17").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress5 == 0 && !adapter.downloading5) {
                            long timestamp = System.currentTimeMillis();
                            // downloading5 is the only adapter field changed on the start route.
                            // progress5 is not touched here, so it stays at 0 until something
                            // outside this method updates it.
                            adapter.downloading5 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback26(this, dir, "50109_17.zip", timestamp));
                        }
                    } else {
                        // This toast uses Toast.LENGTH_SHORT, and a new toast is queued on each
                        // offline tap. Repeated taps therefore show the message several times in a
                        // row.
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress5 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_17", path, "50109_17", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 6: key "50109_18" (6 + 12), with progress6, downloading6
            // and DownloadCallback27; same flow and rules as position 0.
            case 6:
                // The preferences are fetched again on each tap and no value is cached, so an
                // entry for 50109_18 written anywhere in the app between taps is seen on the next
                // click.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_18", null);
                if (path == null || !new File(adapter.effectDir + "/50109_18").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress6 == 0 && !adapter.downloading6) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading6 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback27(this, dir, "50109_18.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress6 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_18", path, "50109_18", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 7: key "50109_19" (7 + 12), with progress7, downloading7
            // and DownloadCallback28; same flow and rules as position 0.
            case 7:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_19", null);
                // For row 7 the folder effectDir/50109_19 must exist. File.exists() is also true
                // for a plain file with that name, so the test does not require a directory.
                if (path == null || !new File(adapter.effectDir + "/50109_19").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress7 == 0 && !adapter.downloading7) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading7 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback28(this, dir, "50109_19.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress7 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_19", path, "50109_19", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 8: key "50109_20" (8 + 12), with progress8, downloading8
            // and DownloadCallback20; same flow and rules as position 0.
            case 8:
                // For row 8 the sum is 8 + 12 = 20, which gives key 50109_20. Every key in the
                // switch shares the 50109_ prefix, so only the suffix tells the rows apart.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_20", null);
                if (path == null || !new File(adapter.effectDir + "/50109_20").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress8 == 0 && !adapter.downloading8) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading8 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback20(this, dir, "50109_20.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress8 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_20", path, "50109_20", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 9: key "50109_21" (9 + 12), with progress9, downloading9
            // and ModelDownloadCallback2; same flow and rules as position 0.
            case 9:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_21", null);
                if (path == null || !new File(adapter.effectDir + "/50109_21").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        // The guard for row 9 is read fresh on each tap. Once downloading9 has
                        // been set on the start route, the next tap finds it true and does nothing
                        // until something outside this method clears it.
                        if (adapter.progress9 == 0 && !adapter.downloading9) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading9 = true;
                            holder.progressBar.start();
                            // GONE removes the icon from layout as well as from view, unlike
                            // INVISIBLE, which keeps its space.
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback2(this, dir, "50109_21.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress9 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    // Row 9's effect gets key 50109_21 in both of its key arguments, and the path
                    // just read from preferences in the second.
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_21", path, "50109_21", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 10: key "50109_22" (10 + 12), with progress10, downloading10,
            // and callback DownloadCallback222; same flow and rules as position 0.
            case 10:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_22", null);
                // Row 10 reads key 50109_22 and checks effectDir/50109_22. The path variable is
                // shared across the whole switch, but only the value assigned in this case is read
                // here.
                if (path == null || !new File(adapter.effectDir + "/50109_22").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress10 == 0 && !adapter.downloading10) {
                            // timestamp is wall-clock time in milliseconds since the epoch, from
                            // System.currentTimeMillis. It can jump if the device clock is changed
                            // while the download runs.
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading10 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback222(this, dir, "50109_22.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress10 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_22", path, "50109_22", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 11: key "50109_23" (11 + 12), with progress11, downloading11,
            // and callback DownloadCallback232; same flow and rules as position 0.
            case 11:
                // For row 11 the key is 50109_23, from 11 + 12. The same literal appears five
                // times in this case and must stay identical in each place.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_23", null);
                if (path == null || !new File(adapter.effectDir + "/50109_23").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress11 == 0 && !adapter.downloading11) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading11 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            // activeUrls[11] is the twelfth entry. The URL array is indexed by
                            // position directly, with no offset of 12, unlike the keys.
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback232(this, dir, "50109_23.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress11 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_23", path, "50109_23", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 12: key "50109_24" (12 + 12), with progress12, downloading12,
            // and callback DownloadCallback242; same flow and rules as position 0.
            case 12:
                // Row 12 reads key 50109_24, since 12 + 12 = 24. This is the one row whose key
                // suffix is double its position.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_24", null);
                if (path == null || !new File(adapter.effectDir + "/50109_24").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress12 == 0 && !adapter.downloading12) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading12 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback242(this, dir, "50109_24.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress12 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_24", path, "50109_24", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 13: key "50109_25" (13 + 12), with progress13, downloading13,
            // and callback DownloadCallback252; same flow and rules as position 0.
            case 13:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_25", null);
                // Both of row 13's conditions must hold at the moment of the tap. An entry removed
                // from effectDir/50109_25 after an earlier apply sends the next tap down the
                // download route again.
                if (path == null || !new File(adapter.effectDir + "/50109_25").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress13 == 0 && !adapter.downloading13) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading13 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback252(this, dir, "50109_25.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress13 = 0;
                    }
                } else {
                    // Recording 13 as the selection happens before the listener is checked, so the
                    // list refresh shows row 13 as selected even if no listener exists.
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_25", path, "50109_25", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 14: key "50109_26" (14 + 12), with progress14, downloading14,
            // and callback DownloadCallback262; same flow and rules as position 0.
            case 14:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_26", null);
                if (path == null || !new File(adapter.effectDir + "/50109_26").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        // progress14 and downloading14 gate row 14 together. A request starts only
                        // when progress is 0 and the flag is false; the flag set to true, or any
                        // nonzero progress, leaves the tap with no effect.
                        if (adapter.progress14 == 0 && !adapter.downloading14) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading14 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback262(this, dir, "50109_26.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress14 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_26", path, "50109_26", "effect");
                    // onEffectChanged runs synchronously inside onClick, so whatever the listener
                    // does finishes before this tap's handling returns.
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 15: key "50109_27" (15 + 12), with progress15, downloading15,
            // and callback DownloadCallback272; same flow and rules as position 0.
            case 15:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_27", null);
                if (path == null || !new File(adapter.effectDir + "/50109_27").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress15 == 0 && !adapter.downloading15) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading15 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            // The string from activeUrls[15] passes through AppConfig.resolveUrl
                            // before OkGo receives it. The raw array entry is never handed to OkGo
                            // directly.
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback272(this, dir, "50109_27.zip", timestamp));
                        }
                    } else {
                        // With no network, row 15 shows the toast and sets progress15 to 0.
                        // downloading15 and the row's views are left as they were.
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress15 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_27", path, "50109_27", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 16: key "50109_28" (16 + 12), with progress16, downloading16,
            // and callback EffectDownloadCallback; same flow and rules as position 0.
            case 16:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_28", null);
                // Row 16 checks preference 50109_28 and folder effectDir/50109_28. A missing
                // preference alone is enough to choose the download route, even if the folder is
                // present.
                if (path == null || !new File(adapter.effectDir + "/50109_28").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress16 == 0 && !adapter.downloading16) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading16 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            // EffectDownloadCallback is the only callback class in this switch
                            // whose name carries no number. It receives the same four arguments as
                            // the rest: this panel, the folder, 50109_28.zip and the start time.
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new EffectDownloadCallback(this, dir, "50109_28.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress16 = 0;
                    }
                } else {
                    // For row 16 the apply route runs in order: set the selection to 16, refresh
                    // the list, build the effect, then notify the listener if one is set.
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_28", path, "50109_28", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 17: key "50109_29" (17 + 12), with progress17, downloading17,
            // and callback ModelDownloadCallback10; same flow and rules as position 0.
            case 17:
                // Row 17 uses key 50109_29, since 17 + 12 = 29.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_29", null);
                if (path == null || !new File(adapter.effectDir + "/50109_29").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress17 == 0 && !adapter.downloading17) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading17 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            // The dir value passed to ModelDownloadCallback10 is computed from the
                            // external storage Downloads directory at the moment of this tap.
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback10(this, dir, "50109_29.zip", timestamp));
                        }
                    } else {
                        // The offline toast uses adapter.context rather than the tapped view's
                        // context, so its display depends on the adapter's context, not on the
                        // view.
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress17 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_29", path, "50109_29", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 18: key "50109_30" (18 + 12), with progress18, downloading18,
            // and callback ModelDownloadCallback11; same flow and rules as position 0.
            case 18:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_30", null);
                // Row 18's key is 50109_30. The file name passed later, 50109_30.zip, is this key
                // with .zip appended.
                if (path == null || !new File(adapter.effectDir + "/50109_30").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress18 == 0 && !adapter.downloading18) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading18 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            // ModelDownloadCallback11 serves row 18, and ModelDownloadCallback12
                            // serves row 1, so the callback numbers follow no order by position.
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback11(this, dir, "50109_30.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress18 = 0;
                    }
                } else {
                    // The selection is stored as a plain int index on the adapter, so it refers to
                    // row 18 only as long as the list order stays the same.
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_30", path, "50109_30", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 19: key "50109_31" (19 + 12), with progress19, downloading19,
            // and callback ModelDownloadCallback13; same flow and rules as position 0.
            case 19:
                // Row 19 reads preference 50109_31, since 19 + 12 = 31.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_31", null);
                if (path == null || !new File(adapter.effectDir + "/50109_31").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress19 == 0 && !adapter.downloading19) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading19 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            // ModelDownloadCallback13 is row 19's callback. The panel passed in
                            // carries position 19 and row 19's holder, so the callback can reach
                            // the right row through it.
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback13(this, dir, "50109_31.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress19 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_31", path, "50109_31", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 20: key "50109_32" (20 + 12), with progress20, downloading20,
            // and callback ModelDownloadCallback14; same flow and rules as position 0.
            case 20:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_32", null);
                // Row 20 checks preference 50109_32 and folder effectDir/50109_32, in that order.
                if (path == null || !new File(adapter.effectDir + "/50109_32").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress20 == 0 && !adapter.downloading20) {
                            long timestamp = System.currentTimeMillis();
                            // downloading20 is set before the progress bar starts and before the
                            // URL lookup. So if the activeUrls read throws, the flag is already
                            // true when the exception leaves onClick.
                            adapter.downloading20 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback14(this, dir, "50109_32.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress20 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    // Row 20's effect takes key 50109_32 for its first and third arguments. Its
                    // fourth is the same literal as every other case, so nothing but the keys and
                    // path varies between rows.
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_32", path, "50109_32", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 21: key "50109_33" (21 + 12), with progress21, downloading21,
            // and callback ModelDownloadCallback15; same flow and rules as position 0.
            case 21:
                // Row 21 uses key 50109_33, since 21 + 12 = 33.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_33", null);
                if (path == null || !new File(adapter.effectDir + "/50109_33").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress21 == 0 && !adapter.downloading21) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading21 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback15(this, dir, "50109_33.zip", timestamp));
                        }
                    } else {
                        // The offline route for row 21 shows the toast and zeroes progress21, so a
                        // tap made once the network returns can pass the progress test of the
                        // guard.
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress21 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_33", path, "50109_33", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 22: key "50109_34" (22 + 12), with progress22, downloading22,
            // and callback ModelDownloadCallback16; same flow and rules as position 0.
            case 22:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_34", null);
                if (path == null || !new File(adapter.effectDir + "/50109_34").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        // Row 22 starts a request only when progress22 is 0 and downloading22 is
                        // false. A tap that fails this test changes nothing and shows nothing.
                        if (adapter.progress22 == 0 && !adapter.downloading22) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading22 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback16(this, dir, "50109_34.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress22 = 0;
                    }
                } else {
                    // Position 22 becomes the selection before the refresh. Any row's binding code
                    // that compares against selectedPosition then sees 22.
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_34", path, "50109_34", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 23: key "50109_35" (23 + 12), with progress23, downloading23,
            // and callback ModelDownloadCallback17; same flow and rules as position 0.
            case 23:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_35", null);
                // Row 23 reads key 50109_35 and checks effectDir/50109_35.
                if (path == null || !new File(adapter.effectDir + "/50109_35").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress23 == 0 && !adapter.downloading23) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading23 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback17(this, dir, "50109_35.zip", timestamp));
                        }
                    } else {
                        // Offline taps on row 23 never reach the guard. The toast and the reset
                        // run whatever progress23 and downloading23 hold.
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress23 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_35", path, "50109_35", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 24: key "50109_36" (24 + 12), with progress24, downloading24,
            // and callback ModelDownloadCallback18; same flow and rules as position 0.
            case 24:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_36", null);
                if (path == null || !new File(adapter.effectDir + "/50109_36").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        // The guard for row 24 uses progress24 and downloading24, indexed by
                        // position and not by the key suffix 36.
                        if (adapter.progress24 == 0 && !adapter.downloading24) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading24 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback18(this, dir, "50109_36.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress24 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    // Row 24's effect takes key 50109_36 twice and the stored path once. The path
                    // is used as read, with no check that it still points at an existing entry.
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_36", path, "50109_36", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 25: key "50109_37" (25 + 12), with progress25, downloading25,
            // and callback ModelDownloadCallback19; same flow and rules as position 0.
            case 25:
                // Row 25 uses key 50109_37, since 25 + 12 = 37.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_37", null);
                if (path == null || !new File(adapter.effectDir + "/50109_37").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress25 == 0 && !adapter.downloading25) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading25 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback19(this, dir, "50109_37.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress25 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_37", path, "50109_37", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 26: key "50109_38" (26 + 12), with progress26, downloading26,
            // and callback ModelDownloadCallback20; same flow and rules as position 0.
            case 26:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_38", null);
                // Row 26 reads preference 50109_38 and checks folder effectDir/50109_38.
                if (path == null || !new File(adapter.effectDir + "/50109_38").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress26 == 0 && !adapter.downloading26) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading26 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            // ModelDownloadCallback20 serves row 26, while DownloadCallback20
                            // serves row 8. The two differ only by their prefix.
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback20(this, dir, "50109_38.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress26 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_38", path, "50109_38", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 27: key "50109_39" (27 + 12), with progress27, downloading27,
            // and callback ModelDownloadCallback21; same flow and rules as position 0.
            case 27:
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_39", null);
                // Row 27 uses key 50109_39, since 27 + 12 = 39.
                if (path == null || !new File(adapter.effectDir + "/50109_39").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress27 == 0 && !adapter.downloading27) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading27 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new ModelDownloadCallback21(this, dir, "50109_39.zip", timestamp));
                        }
                    } else {
                        // Offline, row 27 gets the same toast and a reset of progress27. No
                        // request is tagged with 27 on this route.
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress27 = 0;
                    }
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_39", path, "50109_39", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                break;
            // Position 28, the last case: key "50109_40" (28 + 12), with progress28,
            // downloading28 and DownloadCallback22; same flow and rules as
            // position 0.
            case 28:
                // Position 28 is the highest case, with key 50109_40 from 28 + 12. activeUrls must
                // therefore hold at least 29 entries for every row to reach its request.
                path = PreferenceManager
                        .getDefaultSharedPreferences(adapter.context)
                        .getString("50109_40", null);
                if (path == null || !new File(adapter.effectDir + "/50109_40").exists()) {
                    if (AppConfig.isNetworkAvailable(adapter.context)) {
                        if (adapter.progress28 == 0 && !adapter.downloading28) {
                            long timestamp = System.currentTimeMillis();
                            adapter.downloading28 = true;
                            holder.progressBar.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath() + "/scamera";
                            OkGo.<File>get(AppConfig.resolveUrl(adapter.activeUrls[position]))
                                    .tag(position)
                                    .execute(new DownloadCallback22(this, dir, "50109_40.zip", timestamp));
                        }
                    } else {
                        Toast.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                        adapter.progress28 = 0;
                    }
                } else {
                    // Selecting row 28 follows the same order as every other row: store the index,
                    // refresh the list, then build and hand over the effect.
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    EffectList.BigEyesEffect effect1 = new EffectList.BigEyesEffect("50109_40", path, "50109_40", "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectChanged(effect1);
                    }
                }
                // Nothing follows this last case, so this break changes no current behaviour, but
                // it keeps fall-through from running any case later placed after it.
                break;
        }
    }

}
