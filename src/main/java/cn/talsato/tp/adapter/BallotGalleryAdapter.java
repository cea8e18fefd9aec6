/*
 * Shows a ballot's media images in a GridView whose layout depends on how many images there are.
 * getCount sets the grid's columns and spacing as a side effect, and getView sizes each image cell
 * from the same count. As a result, 1 to 4 images get dedicated arrangements and 5 or more use
 * three columns of small squares. Images are fetched by the shared ImageLoader from a media URL
 * built from each item's full path.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.SquareMedia;
import cn.talsato.tp.tools.DensityUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class BallotGalleryAdapter extends BaseAdapter {
    private Context context;
    private List<SquareMedia> mediaList;
    private boolean isUrl;
    int temp;
    private ImageLoader imageLoader;
    /**
     * 图片加载监听
     */
    private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
    LayoutInflater inflater;
    /**
     * 图片显示设置
     */
    private DisplayImageOptions Titleoptions;
    /**
     * The adapter changes this grid's column count and spacing itself, so the grid passed in must
     * be the one this adapter is set on.
     */
    private GridView gridView;

    /**
     * @param context
     * @param mediaList
     * @param gridView
     */
    public BallotGalleryAdapter(Context context, List<SquareMedia> mediaList, GridView gridView) {
        this.context = context;
        this.mediaList = mediaList;
        this.gridView = gridView;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        Titleoptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.default_image) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_image)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_image)  //设置图片加载/解码过程中错误时候显示的图片
                .imageScaleType(ImageScaleType.NONE) // /设置缩放方式
                .cacheInMemory(true).cacheOnDisk(true).build(); //加载
    }

    /**
     * Besides counting, this lays out the grid: 1 image gives one column, 2 give two, 3 give
     * three, 4 give a 2×2 grid, and 5 or more give three columns. Spacing values are in pixels. A
     * null or empty list returns 0 and leaves the grid untouched.
     */
    @Override
    public int getCount() {
        int length = 0;
        if (mediaList != null && mediaList.size() > 0) {
            gridView.setHorizontalSpacing(8);
            gridView.setVerticalSpacing(6);
            switch (mediaList.size()) {
                case 1:
                    gridView.setNumColumns(1);
                    break;
                case 2:
                    gridView.setNumColumns(2);
                    break;
                case 3:
                    gridView.setNumColumns(3);
                    break;
                case 4:
                    gridView.setNumColumns(2);
                    break;
                default:
                    gridView.setNumColumns(3);
                    break;
            }
            length = mediaList.size();

        }
        return length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the SquareMedia; callers needing the media read
        // mediaList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        if (view == null) {
            mHolder = new ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.gallery_item,null);
            mHolder.moreImage=(ImageView)view.findViewById(R.id.detail_more_photo);
            mHolder.imageView = (ImageView)view.findViewById(R.id.gallery_image);

            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // Kept non-focusable so the image does not take focus from the grid cell.
        mHolder.imageView.setFocusable(false);
        // 根据图片数量设置显示大小
        switch (mediaList.size()) {
            case 1:
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 302), DensityUtil.dip2px(context, 200));
                mHolder.imageView.setLayoutParams(lp);
                break;
            case 2:
                lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 149), DensityUtil.dip2px(context, 149));
                mHolder.imageView.setLayoutParams(lp);
                break;
            case 3:
                lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 98), DensityUtil.dip2px(context, 98));
                mHolder.imageView.setLayoutParams(lp);
                break;
            case 4:
                lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 149), DensityUtil.dip2px(context, 149));
                mHolder.imageView.setLayoutParams(lp);
                break;
            default:
                lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 98), DensityUtil.dip2px(context, 98));
                mHolder.imageView.setLayoutParams(lp);
                break;
        }

        // CENTER_CROP fills the fixed box and crops any overflow, so images with different aspect
        // ratios still form an even grid.
        mHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Log.e("打印完整得图片地址", Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + Image_Utils.getImagePath(mediaList.get(position).getmFullPath(), 0));

            // Every cell is reloaded on bind, so a recycled view cannot keep the previous image;
            // default_image shows while loading, for an empty URI and on failure.
            imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + Image_Utils.getImagePath(mediaList.get(position).getmFullPath(), 0), mHolder.imageView,
                        Titleoptions, iamgeImageLoadingListener);


        return view;
    }


    /**
     * Caches the two child views found once per inflated cell, stored in the view's tag.
     */
    class ViewHolder {
        private ImageView imageView;
        private ImageView moreImage;
    }
}
