/*
 * Loads one Giphy GIF by id into a given ImageView for a full-screen fragment, fetching its
 * original rendition and drawing it through ImageUtils bound to that fragment.
 */
package app.pair.helpers.for_fragments.main;

import android.widget.ImageView;

import app.pair.R;
import app.pair.fragments.main.FrGiphyFullScreen;
import app.pair.helpers.HelperBase;
import app.pair.utils.ImageUtils;

import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.network.api.GPHApi;
import com.giphy.sdk.core.network.api.GPHApiClient;

public class HelperFrGiphyFullScreen extends HelperBase {

    private FrGiphyFullScreen mFragment;
    private GPHApi mGiphyClient;

    public HelperFrGiphyFullScreen(FrGiphyFullScreen fragment) {
        super(fragment.getActivity());
        mFragment = fragment;
        mGiphyClient = new GPHApiClient(getActivity().getString(R.string.giphy_api_key));
    }

    /**
     * When the lookup fails or returns no data nothing is drawn, and the view keeps whatever it
     * already showed.
     */
    public void searchGifById(String id, ImageView imageView) {
        mGiphyClient.gifById(id, (result, throwable) -> {
            if (result != null && result.getData() != null) {
                Image imageGif = result.getData().getImages().getOriginal();
                String fixedHeightGifUrl = imageGif.getGifUrl();
                ImageUtils.setGifByUrl(mFragment, fixedHeightGifUrl, imageView, 0, null);
            }
        });
    }

}
