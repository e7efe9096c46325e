/*
 * Feeds a RecyclerView with one card per filter group from a FilterShopModel. Each position pairs
 * a group with a bundled thumbnail and a downloaded flag, both read at construction. Binding draws
 * the labels and sets the download icon, and runs its animation while the group is downloading.
 * Clicking the icon of a group that is not enabled marks it as downloading and reports it through
 * downloadListener. markDownloaded, given the group's localDirectory, ends that state and
 * refreshes the list, and onViewAttachedToWindow restarts the animation for downloading rows that
 * scroll back into view.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinelin.editlibrary.RecyclingTransitionView;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterGroupInfo;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopModel;
import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterData;
import com.brinelin.imageeditlibrary.editimage.resource.FilterResources;

import java.util.ArrayList;

public final class FilterGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    public ArrayList<FilterGroupInfo> filters; // 数据类型是一组滤镜
    /**
     * Groups whose icon was clicked and that markDownloaded has not yet matched: added in the
     * click listener, removed in markDownloaded, and an empty list makes onViewAttachedToWindow
     * return at once.
     */
    public ArrayList<FilterGroupInfo> downloadingFilters;
    private int[] thumbIds; // 组缩略图
    /**
     * Parallel to thumbIds and filters by index; a value of 1 means that group's filters are on
     * the device.
     */
    private int[] downloadedFlags; // 组滤镜是否已经下载
    private static int BANNER_TYPE = 0;
    private static int GROUP_TYPE = 1;
    /**
     * Asset path loaded once into typeface in the constructor, which GroupHolder applies to its
     * three labels.
     */
    private String fontPath = "google_font/Roboto-Regular.ttf";
    private Typeface typeface;
    private FilterShopModel shopData;
    private ArrayList<JsonFilterData> jsonFilters;

    private final int bannerCount;

    /**
     * Taken from groupTotalAmount at construction and fixed afterwards; it is what getItemCount
     * reports and it bounds the enabling loop below.
     */
    private final int itemCount;

    public FilterGroupAdapter(Context context, FilterShopModel shopData) {
        thumbIds = new int[]{
                R.drawable.filter_store_portrait_b,
                R.drawable.filter_store_portrait_beauty,
                R.drawable.filter_store_seaside_a,
                R.drawable.filter_store_foodie_a,
                R.drawable.filter_store_stillife_c,
                R.drawable.filter_store_architecture_m,
                R.drawable.filter_store_outside_v,
                R.drawable.filter_store_outside_season
        };
        // Sized from thumbIds, so thumbIds must be assigned first; this gives one flag slot per
        // bundled thumbnail.
        downloadedFlags = new int[thumbIds.length];
        this.downloadEnabled = true; // 默认启用

        this.context = context;
        typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        this.shopData = shopData;
        // Plain reference assignments, so setting enabled or downloading on an entry of filters
        // changes the same objects held in shopData.groups.
        this.jsonFilters = shopData.filterData;
        this.filters = shopData.groups;
        this.bannerCount = shopData.classTotalAmount;
        this.itemCount = shopData.groupTotalAmount;
        downloadingFilters = new ArrayList<FilterGroupInfo>();

        // FilterResources is initialised before any getDownloadFlag call below reads from it.
        FilterResources.init(context);
        // The slots follow the order of thumbIds, so slot i describes the group drawn with
        // thumbIds[i].
        downloadedFlags[0] = FilterResources.getDownloadFlag("portrait_b");
        downloadedFlags[1] = FilterResources.getDownloadFlag("portrait_m");
        downloadedFlags[2] = FilterResources.getDownloadFlag("seaside_a");
        downloadedFlags[3] = FilterResources.getDownloadFlag("foodie_a");
        downloadedFlags[4] = FilterResources.getDownloadFlag("stilllife_c");
        downloadedFlags[5] = FilterResources.getDownloadFlag("architecture_m");
        downloadedFlags[6] = FilterResources.getDownloadFlag("outside_v");
        downloadedFlags[7] = FilterResources.getDownloadFlag("season");

        // A group whose flag is 1 becomes enabled, so binding gives it no click listener; for
        // example, a flag of 1 for "seaside_a" enables filters.get(2).
        for (int i = 0; i < itemCount; i++) {
            if (downloadedFlags[i] == 1) {
                filters.get(i).enabled = true; // 已下载的组滤镜均为可用状态
            }
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BANNER_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter_shop_banner, parent, false);
            return new BannerHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter_shop_group, parent, false);
            return new GroupHolder(view);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return GROUP_TYPE;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == BANNER_TYPE) {
            // 横幅项不绑定数据
        } else if (viewType == GROUP_TYPE) {
            final GroupHolder groupHolder = (GroupHolder) holder;
            // With no groups the method returns before touching the views, so a recycled holder
            // keeps whatever it showed before.
            if (filters == null || filters.size() == 0) {
                return;
            }

            final FilterGroupInfo filterGroupInfo = filters.get(position);
            groupHolder.downloadView.setTag(position);
            groupHolder.thumb.setImageResource(thumbIds[position]);
            groupHolder.classLabel.setText(filterGroupInfo.filterClass);
            groupHolder.nameLabel.setText(filterGroupInfo.filterGroupSubclass);
            groupHolder.sizeLabel.setText("(" + filterGroupInfo.size + ")");
            // The finished icon and the default icon are both set on each bind because holders are
            // reused across positions.
            if (downloadedFlags[position] == 1) {
                // clear the animations, set the image finished
                groupHolder.downloadView.clearAnimations();
                groupHolder.downloadView.setBitmapImage(R.drawable.ic_filter_store_download_finished);
            } else {
                // reset the image
                RecyclingTransitionView downloadView = groupHolder.downloadView;
                // The images are reset only when the view shows something else, such as the
                // finished icon left from another position; updating currentImageResId keeps the
                // next comparison correct.
                if (downloadView.defaultImageResId != downloadView.currentImageResId) {
                    downloadView.inImageView.setImageResource(downloadView.defaultImageResId);
                    downloadView.outImageView.setImageResource(downloadView.defaultImageResId);
                    downloadView.currentImageResId = downloadView.defaultImageResId;
                }
            }
            // 启动动画
            if (filterGroupInfo.downloading && downloadEnabled) {
                groupHolder.downloadView.startAnimations();
            } else {
                groupHolder.downloadView.clearAnimations();
            }
            // 添加下载点击监听器
            if (filterGroupInfo.enabled) {
                // The listener is cleared explicitly because a recycled holder could still carry
                // one from a group that was not enabled.
                groupHolder.downloadView.setOnClickListener(null); // 该组滤镜已启用
            } else {
                // 点击下载图标后通过 downloadListener 回调
                groupHolder.downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // A second click during a download does nothing, so the group is not added
                        // to downloadingFilters twice or reported twice.
                        if (filterGroupInfo.downloading) { // 正在下载
                        } else { // 尚未进入下载流程
                            filterGroupInfo.downloading = true;
                            downloadingFilters.add(filterGroupInfo);
                            transitionView = groupHolder.downloadView;
                            groupHolder.downloadView.startAnimations();
                            // State and animation change even with no listener set; the listener
                            // receives the icon view together with the group.
                            if (downloadListener != null) {
                                downloadListener.onFilterDownload(groupHolder.downloadView, filterGroupInfo);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Nothing is downloading, so no attached row needs its animation restarted.
        if (downloadingFilters.size() == 0) {
            return;
        }
        int position = holder.getAdapterPosition();

        final FilterGroupInfo filterGroupInfo = filters.get(position);
        if (filterGroupInfo == null) {
            return;
        }
        GroupHolder groupHolder = (GroupHolder) holder;
        if (groupHolder == null) {
            return;
        }
        if (filterGroupInfo.downloading && downloadEnabled) {
            // The plain download image is restored before the animation restarts on a row that has
            // scrolled back into view.
            groupHolder.downloadView.setBitmapImage(R.drawable.ic_filter_store_download);
            groupHolder.downloadView.startAnimations();
        }
    }

    // 点击下载时的回调接口
    public interface DownloadListener {
        void onFilterDownload(RecyclingTransitionView imageView, FilterGroupInfo filterGroupInfo);
    }

    /**
     * Null until the host assigns it; the click listener checks for null before calling it.
     */
    public DownloadListener downloadListener;
    /**
     * Set to true in the constructor; while false, onBindViewHolder clears the animation and
     * onViewAttachedToWindow does not start it, even for downloading groups.
     */
    public boolean downloadEnabled;
    /**
     * The download icon of the group clicked last.
     */
    public RecyclingTransitionView transitionView;

    /**
     * Only the first group whose localDirectory equals the argument is updated; the argument must
     * be non-null because equals is called on it. notifyDataSetChanged runs even without a match
     * and rebinds every row, so the icon shows as finished and loses its click listener.
     */
    public final void markDownloaded(String localDirectory) {
        for (int i = 0; i < filters.size(); i++) {
            FilterGroupInfo filterGroupInfo = filters.get(i);
            if (filterGroupInfo == null) {
                continue;
            }
            if (localDirectory.equals(filterGroupInfo.localDirectory)) {
                filterGroupInfo.downloading = false;
                filterGroupInfo.enabled = true;
                // Index i matches downloadedFlags because filters and the flags share positions.
                downloadedFlags[i] = 1;
                downloadingFilters.remove(filterGroupInfo);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * An inner class, not static, so the constructor can read the adapter's typeface field.
     */
    final class GroupHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        public TextView classLabel;
        public TextView nameLabel;
        public TextView sizeLabel;
        public RecyclingTransitionView downloadView;

        public GroupHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.background); // 背景图
            classLabel = (TextView) itemView.findViewById(R.id.tv_filter_group_class); // 分类类别
            nameLabel = (TextView) itemView.findViewById(R.id.tv_filter_group_name); // 组名
            sizeLabel = (TextView) itemView.findViewById(R.id.tv_filter_group_size); // 大小
            downloadView = (RecyclingTransitionView) itemView.findViewById(R.id.download);
            classLabel.setTypeface(typeface);
            nameLabel.setTypeface(typeface);
            sizeLabel.setTypeface(typeface);
        }

    }

    private final class BannerHolder extends RecyclerView.ViewHolder {

        public BannerHolder(View itemView) {
            super(itemView);
            bannerImage = (ImageView) itemView.findViewById(R.id.banner); // 横幅背景图
            groupClass = (TextView) itemView.findViewById(R.id.group_class);
        }

        ImageView bannerImage;
        TextView groupClass;
    }
}
