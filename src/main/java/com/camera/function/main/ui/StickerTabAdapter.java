/*
 * Adapter for a strip of five sticker tabs, each drawn with a normal or a selected icon. The first
 * three tabs are selected at once when clicked. The last two must first download a zip with OkGo,
 * check its entry paths, unpack it into the sticker directory and record a marker in shared
 * preferences. Clicks, download callbacks and onBindViewHolder share several pieces of state:
 * selectedIndex, the per-tab progress percentages and the downloading flags. Calls to
 * notifyDataSetChanged redraw every tab from that state. Failed or slow downloads point
 * currentUrls at the other URL array and set the static AppConfig.lastDownloadFailed flag.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.function.main.effect.resource.CacheDirectory;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.util.AppConfig;
import com.camera.function.main.util.ZipUtils;
import com.galaxy.a7.triple.camera.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class StickerTabAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate views, read and write default shared preferences, show toasts and send the
     * broadcast after a download.
     */
    Context context;
    private File cacheDir;
    /**
     * The length of this array fixes the item count at five, and each index is a tab position:
     * effect, glasses, seal, emojis, other.
     */
    public int[] normalIcons = {R.drawable.ic_camera_tab_effect, R.drawable.ic_tab_glasses_effect, R.drawable.ic_camera_tab_seal, R.drawable.ic_camera_tab_emojis, R.drawable.ic_camera_tab_other};
    /**
     * Parallel to normalIcons, index for index; this icon is used only for the tab whose position
     * equals selectedIndex.
     */
    public int[] selectedIcons = {R.drawable.ic_camera_tab_effect_select, R.drawable.ic_tab_glasses_effect_select, R.drawable.ic_camera_tab_seal_select, R.drawable.ic_camera_tab_emojis_select, R.drawable.ic_camera_tab_other_select};
    /**
     * The tab drawn with its selected icon. It changes on a click of a ready tab, after a
     * successful download, or through setSelectedIndex.
     */
    public int selectedIndex = 0;
    /**
     * Last download percentage for the emojis tab, from 0 to 100. Together with downloadingEmojis
     * it decides whether a click may start a new download.
     */
    int emojisProgress;
    int otherProgress;
    /**
     * May stay null; every call site checks for null before calling it.
     */
    OnItemClickListener listener;
    // Encoded download addresses, one per tab; only the emojis and other tabs are downloaded
    public String[] primaryUrls = {"null", "null", "null","Exc3HNWXe3n91gtHZYKZk6juUs/amsXUCgjAT9A3OEdnt/TAaz3IcQ6lNPsHkdY7",  "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUCgjAT9A3OEdIs7FZlGKYu5zXhyiRGrba"};
    /**
     * Laid out like primaryUrls, so the same tab position indexes both arrays.
     */
    public String[] backupUrls = {"null", "null", "null","g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNxSezagQLdg135Jip/bEzJJzXhyiRGrba","g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNxSezagQLdg0JYz0WvOkgQDq6pRbOWrSK"};
    /**
     * Refers to primaryUrls or backupUrls itself, not a copy, and is indexed by tab position when
     * a download starts.
     */
    public String[] currentUrls;
    /**
     * True from the click that starts the download of the other tab until its onSuccess or onError
     * callback ends; onBindViewHolder shows the spinner while it is set.
     */
    boolean downloadingOther;
    boolean downloadingEmojis;

    /**
     * Always five, because normalIcons has five entries.
     */
    @Override
    public final int getItemCount() {
        return normalIcons.length;
    }

    /**
     * Replaces any earlier listener; passing null stops click reports.
     */
    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tab uses one layout and viewType is ignored. The child views are looked up once
        // here and kept in the holder.
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_tab_item_layout, parent, false);
        final TabHolder tabHolder = new TabHolder(view);
        tabHolder.stickerImage = view.findViewById(R.id.sticker_tab);
        tabHolder.downloadIcon = view.findViewById(R.id.download_icon);
        tabHolder.progressBar = view.findViewById(R.id.progress_bar);
        tabHolder.progressText = view.findViewById(R.id.download_progress);
        return tabHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final TabHolder tabHolder = (TabHolder) viewHolder;
        // Here selectedIndex equals position, so the selected icon comes from the same index as
        // the normal one.
        if (position == selectedIndex) {
            tabHolder.stickerImage.setImageResource(selectedIcons[selectedIndex]);
        } else {
            tabHolder.stickerImage.setImageResource(normalIcons[position]);
        }
        // Only positions 3 and 4 can show a download icon, spinner or percentage; positions 0 to 2
        // always hide them.
        switch (position) {
            case 0: {
                // effect
                tabHolder.progressBar.stop();
                tabHolder.downloadIcon.setVisibility(View.GONE);
            }
            break;
            case 1: {
                // glasses
                tabHolder.progressBar.stop();
                tabHolder.downloadIcon.setVisibility(View.GONE);
            }
            break;
            case 2: {
                // seal
                tabHolder.progressBar.stop();
                tabHolder.downloadIcon.setVisibility(View.GONE);
            }
            break;
            case 3: {
                // emojis
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("emojis", null) != null) {
                    tabHolder.progressBar.stop();
                    tabHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    // Redraws the spinner and the last stored percentage, so a rebind during a
                    // download keeps showing progress.
                    if (downloadingEmojis) {
                        tabHolder.progressBar.start();
                        tabHolder.downloadIcon.setVisibility(View.GONE);
                        tabHolder.progressText.setVisibility(View.VISIBLE);
                        tabHolder.progressText.setText(String.valueOf(emojisProgress) + "%");
                    } else {
                        tabHolder.progressBar.stop();
                        tabHolder.downloadIcon.setVisibility(View.VISIBLE);
                        tabHolder.progressText.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case 4: {
                // other
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("other", null) != null) {
                    tabHolder.progressBar.stop();
                    tabHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (downloadingOther) {
                        tabHolder.progressBar.start();
                        tabHolder.downloadIcon.setVisibility(View.GONE);
                        tabHolder.progressText.setVisibility(View.VISIBLE);
                        tabHolder.progressText.setText(String.valueOf(otherProgress) + "%");
                    } else {
                        tabHolder.progressBar.stop();
                        tabHolder.downloadIcon.setVisibility(View.VISIBLE);
                        tabHolder.progressText.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }

        // The listener captures the position from bind time. Each notifyDataSetChanged rebinds and
        // installs fresh listeners.
        tabHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                switch (position) {
                    case 0: {
                        // effect
                        selectedIndex = position;
                        notifyDataSetChanged();
                        if (listener != null) {
                            // Built-in tabs report a null path; only the downloaded tabs pass a
                            // directory.
                            listener.onItemClick(position, null);
                        }
                    }
                    break;
                    case 1: {
                        // glasses
                        selectedIndex = position;
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onItemClick(position, null);
                        }
                    }
                    break;
                    case 2: {
                        // seal
                        selectedIndex = position;
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onItemClick(position, null);
                        }
                    }
                    break;
                    case 3: {
                        // emojis
                        String marker = PreferenceManager.getDefaultSharedPreferences(context).getString("emojis", null);
                        final File emojisDir = new File(CacheDirectory.getStickerDir() + File.separator + "emojis");
                        // The tab counts as ready only if both the unpacked directory and the
                        // marker exist; if either is missing, the click goes down the download
                        // path.
                        if (emojisDir.exists() && marker != null) {
                            selectedIndex = position;
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onItemClick(position, emojisDir.getAbsolutePath());
                            }
                        } else {
                            // When offline, the click shows a toast, resets the progress and
                            // leaves the switch without starting a request.
                            if (!AppConfig.isNetworkAvailable(context))
                            {
                                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                                emojisProgress = 0;
                                break;
                            }

                            // A download starts only while emojisProgress is 0 and none is
                            // running. Progress changes make it non-zero, and the reset below sets
                            // it back to 0 so a later click can retry.
                            if (emojisProgress == 0 && !downloadingEmojis) {
                                // Recorded for each download so the final progress callback can
                                // measure how long it took.
                                final long startTime = System.currentTimeMillis();

                                downloadingEmojis = true;
                                tabHolder.progressBar.start();
                                tabHolder.downloadIcon.setVisibility(View.GONE);

                                // The URL comes from the active array at index 3 and goes through
                                // AppConfig.resolveUrl. The file is saved as emojis.zip in a
                                // "scamera" folder under the public Downloads directory, and the
                                // request is tagged with the tab position.
                                OkGo.<File>get(AppConfig.resolveUrl(currentUrls[position])).tag(position).execute(new FileCallback(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "emojis.zip") {
                                    @Override
                                    public final void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);
                                        tabHolder.progressText.setVisibility(View.VISIBLE);
                                        // Float division keeps fractions. For example, 512 of 2048
                                        // bytes gives 0.25 × 100 = 25; long division would stay at
                                        // 0 until the download completes.
                                        emojisProgress = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        tabHolder.progressText.setText(String.valueOf(emojisProgress) + "%");

                                        // The elapsed time is checked only on the callback where
                                        // every byte has arrived.
                                        if (progress.currentSize == progress.totalSize) {
                                            long now = System.currentTimeMillis();
                                            // Whole seconds truncated, so 30999 ms gives 30, which
                                            // does not count as slow.
                                            long seconds = (now - startTime) / 1000;
                                            // A download slower than 30 seconds switches to the other url set
                                            if (seconds > 30) {
                                                // The toast appears only if the previous download
                                                // was also marked as failed, since the flag is
                                                // static and shared across downloads.
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                // The set chosen is the opposite of the one
                                                // AppConfig.usePrimaryUrls selected in the
                                                // constructor, not the opposite of the current one.
                                                if (AppConfig.usePrimaryUrls){
                                                    currentUrls = backupUrls;
                                                }else {
                                                    currentUrls = primaryUrls;
                                                }
                                                // The current download still continues to onSuccess;
                                                // the switch and the flag affect only the next
                                                // request and the next toast check.
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }
                                    }

                                    @Override
                                    public final void onSuccess(Response<File> response) {
                                        // Nothing in this method runs unless the response reports
                                        // success.
                                        if (response.isSuccessful()) {
                                            try {
                                                tabHolder.progressBar.stop();
                                                tabHolder.progressText.setVisibility(View.GONE);
                                                // Every entry path is checked before anything is
                                                // written. An entry that resolves outside the
                                                // sticker directory throws IOException into the
                                                // catch below, so unzip, the marker and the zip
                                                // deletion are all skipped.
                                                checkZipEntries(response.body().getAbsolutePath(), CacheDirectory.getStickerDir());
                                                ZipUtils.unzip(response.body().getAbsolutePath(), CacheDirectory.getStickerDir());

                                                // The stored zip path works only as a marker;
                                                // onBindViewHolder and the click handler test
                                                // whether it is present.
                                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", response.body().getAbsolutePath()).apply();

                                                File downloaded = response.body();
                                                if (downloaded != null && downloaded.exists()) {
                                                    // The zip is removed once unpacked, while the marker
                                                    // stays.
                                                    downloaded.delete();
                                                }
                                                downloadingEmojis = false;

                                                // After a download the tab is selected and its path
                                                // is announced by broadcast, not through the
                                                // listener.
                                                selectedIndex = position;
                                                notifyDataSetChanged();
                                                File emojisDir = new File(CacheDirectory.getStickerDir() + File.separator + "emojis");
                                                Intent intent = new Intent("show_online_sticker");
                                                intent.putExtra("path", emojisDir.getAbsolutePath());
                                                context.sendBroadcast(intent);
                                                // Clearing the shared flag means a later slow
                                                // download shows no "busy" toast unless another
                                                // failure comes first.
                                                AppConfig.lastDownloadFailed = false;
                                            } catch (Exception e) {
                                                // Clearing the flag and the progress lets a later
                                                // click retry. The marker is written only if the
                                                // failure came after unzipping.
                                                e.printStackTrace();
                                                downloadingEmojis = false;
                                                emojisProgress = 0;
                                            }
                                        }
                                    }

                                    @Override
                                    public final void onError(Response<File> response) {
                                        // Restores the download icon, clears the marker, removes
                                        // any partial file, resets the guard state and switches
                                        // URL arrays so a retry uses the other set.
                                        super.onError(response);

                                        tabHolder.progressBar.stop();
                                        tabHolder.downloadIcon.setVisibility(View.VISIBLE);
                                        tabHolder.progressText.setVisibility(View.GONE);

                                        // In SharedPreferences, putting null removes the key, so
                                        // the tab no longer counts as downloaded.
                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", null).apply();

                                        File downloaded = response.body();
                                        if (downloaded != null && downloaded.exists()) {
                                            downloaded.delete();
                                        }
                                        downloadingEmojis = false;
                                        emojisProgress = 0;
                                        // Selects the array opposite to AppConfig.usePrimaryUrls,
                                        // the same choice made for slow downloads.
                                        if (AppConfig.usePrimaryUrls){
                                            currentUrls = backupUrls;
                                        }else {
                                            currentUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }
                                });
                            }
                        }
                    }
                    break;
                    case 4: {
                        // other
                        String marker = PreferenceManager.getDefaultSharedPreferences(context).getString("other", null);
                        // Mirrors the emojis branch, but uses the "other" preference key, the
                        // "other" directory, index 4 and other.zip.
                        final File otherDir = new File(CacheDirectory.getStickerDir() + File.separator + "other");
                        if (otherDir.exists() && marker != null) {
                            selectedIndex = position;
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onItemClick(position, otherDir.getAbsolutePath());
                            }
                        } else {
                            // When offline, the click shows a toast, resets otherProgress and
                            // exits the switch without downloading.
                            if (!AppConfig.isNetworkAvailable(context))
                            {
                                Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                                otherProgress = 0;
                                break;
                            }
                            // Same guard as the emojis tab, using otherProgress and downloadingOther.
                            if (otherProgress == 0 && !downloadingOther) {
                                final long startTime = System.currentTimeMillis();
                                downloadingOther = true;
                                tabHolder.progressBar.start();
                                tabHolder.downloadIcon.setVisibility(View.GONE);
                                // Saved as other.zip beside emojis.zip, using the URL at index 4
                                // of the active array.
                                OkGo.<File>get(AppConfig.resolveUrl(currentUrls[position])).tag(position).execute(new FileCallback(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "other.zip") {
                                    @Override
                                    public final void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);
                                        tabHolder.progressText.setVisibility(View.VISIBLE);
                                        // Same percentage formula as the emojis tab; for example,
                                        // 300 of 1200 bytes shows 25%.
                                        otherProgress = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        tabHolder.progressText.setText(String.valueOf(otherProgress) + "%");

                                        // Elapsed time is measured only once all bytes have
                                        // arrived; a total over 30 whole seconds triggers the
                                        // switch.
                                        if (progress.currentSize == progress.totalSize) {
                                            long now = System.currentTimeMillis();
                                            long seconds = (now - startTime) / 1000;
                                            // A download slower than 30 seconds switches to the other url set
                                            if (seconds > 30) {
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                if (AppConfig.usePrimaryUrls){
                                                    currentUrls = backupUrls;
                                                }else {
                                                    currentUrls = primaryUrls;
                                                }
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }
                                    }

                                    @Override
                                    public final void onSuccess(Response<File> response) {
                                        // Processing goes ahead only for a response that reports
                                        // success.
                                        if (response.isSuccessful()) {
                                            try {
                                                tabHolder.progressBar.stop();
                                                tabHolder.progressText.setVisibility(View.GONE);
                                                // Checking the entries before unzipping means an
                                                // entry that escapes the sticker directory aborts
                                                // the whole unpack through the catch.
                                                checkZipEntries(response.body().getAbsolutePath(), CacheDirectory.getStickerDir());
                                                ZipUtils.unzip(response.body().getAbsolutePath(), CacheDirectory.getStickerDir());

                                                // Presence of the "other" key is what marks this tab
                                                // as downloaded.
                                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", response.body().getAbsolutePath()).apply();
                                                File downloaded = response.body();
                                                if (downloaded != null && downloaded.exists()) {
                                                    downloaded.delete();
                                                }
                                                downloadingOther = false;

                                                // The newly ready tab is selected and its directory
                                                // is broadcast under the "path" extra.
                                                selectedIndex = position;
                                                notifyDataSetChanged();
                                                File otherDir = new File(CacheDirectory.getStickerDir() + File.separator + "other");
                                                Intent intent = new Intent("show_online_sticker");
                                                intent.putExtra("path", otherDir.getAbsolutePath());
                                                context.sendBroadcast(intent);
                                                AppConfig.lastDownloadFailed = false;
                                            } catch (Exception e) {
                                                // Resets the guard state so the tab can be
                                                // downloaded again on the next click.
                                                e.printStackTrace();
                                                downloadingOther = false;
                                                otherProgress = 0;
                                            }
                                        }
                                    }

                                    @Override
                                    public final void onError(Response<File> response) {
                                        // Undoes the download state the way the emojis branch
                                        // does, then switches URL arrays and sets the shared
                                        // failure flag.
                                        super.onError(response);

                                        tabHolder.progressBar.stop();
                                        tabHolder.downloadIcon.setVisibility(View.VISIBLE);
                                        tabHolder.progressText.setVisibility(View.GONE);

                                        // Removing the key makes both onBindViewHolder and the
                                        // click handler treat the tab as not downloaded.
                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", null).apply();

                                        File downloaded = response.body();
                                        if (downloaded != null && downloaded.exists()) {
                                            downloaded.delete();
                                        }
                                        downloadingOther = false;
                                        otherProgress = 0;

                                        // Picks the array opposite to AppConfig.usePrimaryUrls,
                                        // not simply the one not in use now.
                                        if (AppConfig.usePrimaryUrls){
                                            currentUrls = backupUrls;
                                        }else {
                                            currentUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }
                                });
                            }
                        }
                    }
                    break;
                }
            }
        });
    }

    /**
     * The initial URL set follows AppConfig.usePrimaryUrls. Later switches replace currentUrls in
     * this adapter only.
     */
    public StickerTabAdapter(Context context) {
        this.context = context;
        // Built from the same sticker directory that downloads unpack into.
        cacheDir = new File(CacheDirectory.getStickerDir());
        // The startup choice is the reverse of the one made after a failure, so the first retry
        // uses the other array.
        if (AppConfig.usePrimaryUrls){
            currentUrls = primaryUrls;
        }else {
            currentUrls = backupUrls;
        }
    }

    /**
     * The index is not range checked. A value outside 0 to 4 leaves every tab with its normal
     * icon, and the listener is not called.
     */
    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The prefix ends with
     * a separator so that a sibling folder such as "stickers2" does not match "stickers". For
     * example, an entry "../x.png" resolves above the base and throws. Only entry names are read;
     * the extraction itself happens in ZipUtils.unzip.
     */
    private static void checkZipEntries(String zipPath, String destDir) throws IOException {
        File base = new File(destDir).getCanonicalFile();
        String prefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                File target = new File(base, entries.nextElement().getName()).getCanonicalFile();
                // An entry that resolves exactly to the base directory is allowed.
                if (!target.equals(base) && !target.getPath().startsWith(prefix)) {
                    throw new IOException("Zip entry outside target directory: " + target.getPath());
                }
            }
        } finally {
            // Closing in finally releases the archive even when an entry is rejected.
            zipFile.close();
        }
    }

    /**
     * Position is the tab clicked; path is null for tabs 0 to 2 and the absolute unpacked
     * directory for tabs 3 and 4.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String path);
    }

    /**
     * The views are left unset by the constructor and are filled in by onCreateViewHolder right
     * after construction.
     */
    final class TabHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImage, downloadIcon;
        public RotateLoading progressBar;
        public TextView progressText;

        TabHolder(View view) {
            super(view);
        }
    }
}
