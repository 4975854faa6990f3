/*
 * Shows one picture filling the screen above a centred caption, both read from the intent extras,
 * with Glide loading the picture into an ImageView built in code.
 */
package com.renrira.ssms;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrira.ssms.base.BaseActivity;

/**
 * A picture shown large, the extra "image", with the extra "imageInfo" as its caption.
 */
public class ProfilePictureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        TextView imageInfo = new TextView(this);
        imageInfo.setText(getIntent().getStringExtra("imageInfo"));
        imageInfo.setGravity(Gravity.CENTER);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the picture all the height the caption leaves.
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(imageInfo);
        setContentView(layout);
        // The user placeholder shows until Glide has the image; an absent caption extra leaves the
        // caption empty.
        Glide.with(this).load(getIntent().getStringExtra("image")).placeholder(R.drawable.ic_user).fitCenter().into(image);
    }
}
