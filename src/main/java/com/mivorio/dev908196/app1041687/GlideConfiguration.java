package com.mivorio.dev908196.app1041687;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration
  implements com.bumptech.glide.module.GlideModule
  {

  @Override
  public final void a(GlideBuilder globalOptions)
    {
    // ARGB_8888 keeps full 32-bit color with alpha when decoding images.
    globalOptions.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }

  }
