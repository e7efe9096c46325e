/*
 * Feeds a list of AppMonster entries to a GridView as AppView cells. getView reuses a recycled
 * cell through the holder kept in its tag. It then reapplies the app, icon, title and installed
 * state, so no state from an earlier position survives the reuse.
 */
package com.jalbenex.adx.store;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class AppAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied: StoreView passes its own list and edits it in place before
     * notifying.
     */
    private List<AppMonster> mApps;

    public AppAdapter(List<AppMonster> apps) {
        this.mApps = apps;
    }

    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public Object getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after the list is replaced, position 2 still has id 2
        // whatever app now sits there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder appViewHolder = null;
        // A null convertView means there is no recycled cell. The holder is built once and stored
        // as the tag, which the else branch casts back.
        if (convertView == null) {
            convertView = new AppView(parent.getContext());
            appViewHolder = new AppViewHolder(convertView);
            convertView.setTag(appViewHolder);
        } else {
            appViewHolder = (AppViewHolder) convertView.getTag();
        }
        final AppMonster app = mApps.get(position);
        final AppView appView = appViewHolder.appView;
        appView.setApp(app);
        appView.loadIcon(app.getIcon());
        appView.setTitle(app.getTitle());
        appView.setAppInstalled(app.isInstalled());
        // A new listener on each bind captures this position's app, so a recycled cell never opens
        // the previous app. The button gets its own listener from setAppInstalled.
        appView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the installed flag computed at load time. The package manager is not asked
                // again here. A package with no launcher activity has nothing to open.
                if (app.isInstalled()) {
                    Intent intent = appView.getContext().getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                    if (intent != null) appView.getContext().startActivity(intent);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(app.getLink()));
                        appView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return convertView;
    }

    static class AppViewHolder {
        AppView appView;

        public AppViewHolder(View itemView) {
            appView = (AppView) itemView;
        }
    }

}
