/*
 * Builds one viewer page from its argument bundle: the title, the caption and its visibility, and
 * the asset path of the photo, which loads through ImageCache. onCreateView reads every value from
 * getArguments, so pages must come from newInstance. setCaptionVisibility writes the new state
 * into the arguments first, so a page without a view and a page rebuilt later both show it. While
 * the view exists, it also switches the caption, with an optional fade.
 */
package com.mivorio.dev908196.app1041687;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. Its values stand in its
 * arguments, so a recreated page comes back the same.
 */
public class PhotoViewerFragment extends Fragment
{
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "caption_visible";
    private ImageCache imageCache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageCache imageCache)
    {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The cache is a plain field, not an argument, so a page that the system recreates through
        // the no-argument constructor has none; onCreateView then falls back to
        // ImageCache.getInstance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        this.captionView = page.findViewById(R.id.photo_caption);
        this.captionView.setText(args.getString(ARG_CAPTION));
        this.captionView.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.INVISIBLE);

        ImageView photoView = page.findViewById(R.id.photo);
        if (this.imageCache == null)
        {
            this.imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ARG_ASSET_PATH);
        // The tag marks the path this view waits for, and ImageCallback sets a late drawable only
        // while the tag still equals it.
        photoView.setTag(assetPath);
        BitmapDrawable drawable = this.imageCache.getDrawable(assetPath, new ImageCallback(photoView, assetPath));
        if (drawable != null)
        {
            photoView.setImageDrawable(drawable);
            // On a cache hit the drawable is set now and the tag cleared, the same end state
            // ImageCallback leaves after a late load.
            photoView.setTag(null);
        }
        // A long-press reaches the activity's context menu.
        getActivity().registerForContextMenu(photoView);
        return page;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // With the reference dropped, setCaptionVisibility only records the state until
        // onCreateView builds a new caption.
        this.captionView = null;
    }

    public void setCaptionVisibility(boolean visible, boolean animate)
    {
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (this.captionView == null)
        {
            return;
        }
        // Hidden captions are INVISIBLE, not GONE, so that a fade-out still runs.
        this.captionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animate)
        {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            // The fade goes to AnimationStarter through the caption's message queue rather than
            // starting here; its length is the platform's short animation time.
            this.captionView.post(new AnimationStarter(this.captionView, fade));
        }
    }
}
