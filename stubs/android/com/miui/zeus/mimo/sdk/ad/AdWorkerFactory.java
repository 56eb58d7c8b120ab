// Stand-in for the Xiaomi Mimo ad SDK: no ad service is reached. loadAndShow puts one plain placeholder
// into the container (or fails for an empty or "0" position id); a click on it is reported; recycle removes it.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(final Context context, final ViewGroup container,
                                        final MimoAdListener listener, AdType adType) {
        return new IAdWorker() {
            private TextView mAdView;

            @Override
            public void loadAndShow(String positionId) {
                if (positionId == null || positionId.isEmpty() || "0".equals(positionId)) {
                    listener.onAdFailed("no ad for position id '" + positionId + "'");
                    return;
                }
                recycle();
                mAdView = new TextView(context);
                mAdView.setText("AD");
                mAdView.setGravity(Gravity.CENTER);
                mAdView.setTextColor(Color.WHITE);
                mAdView.setBackgroundColor(Color.rgb(21, 101, 192));
                mAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                container.addView(mAdView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdLoaded(1);
                listener.onAdPresent();
            }

            @Override
            public void recycle() {
                if (mAdView != null) {
                    container.removeView(mAdView);
                    mAdView = null;
                }
            }
        };
    }
}
