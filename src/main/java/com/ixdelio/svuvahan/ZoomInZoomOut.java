package com.ixdelio.svuvahan;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.svuvahan.databinding.ZoomInZoomOutLayoutBinding;

/**
 * Shows the photo bytes passed as the extra "img" full screen; the picture zooms with a pinch.
 */
public class ZoomInZoomOut extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZoomInZoomOutLayoutBinding binding = ZoomInZoomOutLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        byte[] img = getIntent().getByteArrayExtra("img");
        if (img != null)
            binding.imgZoom.setImageBitmap(BitmapFactory.decodeByteArray(img, 0, img.length));
    }
}
