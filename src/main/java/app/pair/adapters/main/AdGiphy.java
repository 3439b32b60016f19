package app.pair.adapters.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.giphy.sdk.core.models.Image;

import app.pair.adapters.AdRecyclerBase;
import app.pair.databinding.ItemGiphyBinding;
import app.pair.utils.ImageUtils;

/**
 * Row of GIFs in the chat's GIF panel. Items are {@link Image}s of type 1; a tap reports the image
 * to the listener set for key 1.
 */
public class AdGiphy extends AdRecyclerBase {

    private static final int TYPE_GIF = 1;

    private final Fragment mFragment;
    private final int mItemHeightPx;

    public AdGiphy(Fragment fragment, int itemHeightPx) {
        mFragment = fragment;
        mItemHeightPx = itemHeightPx;
    }

    @Override
    protected ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        return new GifViewHolder(ItemGiphyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private class GifViewHolder extends ViewHolder<Image> {

        private final ItemGiphyBinding mBinding;

        GifViewHolder(ItemGiphyBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        @Override
        public void fillData(Image image, int position) {
            // Height is fixed by the panel; width keeps the GIF's aspect ratio.
            ViewGroup.LayoutParams params = mBinding.getRoot().getLayoutParams();
            params.height = mItemHeightPx;
            params.width = image.getHeight() > 0 ? mItemHeightPx * image.getWidth() / image.getHeight() : mItemHeightPx;
            mBinding.getRoot().setLayoutParams(params);
            mBinding.getRoot().setTag(image);
            mBinding.getRoot().setOnClickListener(mOnClickListeners.get(TYPE_GIF));
            ImageUtils.setGifByUrl(mFragment, image.getGifUrl(), mBinding.giphy, 0, null);
        }
    }
}
