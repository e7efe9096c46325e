/*
 * Each bind picks one of three looks from two sources: a saved preference under the slot key means
 * the effect is present; otherwise the slot's downloading flag shows the spinner and its progress
 * field. Anything else shows the download icon. Each row gets a fresh ModelDownloadPanel holding
 * this adapter, its position and its holder. The download state lives in 29 numbered fields, read
 * through the position switches below. Which URL list is active is decided once, in the
 * constructor.
 */
package com.camera.function.main.effect;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.function.main.effect.EffectManager.EffectViewHolder;
import com.camera.function.main.effect.resource.CacheDirectory;
import com.camera.function.main.util.AppConfig;
import com.galaxy.a7.triple.camera.R;

import java.io.File;

/**
 * The effect tab's online list: 29 rows, keys "50109_12" to "50109_40" (position + 12). A row's
 * click goes to its ModelDownloadPanel, which applies the effect or downloads it through that
 * slot's callback; each slot keeps its own downloading and progress field, named by position.
 */
public final class EffectListAdapter extends RecyclerView.Adapter<EffectViewHolder> {
    Context context;
    File effectDir;
    // One entry per slot: the slot key's zip on that list
    String[] primaryUrls = new String[29];
    String[] backupUrls = new String[29];
    // The list in use; a failed or slow download switches it (see the callbacks)
    String[] activeUrls;

    /**
     * Slot n's percentage is shown as "n%" text while downloadingN is true.
     */
    int progress0, progress1, progress2, progress3, progress4, progress5, progress6, progress7, progress8, progress9, progress10, progress11, progress12, progress13, progress14, progress15, progress16, progress17, progress18, progress19, progress20, progress21, progress22, progress23, progress24, progress25, progress26, progress27, progress28;
    /**
     * One flag per slot, checked only when the slot has no saved preference.
     */
    boolean downloading0, downloading1, downloading2, downloading3, downloading4, downloading5, downloading6, downloading7, downloading8, downloading9, downloading10, downloading11, downloading12, downloading13, downloading14, downloading15, downloading16, downloading17, downloading18, downloading19, downloading20, downloading21, downloading22, downloading23, downloading24, downloading25, downloading26, downloading27, downloading28;

    /**
     * Index of the row drawn with the selected background. -1 selects none.
     */
    public int selectedPosition = -1;
    /**
     * Only stored here; it is set through the subclass interface.
     */
    OnEffectChangeListener changeListener;

    public EffectListAdapter(Context context) {
        this.context = context;
        effectDir = new File(CacheDirectory.getOnlineEffectDir());
        // Builds both lists from the slot index. For i = 0 this gives "50109_12.zip" and
        // "backup/50109_12.zip"; for i = 28 it gives "50109_40.zip".
        for (int i = 0; i < primaryUrls.length; i++) {
            primaryUrls[i] = "50109_" + (i + 12) + ".zip";
            backupUrls[i] = "backup/50109_" + (i + 12) + ".zip";
        }
        // activeUrls is an alias of one of the two arrays, not a copy.
        if (AppConfig.usePrimaryUrls) {
            activeUrls = primaryUrls;
        } else {
            activeUrls = backupUrls;
        }
    }

    @Override
    public final EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        EffectViewHolder viewHolder = new EffectViewHolder(view);
        viewHolder.thumbImage = view.findViewById(R.id.effect_thumb_image);
        viewHolder.rootLayout = view.findViewById(R.id.effect_root);
        viewHolder.imagePanel = view.findViewById(R.id.effect_img_panel);
        viewHolder.downloadIcon = view.findViewById(R.id.download_icon);
        viewHolder.progressBar = view.findViewById(R.id.progress_bar);
        viewHolder.progressText = view.findViewById(R.id.download_progress);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(EffectViewHolder holder, int position) {
        // 0 removes any background, so a reused row loses an old highlight.
        holder.imagePanel.setBackgroundResource(position == selectedPosition ? R.drawable.effect_item_selected_bg : 0);
        // The preference key is the same slot key the zip is named after. For position 3 the key
        // is "50109_15".
        String efPath = PreferenceManager.getDefaultSharedPreferences(context).getString("50109_" + (position + 12), null);
        // A saved value wins over the downloading flag, so a finished download shows no progress,
        // even if its flag is still set.
        if (efPath != null) {
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
        } else if (downloading(position)) {
            holder.progressBar.start();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText(progress(position) + "%");
        } else {
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so the panel always holds the position and
        // holder of the latest bind.
        holder.rootLayout.setOnClickListener(new ModelDownloadPanel(this, position, holder));
    }

    private boolean downloading(int position) {
        // Maps a row to its numbered flag. Any position outside 0..28 reads as not downloading.
        return switch (position) { case 0 -> downloading0; case 1 -> downloading1; case 2 -> downloading2; case 3 -> downloading3; case 4 -> downloading4; case 5 -> downloading5; case 6 -> downloading6; case 7 -> downloading7; case 8 -> downloading8; case 9 -> downloading9; case 10 -> downloading10; case 11 -> downloading11; case 12 -> downloading12; case 13 -> downloading13; case 14 -> downloading14; case 15 -> downloading15; case 16 -> downloading16; case 17 -> downloading17; case 18 -> downloading18; case 19 -> downloading19; case 20 -> downloading20; case 21 -> downloading21; case 22 -> downloading22; case 23 -> downloading23; case 24 -> downloading24; case 25 -> downloading25; case 26 -> downloading26; case 27 -> downloading27; case 28 -> downloading28; default -> false; };
    }

    private int progress(int position) {
        // Maps a row to its numbered percentage. Any position outside 0..28 reads as 0.
        return switch (position) { case 0 -> progress0; case 1 -> progress1; case 2 -> progress2; case 3 -> progress3; case 4 -> progress4; case 5 -> progress5; case 6 -> progress6; case 7 -> progress7; case 8 -> progress8; case 9 -> progress9; case 10 -> progress10; case 11 -> progress11; case 12 -> progress12; case 13 -> progress13; case 14 -> progress14; case 15 -> progress15; case 16 -> progress16; case 17 -> progress17; case 18 -> progress18; case 19 -> progress19; case 20 -> progress20; case 21 -> progress21; case 22 -> progress22; case 23 -> progress23; case 24 -> progress24; case 25 -> progress25; case 26 -> progress26; case 27 -> progress27; case 28 -> progress28; default -> 0; };
    }

    @Override
    public final int getItemCount() {
        // Always 29, whichever list is active.
        return primaryUrls.length;
    }

    public interface OnEffectChangeListener extends EffectManager.OnEffectChangeListener {
    }

    public final void setOnEffectChangeListener(OnEffectChangeListener listener) {
        changeListener = listener;
    }

    public final void clearSelection() {
        selectedPosition = -1;
        // Rebinds every row so the old highlight is removed.
        notifyDataSetChanged();
    }
}
