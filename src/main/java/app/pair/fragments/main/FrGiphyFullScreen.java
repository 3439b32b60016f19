/*
 * Shows one GIF full screen. The giphy id stored in the arguments is passed, with the image view,
 * to HelperFrGiphyFullScreen, which searches for the GIF; the close button calls close().
 */
package app.pair.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pair.R;
import app.pair.constants.BundleKey;
import app.pair.fragments.FrBase;
import app.pair.helpers.for_fragments.main.HelperFrGiphyFullScreen;

/**
 * One GIF, looked up by its giphy id, shown full screen.
 */
public class FrGiphyFullScreen extends FrBase {

    public static FrGiphyFullScreen getInstance(String giphyId) {
        Bundle bundle = new Bundle();
        bundle.putString(BundleKey.GIPHY_ID, giphyId);
        FrGiphyFullScreen fragment = new FrGiphyFullScreen();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fr_giphy_full_screen);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.close).setOnClickListener(v -> close());
        // The helper receives this fragment and the target image view. Because the id is read from
        // arguments, it survives recreation of the fragment.
        new HelperFrGiphyFullScreen(this).searchGifById(requireArguments().getString(BundleKey.GIPHY_ID), view.findViewById(R.id.image));
    }
}
