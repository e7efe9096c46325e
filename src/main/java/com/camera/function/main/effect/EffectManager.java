/*
 * Shows a fixed row of eleven downloadable effects in a RecyclerView, downloads an effect's zip on
 * first tap and reports an effect that is already present to a listener. onBindViewHolder draws
 * each cell from three per-position values: a SharedPreferences string, a downloading flag and a
 * progress counter. The click handler attached there either selects the effect or starts an OkGo
 * file download, and that download's callbacks update the same three values. Download entries come
 * from activeUrls, which starts as primaryUrls or backupUrls according to AppConfig.usePrimaryUrls
 * and is reassigned after a failed or slow download. AppConfig.lastDownloadFailed is shared
 * app-wide state that remembers the last outcome. A selection only reaches other code once
 * setOnEffectChangeListener has been called; while listener is null, a tap on a downloaded item
 * only moves the highlight.
 */
package com.camera.function.main.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.function.main.effect.resource.CacheDirectory;
import com.camera.function.main.effect.resource.EffectList;
import com.camera.function.main.effect.resource.LocalEffectUpdater;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.util.AppConfig;
import com.galaxy.a7.triple.camera.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

/**
 * Item count, thumbnails, download entries and per-item state are all tied to positions 0 to 10.
 * Adding an item means extending thumbnailResIds, both entry arrays, the numbered progress and
 * downloading fields and both switch statements together. Otherwise a position indexes past an
 * array, or finds no case and does nothing when bound or tapped.
 */
public final class EffectManager extends RecyclerView.Adapter<EffectManager.EffectViewHolder>{
    /**
     * Thumbnail drawable for each position. Its length is what getItemCount returns, so it sets
     * how many cells exist, and every index used with the other arrays stays below 11.
     */
    private int[] thumbnailResIds = new int[] {
            R.drawable.glasses_sticker_1,
            R.drawable.glasses_sticker_2,
            R.drawable.glasses_sticker_3,
            R.drawable.glasses_sticker_4,
            R.drawable.glasses_sticker_5,
            R.drawable.glasses_sticker_6,
            R.drawable.glasses_sticker_7,
            R.drawable.glasses_sticker_8,
            R.drawable.glasses_sticker_9,
            R.drawable.glasses_sticker_10,
            R.drawable.glasses_sticker_11
    };

    /**
     * One encoded entry per position, in the same order as thumbnailResIds. The shown code only
     * ever uses an entry by passing it through AppConfig.resolveUrl when a download starts.
     */
    String[] primaryUrls = new String[] {
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUscT7SXNU3hBm8C9/ZkCU2vb62UHrSmnJ",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUscT7SXNU3hBm8C9/ZkCU2lq5J9LZJEsC",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUscT7SXNU3hBm8C9/ZkCU2nSrsuO8pbl6",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUscT7SXNU3hBm8C9/ZkCU2q5kMjuKsJ9/",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUscT7SXNU3hBm8C9/ZkCU2r6FL/v+/z1n",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUscT7SXNU3hBm8C9/ZkCU2kqj5SyP+6HP",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUscT7SXNU3hBm8C9/ZkCU2lj63gobSfNd",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUscT7SXNU3hBm8C9/ZkCU2nKdmndD8wMp",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUscT7SXNU3hBm8C9/ZkCU2lGpmk0M6oe3",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUscT7SXNU3hBm8C9/ZkCU2mIH7WzWPkKBLRnEs0ruk0k=",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUscT7SXNU3hBm8C9/ZkCU2rth1KjjTWhBLRnEs0ruk0k="
    };

    /**
     * Second set of entries with the same length and the same indexing by position. After
     * activeUrls switches arrays, a download is still saved and recorded under that position's own
     * name, because the name comes from the switch case and not from the array.
     */
    String[] backupUrls = new String[] {
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNgVn2VA/19XH+Zy7gPph50U1o82LIC34G",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNgVn2VA/19XH+Zy7gPph50VU8EsMZw1Xo",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNgVn2VA/19XH+Zy7gPph50RLIxS/XirOV",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNgVn2VA/19XH+Zy7gPph50YobIJJajqfM",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNgVn2VA/19XH+Zy7gPph50dyylI72JGw0",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNgVn2VA/19XH+Zy7gPph50WP0sUgdDGV2",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNgVn2VA/19XH+Zy7gPph50TXpUMIa9Tqz",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNgVn2VA/19XH+Zy7gPph50Q5c6alztElv",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNgVn2VA/19XH+Zy7gPph50WUtPTdIHAQO",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNgVn2VA/19XH+Zy7gPph50Yo1AlUv3ed2",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNgVn2VA/19XH+Zy7gPph50XRXzn1ss7Be"
    };

    // The address list currently used for downloads; switched to the other list when a download fails or is slow
    String[] activeUrls;

    /**
     * Runs after the field initializers, so primaryUrls and backupUrls are already filled when
     * activeUrls is pointed at one of them. activeUrls references the chosen array itself; nothing
     * is copied.
     */
    public EffectManager(Context context) {
        this.context = context;
        // onClick looks in this directory for a folder named after each item key, for example
        // effectDir + "/50109_1" for position 0.
        effectDir = new File(CacheDirectory.getOnlineEffectDir());
        // The starting list follows AppConfig.usePrimaryUrls at construction time. Afterwards the
        // failure and slow-download handlers also read that flag to decide which array activeUrls
        // becomes.
        if (AppConfig.usePrimaryUrls) {
            activeUrls = primaryUrls;
        } else {
            activeUrls = backupUrls;
        }
    }

    /**
     * Used to inflate rows, read default SharedPreferences, query connectivity and show toasts.
     * isNetworkAvailable is the only place that checks it for null.
     */
    Context context;
    /**
     * Base directory for the per-item folder checks in onClick.
     */
    File effectDir;

    /**
     * Last percentage reported for each position: progress1 belongs to position 0 and progress11
     * to position 10. onBindViewHolder reads it to redraw the text during a download, and a value
     * of 0 is one of the two conditions for a tap to start a download.
     */
    int progress1, progress2, progress3, progress4, progress5, progress6, progress7, progress8, progress9, progress10, progress11;
    /**
     * Set when a tap starts a download for that position. Cleared by onSuccess when the response
     * is successful, or by onError. While it is set, taps on that item start nothing, and a bind
     * shows the spinner and the percentage.
     */
    boolean downloading1, downloading2, downloading3, downloading4, downloading5, downloading6, downloading7, downloading8, downloading9, downloading10, downloading11;

