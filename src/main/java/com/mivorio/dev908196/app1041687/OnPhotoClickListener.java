package com.mivorio.dev908196.app1041687;

/**
 * Told which tile of the photo index was tapped.
 */
public interface OnPhotoClickListener
{
    void onItemClick(int position);
}