    /**
     * Index of the highlighted item, or -1 for none. Only a tap on a downloaded item sets it, and
     * clearSelection resets it. Both are followed by notifyDataSetChanged so every visible cell
     * redraws its background.
     */
    public int selectedPosition = -1;
    /**
     * Inflates one cell and stores its six child views in the holder, so binding and the download
     * callbacks can update them without repeated lookups. viewType is not used because every cell
     * has the same layout.
     */
    @Override
    public final EffectManager.EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With parent and attachToRoot false, the inflated root gets layout params suited to the
        // RecyclerView, and the RecyclerView attaches it itself later.
        View view = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);

        // The holder is returned without any item data; content and listeners are applied in
        // onBindViewHolder.
        EffectViewHolder viewHolder = new EffectViewHolder(view);

        // These IDs are looked up in online_effect_item_layout. findViewById returns null for an
        // ID that is not present, and the first bind that used that field would then throw.
        viewHolder.thumbImage = view.findViewById(R.id.effect_thumb_image);
        viewHolder.rootLayout = view.findViewById(R.id.effect_root);
        viewHolder.imagePanel = view.findViewById(R.id.effect_img_panel);
        viewHolder.downloadIcon = view.findViewById(R.id.download_icon);
        viewHolder.progressBar = view.findViewById(R.id.progress_bar);
        viewHolder.progressText = view.findViewById(R.id.download_progress);

        return viewHolder;
    }

    /**
     * Redraws a cell only from stored state. The highlight comes from selectedPosition; the
     * download indicator comes from the preference string, then the downloading flag, then the
     * idle default, in that order. A new click listener capturing this holder and position is then
     * attached.
     */
    @Override
    public final void onBindViewHolder(final EffectViewHolder holder, final int position) {
        // The thumbnail is applied as the view's background, not its image source. position can be
        // used directly as an index because getItemCount is this array's length.
        holder.thumbImage.setBackgroundResource(thumbnailResIds[position]);

        // Both branches set the background because holders are reused. A recycled cell that once
        // held the selected item would otherwise keep the selected frame.
        if (position == selectedPosition) {
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        }
        else {
            // Resource ID 0 removes the background drawable.
            holder.imagePanel.setBackgroundResource(0);
        }
        // Each case applies the same three-way rule with its own key and fields. Example for
        // position 0: if preference "50109_1" holds any string, only the spinner is stopped and
        // the download icon hidden. Else, if downloading1 is true, the spinner runs and
        // progressText shows progress1, for example "37%". Otherwise the cell is idle: download
        // icon shown, no text.
        switch (position) {
            case 0: {
                // Read on every bind. This check looks only at the preference string, while the
                // click handler also requires the folder under effectDir. A cell can therefore
                // look downloaded while a tap on it goes down the download path.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String efPath = prefs.getString("50109_1", null);
                if (efPath != null) {
                    // The downloaded branch stops the spinner and hides the icon but does not set
                    // progressText's visibility.
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (downloading1) {
                    // In-progress branch: restores the running spinner and the last stored
                    // percentage, so a cell scrolled away and back still shows its download going
                    // on.
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(String.valueOf(progress1) + "%");
                } else {
                    // Idle branch. It is reached when nothing is stored and no download is
                    // flagged, including after onError has cleared the flag.
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            break;
            case 1: {
                // Position 1 uses key "50109_2" with downloading2 and progress2. The key suffix
                // and the field number are always one more than the position.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String efPath = prefs.getString("50109_2", null);
                if (efPath != null) {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (downloading2) {
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(String.valueOf(progress2) + "%");
                } else {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            break;
            case 2: {
                // Position 2: key "50109_3", with downloading3 and progress3.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String efPath = prefs.getString("50109_3", null);
                if (efPath != null) {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (downloading3) {
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(String.valueOf(progress3) + "%");
                } else {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            break;
            case 3: {
                // Position 3: key "50109_4", with downloading4 and progress4.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String efPath = prefs.getString("50109_4", null);
                if (efPath != null) {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (downloading4) {
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(String.valueOf(progress4) + "%");
                } else {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            break;
            case 4: {
                // Position 4: key "50109_5", with downloading5 and progress5.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String efPath = prefs.getString("50109_5", null);
                if (efPath != null) {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (downloading5) {
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(String.valueOf(progress5) + "%");
                } else {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            break;
            case 5: {
                // Position 5: key "50109_6", with downloading6 and progress6.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String efPath = prefs.getString("50109_6", null);
                if (efPath != null) {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (downloading6) {
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(String.valueOf(progress6) + "%");
                } else {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            break;
            case 6: {
                // Position 6: key "50109_7", with downloading7 and progress7.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String efPath = prefs.getString("50109_7", null);
                if (efPath != null) {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (downloading7) {
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(String.valueOf(progress7) + "%");
                } else {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            break;
            case 7: {
                // Position 7: key "50109_8", with downloading8 and progress8.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String efPath = prefs.getString("50109_8", null);
                if (efPath != null) {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (downloading8) {
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(String.valueOf(progress8) + "%");
                } else {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            break;
            case 8: {
                // Position 8: key "50109_9", with downloading9 and progress9.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String efPath = prefs.getString("50109_9", null);
                if (efPath != null) {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (downloading9) {
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(String.valueOf(progress9) + "%");
                } else {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            break;
            case 9: {
                // Position 9: key "50109_10", with downloading10 and progress10.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String efPath = prefs.getString("50109_10", null);
                if (efPath != null) {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (downloading10) {
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(String.valueOf(progress10) + "%");
                } else {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            break;
            case 10: {
                // Position 10, the last index that getItemCount allows: key "50109_11", with
                // downloading11 and progress11.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String efPath = prefs.getString("50109_11", null);
                if (efPath != null) {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.GONE);
                } else if (downloading11) {
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.VISIBLE);
                    holder.progressText.setText(String.valueOf(progress11) + "%");
                } else {
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            break;
        }

        // Each bind sets a new listener that replaces the previous one, so a recycled row reacts
        // with the position it is currently bound to. holder and position are final so the
        // anonymous classes below can capture them.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A tap has three outcomes. If both the preference string and the item's folder
                // under effectDir exist, the item is selected and reported. Otherwise, with a
                // network available, a download may start. With no network, a toast is shown.
                switch (position) {
                    case 0: {
                        // Position 0 works with key "50109_1", folder effectDir/50109_1,
                        // activeUrls[0], file 50109_1.zip and the fields downloading1 and
                        // progress1.
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        String efPath = prefs.getString("50109_1", null);
                        // The folder path is built by plain string concatenation, for example
                        // effectDir + "/" + "50109_1".
                        File efDir = new File(effectDir + "/" + "50109_1");
                        // Both checks must pass. The preference only records that onSuccess
                        // finished, while efDir requires a directory with the key's name to exist
                        // under effectDir.
                        if (efPath != null && efDir.exists()) {
                            // selectedPosition is stored before notifyDataSetChanged, so the
                            // redraw moves the highlight to this cell and removes it from the
                            // previous one.
                            selectedPosition = position;
                            // Rebinds every visible cell, which also replaces every click
                            // listener.
                            notifyDataSetChanged();

                            // The effect receives the key as its first and third arguments, the
                            // stored preference string as its second and the literal "effect" as
                            // its fourth. The stored string is the absolute path that onSuccess
                            // recorded for the downloaded zip.
                            EffectList.BigEyesEffect effect = new EffectList.BigEyesEffect("50109_1", efPath, "50109_1", "effect");
                            // With no listener set, the cell is still highlighted but nothing else
                            // is informed.
                            if (listener != null) {
                                listener.onEffectChanged(effect);
                            }
                        } else if (isNetworkAvailable(context)) {
                            // A tap during a running download is ignored. After a successful
                            // download, progress1 keeps its last reported value, so a new download
                            // needs the counter back at 0. Only onError and the no-network branch
                            // reset it.
                            if (progress1 == 0 && !downloading1) {
                                // Start time for the slow-download check in downloadProgress. It
                                // is final so the anonymous callback can read it.
                                final long start = System.currentTimeMillis();
                                // Set before the request is issued, so a second tap that arrives
                                // before any callback is already rejected by the guard above.
                                downloading1 = true;
                                holder.progressBar.start();
                                holder.downloadIcon.setVisibility(View.GONE);

                                // activeUrls is read at tap time, so a switch made after an
                                // earlier failure or slow download applies to this request.
                                // AppConfig.resolveUrl turns the entry into the request address.
                                // The request is tagged with the position, and OkGo can cancel
                                // requests by tag.
                                GetRequest request = OkGo.<File>get(AppConfig.resolveUrl(activeUrls[position])) // 50109_1
                                        .tag(position);

                                // FileCallback saves the body to the public Downloads directory
                                // under scamera/50109_1.zip. Every attempt for this item reuses
                                // the same file name.
                                request.execute(new FileCallback(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "50109_1.zip") {
                                    // Runs once the body has been written: the zip is extracted,
                                    // its path is recorded under the item key, and the zip is then
                                    // deleted.
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        // When isSuccessful is false, nothing in this block runs,
                                        // so downloading1 stays true and the cell keeps its
                                        // in-progress look.
                                        if (response.isSuccessful()) {
                                            holder.progressBar.stop();
                                            holder.progressText.setVisibility(View.GONE);
                                            // Extraction has to come before the zip is deleted a
                                            // few lines below. Where the files are unpacked is
                                            // decided inside LocalEffectUpdater.
                                            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                                            // apply() writes to disk in the background but updates
                                            // the in-memory preferences at once. The next bind or
                                            // tap in this process therefore already sees the key
                                            // as downloaded.
                                            sp.edit().putString("50109_1", response.body().getAbsolutePath()).apply();

                                            // The recorded string stays the zip's path even though
                                            // the file is removed here. onBindViewHolder only
                                            // tests the string for null, and onClick checks efDir
                                            // separately before passing the string on.
                                            File zipFile = response.body();
                                            if (zipFile != null && zipFile.exists()) {
                                                zipFile.delete();
                                            }
                                            // Clearing the flag makes a later bind show the
                                            // downloaded state. No notifyDataSetChanged is issued
                                            // here; the holder's views were updated directly
                                            // above.
                                            downloading1 = false;
                                            // A success clears the shared failure marker, so a
                                            // later slow download will not show the busy toast.
                                            AppConfig.lastDownloadFailed = false;
                                        }

                                    }

                                    // Called by OkGo when the request or the file write fails. It
                                    // puts the item back in the idle state and records the
                                    // failure.
                                    @Override
                                    public void onError(Response<File> response) {
                                        // The base callback's error handling runs before the
                                        // cleanup below.
                                        super.onError(response);

                                        // Restores the idle look: spinner stopped, download icon
                                        // shown again, percentage hidden.
                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressText.setVisibility(View.GONE);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Storing null for a key removes it from
                                        // SharedPreferences, so the next bind or tap treats the
                                        // item as not downloaded.
                                        sp.edit().putString("50109_1", null).apply();

                                        // Deletes any partial zip. On failure response.body() can
                                        // be null, which is why it is checked before use.
                                        File zipFile = response.body();
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                        // Resetting both the flag and the counter reopens the
                                        // guard in onClick, so the next tap starts a fresh
                                        // download.
                                        downloading1 = false;
                                        // progress1 must be 0 for the guard to pass, which is why
                                        // it is reset here and not only on success.
                                        progress1 = 0;

                                        // Switch to the other server's address list
                                        if (AppConfig.usePrimaryUrls == true) {
                                            activeUrls = backupUrls;
                                        } else {
                                            activeUrls = primaryUrls;
                                        }

                                        // Marks the failure, so a slow download that follows will
                                        // show the busy toast.
                                        AppConfig.lastDownloadFailed = true;
                                    }

                                    // Called repeatedly while bytes arrive. It shows the
                                    // percentage and stores it in progress1 for rebinding; once
                                    // the byte count reaches the total, it measures the whole
                                    // download time.
                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);

                                        // Visibility is set on every call because the idle state
                                        // hides the text view.
                                        holder.progressText.setVisibility(View.VISIBLE);
                                        // Float division scaled to a percentage and rounded. For
                                        // example, 512000 of 2048000 bytes gives 0.25 × 100 = 25.
                                        // The extra * 1.0f factor does not change the value.
                                        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        // Stored so that onBindViewHolder can redraw the same
                                        // percentage if the cell is rebound during the download.
                                        progress1 = percent;
                                        holder.progressText.setText(String.valueOf(percent) + "%");

                                        // True only when the current count equals the total. The
                                        // timing check therefore runs once, at completion, and not
                                        // while a download stalls.
                                        if (progress.currentSize == progress.totalSize) {
                                            long end =System.currentTimeMillis();
                                            // Integer division truncates milliseconds to whole
                                            // seconds: 30999 ms gives 30, which is not slow, and
                                            // 31000 ms gives 31, which is.
                                            long timeCost = (end - start)/1000;
                                            // A download taking more than 30 seconds is treated
                                            // like a failure when choosing the next entry list,
                                            // even though the file completed and onSuccess still
                                            // runs.
                                            if (timeCost > 30) {
                                                // The toast appears only if the previous outcome was
                                                // already a failure or a slow download, so a single
                                                // slow download on its own stays silent.
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                // Slow download: switch to the other server's address list
                                                if (AppConfig.usePrimaryUrls == true) {
                                                    activeUrls = backupUrls;
                                                } else {
                                                    activeUrls = primaryUrls;
                                                }

                                                // Records this slow download so that the next slow
                                                // or failed one shows the busy message. A later
                                                // success clears it again.
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            // No-network path: no request is made and the cell is not changed.
                            Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                            // Resets the counter so the guard accepts the next tap once a network
                            // is available.
                            progress1 = 0;
                        }
                    }
                    break;
                    // Position 1 repeats the position 0 flow with key "50109_2", folder
                    // effectDir/50109_2, activeUrls[1], file 50109_2.zip and the fields
                    // downloading2 and progress2. A change to one case has to be copied to all
                    // eleven.
                    case 1: {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        String efPath = prefs.getString("50109_2", null);
                        File efDir = new File(effectDir + "/" + "50109_2");
                        // Both the stored string for "50109_2" and the folder effectDir/50109_2
                        // must exist. If either is missing, the tap falls through to the network
                        // check.
                        if (efPath != null && efDir.exists()) {
                            selectedPosition = position;
                            notifyDataSetChanged();

                            EffectList.BigEyesEffect effect = new EffectList.BigEyesEffect("50109_2", efPath, "50109_2", "effect");
                            if (listener != null) {
                                listener.onEffectChanged(effect);
                            }
                        } else if (isNetworkAvailable(context)) {
                            // A download starts only from the idle state: progress2 at 0 and
                            // downloading2 false.
                            if (progress2 == 0 && !downloading2) {
                                final long start = System.currentTimeMillis();
                                downloading2 = true;
                                holder.progressBar.start();
                                holder.downloadIcon.setVisibility(View.GONE);

                                // activeUrls[1] is read now. If another item's failure already
                                // switched the arrays, this request uses the other set.
                                GetRequest request = OkGo.<File>get(AppConfig.resolveUrl(activeUrls[position])) // 50109_2
                                        .tag(position);

                                request.execute(new FileCallback(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "50109_2.zip") {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        // Only a successful response records "50109_2" and clears
                                        // downloading2.
                                        if (response.isSuccessful()) {
                                            holder.progressBar.stop();
                                            holder.progressText.setVisibility(View.GONE);
                                            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                                            sp.edit().putString("50109_2", response.body().getAbsolutePath()).apply();

                                            File zipFile = response.body();
                                            if (zipFile != null && zipFile.exists()) {
                                                zipFile.delete();
                                            }
                                            downloading2 = false;
                                            AppConfig.lastDownloadFailed = false;
                                        }

                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);

                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressText.setVisibility(View.GONE);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Removing "50109_2" makes the next bind show the download
                                        // icon for position 1 again.
                                        sp.edit().putString("50109_2", null).apply();

                                        File zipFile = response.body();
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                        downloading2 = false;
                                        progress2 = 0;

                                        if (AppConfig.usePrimaryUrls == true) {
                                            activeUrls = backupUrls;
                                        } else {
                                            activeUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);

                                        holder.progressText.setVisibility(View.VISIBLE);
                                        // For example, 3 of 4 MB gives 0.75 × 100 = 75, shown as
                                        // "75%".
                                        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        progress2 = percent;
                                        holder.progressText.setText(String.valueOf(percent) + "%");
                                        if (progress.currentSize == progress.totalSize) {
                                            long end =System.currentTimeMillis();
                                            long timeCost = (end - start)/1000;
                                            // Same 30-second threshold as every other item,
                                            // counted from the start recorded at the tap.
                                            if (timeCost > 30) {
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                if (AppConfig.usePrimaryUrls == true) {
                                                    activeUrls = backupUrls;
                                                } else {
                                                    activeUrls = primaryUrls;
                                                }
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            // Without a network, position 1 only shows the toast and resets its
                            // counter below.
                            Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                            progress2 = 0;
                        }
                    }
                    break;
                    // Position 2 repeats the flow with key "50109_3", folder effectDir/50109_3,
                    // activeUrls[2], file 50109_3.zip and the fields downloading3 and progress3.
                    case 2: {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        String efPath = prefs.getString("50109_3", null);
                        File efDir = new File(effectDir + "/" + "50109_3");
                        if (efPath != null && efDir.exists()) {
                            // Selecting here takes the highlight from whichever position had it,
                            // because notifyDataSetChanged rebinds every visible cell against the
                            // new selectedPosition.
                            selectedPosition = position;
                            notifyDataSetChanged();

                            EffectList.BigEyesEffect effect = new EffectList.BigEyesEffect("50109_3", efPath, "50109_3", "effect");
                            if (listener != null) {
                                listener.onEffectChanged(effect);
                            }
                        } else if (isNetworkAvailable(context)) {
                            // The counter and the flag together block a second request for
                            // position 2 while one is running.
                            if (progress3 == 0 && !downloading3) {
                                final long start = System.currentTimeMillis();
                                downloading3 = true;
                                holder.progressBar.start();
                                holder.downloadIcon.setVisibility(View.GONE);

                                // Tagged with 2, the same number as the index into activeUrls.
                                GetRequest request = OkGo.<File>get(AppConfig.resolveUrl(activeUrls[position])) // 50109_3
                                        .tag(position);

                                request.execute(new FileCallback(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "50109_3.zip") {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        if (response.isSuccessful()) {
                                            holder.progressBar.stop();
                                            holder.progressText.setVisibility(View.GONE);
                                            // The zip passed to extraction is the file named
                                            // 50109_3.zip that the FileCallback above writes into
                                            // the scamera folder.
                                            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                                            sp.edit().putString("50109_3", response.body().getAbsolutePath()).apply();

                                            File zipFile = response.body();
                                            if (zipFile != null && zipFile.exists()) {
                                                zipFile.delete();
                                            }
                                            downloading3 = false;
                                            AppConfig.lastDownloadFailed = false;
                                        }

                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);

                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressText.setVisibility(View.GONE);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Removing the key undoes any earlier success record for
                                        // position 2, not only a partial one.
                                        sp.edit().putString("50109_3", null).apply();

                                        File zipFile = response.body();
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                        downloading3 = false;
                                        progress3 = 0;

                                        if (AppConfig.usePrimaryUrls == true) {
                                            activeUrls = backupUrls;
                                        } else {
                                            activeUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);

                                        holder.progressText.setVisibility(View.VISIBLE);
                                        // Rounding examples: 1 of 3 bytes is 33.33, giving 33; 2
                                        // of 3 is 66.67, giving 67.
                                        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        progress3 = percent;
                                        holder.progressText.setText(String.valueOf(percent) + "%");
                                        if (progress.currentSize == progress.totalSize) {
                                            long end =System.currentTimeMillis();
                                            long timeCost = (end - start)/1000;
                                            // A slow completion switches activeUrls for all items,
                                            // not just position 2, because every case indexes the
                                            // same field.
                                            if (timeCost > 30) {
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                if (AppConfig.usePrimaryUrls == true) {
                                                    activeUrls = backupUrls;
                                                } else {
                                                    activeUrls = primaryUrls;
                                                }
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            // Position 2 without a network: toast only, plus the counter reset
                            // below.
                            Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                            progress3 = 0;
                        }
                    }
                    break;
                    // Position 3 repeats the flow with key "50109_4", folder effectDir/50109_4,
                    // activeUrls[3], file 50109_4.zip and the fields downloading4 and progress4.
                    case 3: {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        String efPath = prefs.getString("50109_4", null);
                        File efDir = new File(effectDir + "/" + "50109_4");
                        if (efPath != null && efDir.exists()) {
                            selectedPosition = position;
                            notifyDataSetChanged();

                            // Same argument shape as every case: key, stored path, key again, then
                            // the literal "effect".
                            EffectList.BigEyesEffect effect = new EffectList.BigEyesEffect("50109_4", efPath, "50109_4", "effect");
                            if (listener != null) {
                                listener.onEffectChanged(effect);
                            }
                        } else if (isNetworkAvailable(context)) {
                            // Once this check passes, downloading4 is set before the asynchronous
                            // request so a quick double tap cannot pass it again.
                            if (progress4 == 0 && !downloading4) {
                                final long start = System.currentTimeMillis();
                                downloading4 = true;
                                holder.progressBar.start();
                                holder.downloadIcon.setVisibility(View.GONE);

                                // The request address comes from activeUrls[3] as it stands at
                                // this tap.
                                GetRequest request = OkGo.<File>get(AppConfig.resolveUrl(activeUrls[position])) // 50109_4
                                        .tag(position);

                                request.execute(new FileCallback(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "50109_4.zip") {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        if (response.isSuccessful()) {
                                            holder.progressBar.stop();
                                            holder.progressText.setVisibility(View.GONE);
                                            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                                            // After this write, taps on position 3 take the
                                            // selection branch once effectDir/50109_4 also exists.
                                            sp.edit().putString("50109_4", response.body().getAbsolutePath()).apply();

                                            File zipFile = response.body();
                                            if (zipFile != null && zipFile.exists()) {
                                                zipFile.delete();
                                            }
                                            downloading4 = false;
                                            AppConfig.lastDownloadFailed = false;
                                        }

                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);

                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressText.setVisibility(View.GONE);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Failure removes "50109_4" so the cell returns to the
                                        // idle look on its next bind.
                                        sp.edit().putString("50109_4", null).apply();

                                        File zipFile = response.body();
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                        downloading4 = false;
                                        // Back to 0 so the guard above lets the next tap retry.
                                        progress4 = 0;

                                        if (AppConfig.usePrimaryUrls == true) {
                                            activeUrls = backupUrls;
                                        } else {
                                            activeUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);

                                        holder.progressText.setVisibility(View.VISIBLE);
                                        // For example, 4500 of 9000 bytes gives 0.5 × 100 = 50.
                                        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        progress4 = percent;
                                        holder.progressText.setText(String.valueOf(percent) + "%");
                                        if (progress.currentSize == progress.totalSize) {
                                            long end =System.currentTimeMillis();
                                            long timeCost = (end - start)/1000;
                                            // Seconds here are whole seconds from the truncating
                                            // division above, so 31 or more counts as slow.
                                            if (timeCost > 30) {
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                if (AppConfig.usePrimaryUrls == true) {
                                                    activeUrls = backupUrls;
                                                } else {
                                                    activeUrls = primaryUrls;
                                                }
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            // Without a network, nothing is requested for position 3.
                            Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                            progress4 = 0;
                        }
                    }
                    break;
                    // Position 4 repeats the flow with key "50109_5", folder effectDir/50109_5,
                    // activeUrls[4], file 50109_5.zip and the fields downloading5 and progress5.
                    case 4: {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        String efPath = prefs.getString("50109_5", null);
                        File efDir = new File(effectDir + "/" + "50109_5");
                        // A downloaded item that lacks its folder under effectDir is not
                        // selectable and goes to the network branch instead.
                        if (efPath != null && efDir.exists()) {
                            selectedPosition = position;
                            notifyDataSetChanged();

                            EffectList.BigEyesEffect effect = new EffectList.BigEyesEffect("50109_5", efPath, "50109_5", "effect");
                            if (listener != null) {
                                listener.onEffectChanged(effect);
                            }
                        } else if (isNetworkAvailable(context)) {
                            // Guard for position 4: idle counter and no running download.
                            if (progress5 == 0 && !downloading5) {
                                final long start = System.currentTimeMillis();
                                downloading5 = true;
                                holder.progressBar.start();
                                holder.downloadIcon.setVisibility(View.GONE);

                                // activeUrls[4] is passed through AppConfig.resolveUrl, like every
                                // other item.
                                GetRequest request = OkGo.<File>get(AppConfig.resolveUrl(activeUrls[position])) // 50109_5
                                        .tag(position);

                                request.execute(new FileCallback(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "50109_5.zip") {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        if (response.isSuccessful()) {
                                            holder.progressBar.stop();
                                            holder.progressText.setVisibility(View.GONE);
                                            // Extraction runs on the saved file before its path is
                                            // stored and the file deleted.
                                            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                                            sp.edit().putString("50109_5", response.body().getAbsolutePath()).apply();

                                            File zipFile = response.body();
                                            if (zipFile != null && zipFile.exists()) {
                                                zipFile.delete();
                                            }
                                            downloading5 = false;
                                            AppConfig.lastDownloadFailed = false;
                                        }

                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);

                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressText.setVisibility(View.GONE);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Storing null removes "50109_5", so a later bind treats
                                        // position 4 as not downloaded.
                                        sp.edit().putString("50109_5", null).apply();

                                        File zipFile = response.body();
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                        downloading5 = false;
                                        progress5 = 0;

                                        if (AppConfig.usePrimaryUrls == true) {
                                            activeUrls = backupUrls;
                                        } else {
                                            activeUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);

                                        holder.progressText.setVisibility(View.VISIBLE);
                                        // For example, 1 of 200 bytes gives 0.005 × 100 = 0.5,
                                        // which Math.round turns into 1.
                                        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        progress5 = percent;
                                        holder.progressText.setText(String.valueOf(percent) + "%");
                                        if (progress.currentSize == progress.totalSize) {
                                            long end =System.currentTimeMillis();
                                            long timeCost = (end - start)/1000;
                                            // A completed download that took longer than 30
                                            // seconds switches the entry list even though its file
                                            // arrived.
                                            if (timeCost > 30) {
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                if (AppConfig.usePrimaryUrls == true) {
                                                    activeUrls = backupUrls;
                                                } else {
                                                    activeUrls = primaryUrls;
                                                }
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            // Toast only; no entry list switch happens without a network.
                            Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                            progress5 = 0;
                        }
                    }
                    break;
                    // Position 5 repeats the flow with key "50109_6", folder effectDir/50109_6,
                    // activeUrls[5], file 50109_6.zip and the fields downloading6 and progress6.
                    case 5: {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        String efPath = prefs.getString("50109_6", null);
                        File efDir = new File(effectDir + "/" + "50109_6");
                        // Selection for position 5 needs both the "50109_6" string and its folder.
                        if (efPath != null && efDir.exists()) {
                            selectedPosition = position;
                            notifyDataSetChanged();

                            EffectList.BigEyesEffect effect = new EffectList.BigEyesEffect("50109_6", efPath, "50109_6", "effect");
                            if (listener != null) {
                                listener.onEffectChanged(effect);
                            }
                        } else if (isNetworkAvailable(context)) {
                            // The two conditions keep a single download per item at a time.
                            if (progress6 == 0 && !downloading6) {
                                final long start = System.currentTimeMillis();
                                downloading6 = true;
                                holder.progressBar.start();
                                holder.downloadIcon.setVisibility(View.GONE);

                                // Position 5 reads index 5 of whichever array activeUrls currently
                                // points to.
                                GetRequest request = OkGo.<File>get(AppConfig.resolveUrl(activeUrls[position])) // 50109_6
                                        .tag(position);

                                request.execute(new FileCallback(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "50109_6.zip") {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        if (response.isSuccessful()) {
                                            holder.progressBar.stop();
                                            holder.progressText.setVisibility(View.GONE);
                                            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                                            // The recorded value is the absolute path of
                                            // 50109_6.zip, written before that zip is deleted.
                                            sp.edit().putString("50109_6", response.body().getAbsolutePath()).apply();

                                            File zipFile = response.body();
                                            if (zipFile != null && zipFile.exists()) {
                                                zipFile.delete();
                                            }
                                            downloading6 = false;
                                            AppConfig.lastDownloadFailed = false;
                                        }

                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);

                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressText.setVisibility(View.GONE);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // The key for position 5 is removed after a failure.
                                        sp.edit().putString("50109_6", null).apply();

                                        File zipFile = response.body();
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                        downloading6 = false;
                                        progress6 = 0;

                                        if (AppConfig.usePrimaryUrls == true) {
                                            activeUrls = backupUrls;
                                        } else {
                                            activeUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);

                                        holder.progressText.setVisibility(View.VISIBLE);
                                        // For example, 150 of 600 bytes gives 0.25 × 100 = 25.
                                        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        progress6 = percent;
                                        holder.progressText.setText(String.valueOf(percent) + "%");
                                        if (progress.currentSize == progress.totalSize) {
                                            long end =System.currentTimeMillis();
                                            long timeCost = (end - start)/1000;
                                            // The 30-second limit is measured from the tap, so any
                                            // waiting before the transfer starts also counts.
                                            if (timeCost > 30) {
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                if (AppConfig.usePrimaryUrls == true) {
                                                    activeUrls = backupUrls;
                                                } else {
                                                    activeUrls = primaryUrls;
                                                }
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            // Toast, then the counter reset for position 5.
                            Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                            progress6 = 0;
                        }
                    }
                    break;
                    // Position 6 repeats the flow with key "50109_7", folder effectDir/50109_7,
                    // activeUrls[6], file 50109_7.zip and the fields downloading7 and progress7.
                    case 6: {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        String efPath = prefs.getString("50109_7", null);
                        File efDir = new File(effectDir + "/" + "50109_7");
                        // Both the stored string and effectDir/50109_7 are required before the
                        // effect is reported.
                        if (efPath != null && efDir.exists()) {
                            selectedPosition = position;
                            notifyDataSetChanged();

                            EffectList.BigEyesEffect effect = new EffectList.BigEyesEffect("50109_7", efPath, "50109_7", "effect");
                            if (listener != null) {
                                listener.onEffectChanged(effect);
                            }
                        } else if (isNetworkAvailable(context)) {
                            // Guard for position 6, cleared only by onSuccess, onError or the
                            // no-network reset.
                            if (progress7 == 0 && !downloading7) {
                                final long start = System.currentTimeMillis();
                                downloading7 = true;
                                holder.progressBar.start();
                                holder.downloadIcon.setVisibility(View.GONE);

                                // Tag 6 matches the index into activeUrls.
                                GetRequest request = OkGo.<File>get(AppConfig.resolveUrl(activeUrls[position])) // 50109_7
                                        .tag(position);

                                request.execute(new FileCallback(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "50109_7.zip") {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        if (response.isSuccessful()) {
                                            holder.progressBar.stop();
                                            holder.progressText.setVisibility(View.GONE);
                                            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                                            // "50109_7" now holds the zip's path, which this
                                            // handler deletes next.
                                            sp.edit().putString("50109_7", response.body().getAbsolutePath()).apply();

                                            File zipFile = response.body();
                                            if (zipFile != null && zipFile.exists()) {
                                                zipFile.delete();
                                            }
                                            downloading7 = false;
                                            AppConfig.lastDownloadFailed = false;
                                        }

                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);

                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressText.setVisibility(View.GONE);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Failure removes "50109_7" from preferences.
                                        sp.edit().putString("50109_7", null).apply();

                                        File zipFile = response.body();
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                        downloading7 = false;
                                        progress7 = 0;

                                        if (AppConfig.usePrimaryUrls == true) {
                                            activeUrls = backupUrls;
                                        } else {
                                            activeUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);

                                        holder.progressText.setVisibility(View.VISIBLE);
                                        // For example, 700 of 1000 bytes gives 0.7 × 100 = 70.
                                        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        progress7 = percent;
                                        holder.progressText.setText(String.valueOf(percent) + "%");
                                        if (progress.currentSize == progress.totalSize) {
                                            long end =System.currentTimeMillis();
                                            long timeCost = (end - start)/1000;
                                            // The truncated whole-second count is compared with
                                            // 30, so exactly 30 seconds is not slow.
                                            if (timeCost > 30) {
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                if (AppConfig.usePrimaryUrls == true) {
                                                    activeUrls = backupUrls;
                                                } else {
                                                    activeUrls = primaryUrls;
                                                }
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            // Without a network, position 6 shows the toast and resets progress7.
                            Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                            progress7 = 0;
                        }
                    }
                    break;
                    // Position 7 repeats the flow with key "50109_8", folder effectDir/50109_8,
                    // activeUrls[7], file 50109_8.zip and the fields downloading8 and progress8.
                    case 7: {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        String efPath = prefs.getString("50109_8", null);
                        File efDir = new File(effectDir + "/" + "50109_8");
                        // As in every case, a missing folder sends the tap to the download path
                        // even if the string exists.
                        if (efPath != null && efDir.exists()) {
                            selectedPosition = position;
                            notifyDataSetChanged();

                            EffectList.BigEyesEffect effect = new EffectList.BigEyesEffect("50109_8", efPath, "50109_8", "effect");
                            if (listener != null) {
                                listener.onEffectChanged(effect);
                            }
                        } else if (isNetworkAvailable(context)) {
                            // Guard for position 7.
                            if (progress8 == 0 && !downloading8) {
                                final long start = System.currentTimeMillis();
                                downloading8 = true;
                                holder.progressBar.start();
                                holder.downloadIcon.setVisibility(View.GONE);

                                // Index 7 of the current activeUrls array.
                                GetRequest request = OkGo.<File>get(AppConfig.resolveUrl(activeUrls[position])) // 50109_8
                                        .tag(position);

                                request.execute(new FileCallback(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "50109_8.zip") {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        if (response.isSuccessful()) {
                                            holder.progressBar.stop();
                                            holder.progressText.setVisibility(View.GONE);
                                            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                                            // Recorded so that the next bind shows position 7 as
                                            // downloaded.
                                            sp.edit().putString("50109_8", response.body().getAbsolutePath()).apply();

                                            File zipFile = response.body();
                                            if (zipFile != null && zipFile.exists()) {
                                                zipFile.delete();
                                            }
                                            downloading8 = false;
                                            AppConfig.lastDownloadFailed = false;
                                        }

                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);

                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressText.setVisibility(View.GONE);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Failure clears the key for position 7.
                                        sp.edit().putString("50109_8", null).apply();

                                        File zipFile = response.body();
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                        downloading8 = false;
                                        progress8 = 0;

                                        if (AppConfig.usePrimaryUrls == true) {
                                            activeUrls = backupUrls;
                                        } else {
                                            activeUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);

                                        holder.progressText.setVisibility(View.VISIBLE);
                                        // For example, 900 of 1000 bytes gives 0.9 × 100 = 90.
                                        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        progress8 = percent;
                                        holder.progressText.setText(String.valueOf(percent) + "%");
                                        if (progress.currentSize == progress.totalSize) {
                                            long end =System.currentTimeMillis();
                                            long timeCost = (end - start)/1000;
                                            // A slow completion flips activeUrls for every item.
                                            if (timeCost > 30) {
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                if (AppConfig.usePrimaryUrls == true) {
                                                    activeUrls = backupUrls;
                                                } else {
                                                    activeUrls = primaryUrls;
                                                }
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            // Toast only for position 7.
                            Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                            progress8 = 0;
                        }
                    }
                    break;
                    // Position 8 repeats the flow with key "50109_9", folder effectDir/50109_9,
                    // activeUrls[8], file 50109_9.zip and the fields downloading9 and progress9.
                    case 8: {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        String efPath = prefs.getString("50109_9", null);
                        File efDir = new File(effectDir + "/" + "50109_9");
                        // Selecting position 8 needs both the "50109_9" string and its folder.
                        if (efPath != null && efDir.exists()) {
                            selectedPosition = position;
                            notifyDataSetChanged();

                            EffectList.BigEyesEffect effect = new EffectList.BigEyesEffect("50109_9", efPath, "50109_9", "effect");
                            if (listener != null) {
                                listener.onEffectChanged(effect);
                            }
                        } else if (isNetworkAvailable(context)) {
                            // Guard for position 8.
                            if (progress9 == 0 && !downloading9) {
                                final long start = System.currentTimeMillis();
                                downloading9 = true;
                                holder.progressBar.start();
                                holder.downloadIcon.setVisibility(View.GONE);

                                // Index 8 of the current activeUrls array.
                                GetRequest request = OkGo.<File>get(AppConfig.resolveUrl(activeUrls[position])) // 50109_9
                                        .tag(position);

                                request.execute(new FileCallback(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "50109_9.zip") {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        if (response.isSuccessful()) {
                                            holder.progressBar.stop();
                                            holder.progressText.setVisibility(View.GONE);
                                            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                                            // The zip's path is stored under "50109_9".
                                            sp.edit().putString("50109_9", response.body().getAbsolutePath()).apply();

                                            File zipFile = response.body();
                                            if (zipFile != null && zipFile.exists()) {
                                                zipFile.delete();
                                            }
                                            downloading9 = false;
                                            AppConfig.lastDownloadFailed = false;
                                        }

                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);

                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressText.setVisibility(View.GONE);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Failure removes "50109_9".
                                        sp.edit().putString("50109_9", null).apply();

                                        File zipFile = response.body();
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                        downloading9 = false;
                                        progress9 = 0;

                                        if (AppConfig.usePrimaryUrls == true) {
                                            activeUrls = backupUrls;
                                        } else {
                                            activeUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);

                                        holder.progressText.setVisibility(View.VISIBLE);
                                        // For example, 50 of 400 bytes gives 0.125 × 100 = 12.5,
                                        // which Math.round turns into 13.
                                        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        progress9 = percent;
                                        holder.progressText.setText(String.valueOf(percent) + "%");
                                        if (progress.currentSize == progress.totalSize) {
                                            long end =System.currentTimeMillis();
                                            long timeCost = (end - start)/1000;
                                            // Over 30 whole seconds counts as slow for position 8
                                            // as well.
                                            if (timeCost > 30) {
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                if (AppConfig.usePrimaryUrls == true) {
                                                    activeUrls = backupUrls;
                                                } else {
                                                    activeUrls = primaryUrls;
                                                }
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            // Position 8 without a network: toast, then the counter reset.
                            Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                            progress9 = 0;
                        }
                    }
                    break;
                    // Position 9 repeats the flow with key "50109_10", folder effectDir/50109_10,
                    // activeUrls[9], file 50109_10.zip and the fields downloading10 and
                    // progress10.
                    case 9: {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        String efPath = prefs.getString("50109_10", null);
                        File efDir = new File(effectDir + "/" + "50109_10");
                        // Both the "50109_10" string and the folder effectDir/50109_10 have to
                        // exist.
                        if (efPath != null && efDir.exists()) {
                            selectedPosition = position;
                            notifyDataSetChanged();

                            EffectList.BigEyesEffect effect = new EffectList.BigEyesEffect("50109_10", efPath, "50109_10", "effect");
                            if (listener != null) {
                                listener.onEffectChanged(effect);
                            }
                        } else if (isNetworkAvailable(context)) {
                            // Guard for position 9.
                            if (progress10 == 0 && !downloading10) {
                                final long start = System.currentTimeMillis();
                                downloading10 = true;
                                holder.progressBar.start();
                                holder.downloadIcon.setVisibility(View.GONE);

                                // Index 9 of the current activeUrls array.
                                GetRequest request = OkGo.<File>get(AppConfig.resolveUrl(activeUrls[position])) // 50109_10
                                        .tag(position);

                                request.execute(new FileCallback(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "50109_10.zip") {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        if (response.isSuccessful()) {
                                            holder.progressBar.stop();
                                            holder.progressText.setVisibility(View.GONE);
                                            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                                            // Records "50109_10" as downloaded by storing the
                                            // zip's path.
                                            sp.edit().putString("50109_10", response.body().getAbsolutePath()).apply();

                                            File zipFile = response.body();
                                            if (zipFile != null && zipFile.exists()) {
                                                zipFile.delete();
                                            }
                                            downloading10 = false;
                                            AppConfig.lastDownloadFailed = false;
                                        }

                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);

                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressText.setVisibility(View.GONE);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Failure removes "50109_10".
                                        sp.edit().putString("50109_10", null).apply();

                                        File zipFile = response.body();
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                        downloading10 = false;
                                        progress10 = 0;

                                        if (AppConfig.usePrimaryUrls == true) {
                                            activeUrls = backupUrls;
                                        } else {
                                            activeUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);

                                        holder.progressText.setVisibility(View.VISIBLE);
                                        // For example, 2 of 8 MB gives 0.25 × 100 = 25.
                                        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        progress10 = percent;
                                        holder.progressText.setText(String.valueOf(percent) + "%");
                                        if (progress.currentSize == progress.totalSize) {
                                            long end =System.currentTimeMillis();
                                            long timeCost = (end - start)/1000;
                                            // Slow completion for position 9 switches the shared
                                            // list.
                                            if (timeCost > 30) {
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                if (AppConfig.usePrimaryUrls == true) {
                                                    activeUrls = backupUrls;
                                                } else {
                                                    activeUrls = primaryUrls;
                                                }
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            // Toast for position 9 when there is no network.
                            Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                            progress10 = 0;
                        }
                    }
                    break;
                    // Position 10, the last index, repeats the flow with key "50109_11", folder
                    // effectDir/50109_11, activeUrls[10], file 50109_11.zip and the fields
                    // downloading11 and progress11.
                    case 10: {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        String efPath = prefs.getString("50109_11", null);
                        File efDir = new File(effectDir + "/" + "50109_11");
                        // Both the "50109_11" string and its folder are needed to select the last
                        // item.
                        if (efPath != null && efDir.exists()) {
                            selectedPosition = position;
                            notifyDataSetChanged();

                            EffectList.BigEyesEffect effect = new EffectList.BigEyesEffect("50109_11", efPath, "50109_11", "effect");
                            if (listener != null) {
                                listener.onEffectChanged(effect);
                            }
                        } else if (isNetworkAvailable(context)) {
                            // Guard for position 10.
                            if (progress11 == 0 && !downloading11) {
                                final long start = System.currentTimeMillis();
                                downloading11 = true;
                                holder.progressBar.start();
                                holder.downloadIcon.setVisibility(View.GONE);

                                // Index 10 is the last valid index of either 11-entry array.
                                GetRequest request = OkGo.<File>get(AppConfig.resolveUrl(activeUrls[position])) // 50109_11
                                        .tag(position);

                                request.execute(new FileCallback(Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/scamera", "50109_11.zip") {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        if (response.isSuccessful()) {
                                            holder.progressBar.stop();
                                            holder.progressText.setVisibility(View.GONE);
                                            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                                            // Records "50109_11" with the zip's path.
                                            sp.edit().putString("50109_11", response.body().getAbsolutePath()).apply();

                                            File zipFile = response.body();
                                            if (zipFile != null && zipFile.exists()) {
                                                zipFile.delete();
                                            }
                                            downloading11 = false;
                                            AppConfig.lastDownloadFailed = false;
                                        }

                                    }

                                    @Override
                                    public void onError(Response<File> response) {
                                        super.onError(response);

                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.progressText.setVisibility(View.GONE);

                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Failure removes "50109_11".
                                        sp.edit().putString("50109_11", null).apply();

                                        File zipFile = response.body();
                                        if (zipFile != null && zipFile.exists()) {
                                            zipFile.delete();
                                        }
                                        downloading11 = false;
                                        progress11 = 0;

                                        if (AppConfig.usePrimaryUrls == true) {
                                            activeUrls = backupUrls;
                                        } else {
                                            activeUrls = primaryUrls;
                                        }
                                        AppConfig.lastDownloadFailed = true;
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);

                                        holder.progressText.setVisibility(View.VISIBLE);
                                        // For example, 999 of 1000 bytes gives 99.9, which
                                        // Math.round turns into 100 before the last chunk arrives.
                                        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        progress11 = percent;
                                        holder.progressText.setText(String.valueOf(percent) + "%");
                                        if (progress.currentSize == progress.totalSize) {
                                            long end =System.currentTimeMillis();
                                            long timeCost = (end - start)/1000;
                                            // Over 30 whole seconds counts as slow for the last
                                            // item too.
                                            if (timeCost > 30) {
                                                if (AppConfig.lastDownloadFailed) {
                                                    Toast.makeText(context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                                                }
                                                if (AppConfig.usePrimaryUrls == true) {
                                                    activeUrls = backupUrls;
                                                } else {
                                                    activeUrls = primaryUrls;
                                                }
                                                AppConfig.lastDownloadFailed = true;
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            // Toast for position 10 when there is no network.
                            Toast.makeText(context, "No network", Toast.LENGTH_SHORT).show();
                            progress11 = 0;
                        }
                    }
                    break;
                }
            }
        });
    }

    /**
     * Returns the base implementation's value, which is the same for every position, so
     * onCreateViewHolder can ignore viewType.
     */
    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Fixed at 11, the length of thumbnailResIds; both entry arrays and both switch statements
     * cover the same indices, 0 to 10.
     */
    @Override
    public final int getItemCount() {
        return thumbnailResIds.length;
    }

    /**
     * Holds the cell's child views. onCreateViewHolder fills the fields, not this constructor.
     */
    final static class EffectViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        LinearLayout rootLayout;
        FrameLayout imagePanel;
        ImageView downloadIcon;
        /**
         * Spinner that is started while a download runs and stopped in every other state.
         */
        RotateLoading progressBar;
        TextView progressText;
        EffectViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns true only when context is non-null, the connectivity service reports an active
     * network and that network says it is available. A null context or no active network gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetAv = false;
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no default network is connected, which is why
            // the result is checked before use.
            NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                isNetAv = activeNetwork.isAvailable();
            }
        } else {
            isNetAv = false;
        }
        return isNetAv;
    }

    /**
     * Receives the effect for a tapped item that is already downloaded. It is called from the
     * click handler after the highlight has been updated.
     */
    public interface OnEffectChangeListener {
        void onEffectChanged(EffectList.BigEyesEffect effect);
    }

    /**
     * Holds a single listener. Each call to the setter replaces the previous one, and null stops
     * notifications.
     */
    OnEffectChangeListener listener;
    public final void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.listener = listener;
    }
    /**
     * Removes the highlight from all cells without calling the listener.
     */
    public final void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
