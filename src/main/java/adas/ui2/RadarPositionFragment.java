/*
 * Fragment that shows up to three position images and their captions, taken from the device
 * context's path and text arrays. The images load asynchronously through a Coil ImageLoader that
 * is created on first use from the fragment's context. Each slot is filled or hidden on its own,
 * and images and captions are handled separately, so the two arrays may differ in length.
 */
package adas.ui2;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.BitmapFactoryDecoder;
import coil.request.ImageRequest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvorix.adas.R;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RadarPositionFragment extends BaseAdasFragment {
    /**
     * Holds a kotlin Lazy, so the loader is built at most once, on the first getImageLoader call.
     */
    public final Lazy imageLoader;

    public RadarPositionFragment() {
        // Builds the image loader lazily, on first use
        final class RadarPosImageLoader extends Lambda<ImageLoader> implements Function0<ImageLoader> {
            @Override
            public final ImageLoader invoke() {
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // the loader must first be requested after attachment, as onViewCreated does.
                final Context requireContext = RadarPositionFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // Only BitmapFactoryDecoder is added to the component registry, so images are
                // decoded through Android's BitmapFactory.
                return new ImageLoader.Builder(requireContext)
                        .components(new ComponentRegistry.Builder().add(new BitmapFactoryDecoder.Factory()).build())
                        .build();
            }

            RadarPosImageLoader() {
                super(0);
            }
        }
        // LazyKt.lazy uses synchronized initialization, so concurrent first calls still build a
        // single loader.
        this.imageLoader = (Lazy) LazyKt.lazy(new RadarPosImageLoader());
    }

    public final ImageLoader getImageLoader() {
        return (ImageLoader) this.imageLoader.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.adas_fragment_radar_position, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A null array leaves all three image views as the layout defines them; nothing is hidden.
        String[] imagePaths = this.getWaDeviceContext().getFenderHeightFragmentPicPathArray();
        if (imagePaths != null) {
            final ImageView positionAImage = view.findViewById(R.id.iv_position_a);
            Intrinsics.checkNotNullExpressionValue(positionAImage, "onViewCreated$lambda$3$lambda$0");
            // getOrNull returns null for a missing index instead of throwing; with two paths,
            // images A and B load and C is hidden.
            String imagePathA = kotlin.collections.ArraysKt.getOrNull(imagePaths, 0);
            if (imagePathA != null) {
                ImageLoader imageLoader = this.getImageLoader();
                // enqueue returns at once and the image is loaded in the background and drawn into
                // the view when ready.
                imageLoader.enqueue(new ImageRequest.Builder(positionAImage.getContext()).data(imagePathA).target(positionAImage).build());
            } else {
                positionAImage.setVisibility(View.GONE);
            }
            final ImageView positionBImage = view.findViewById(R.id.iv_position_b);
            String imagePathB = kotlin.collections.ArraysKt.getOrNull(imagePaths, 1);
            Intrinsics.checkNotNullExpressionValue(positionBImage, "onViewCreated$lambda$3$lambda$1");
            if (imagePathB != null) {
                ImageLoader imageLoader2 = this.getImageLoader();
                imageLoader2.enqueue(new ImageRequest.Builder(positionBImage.getContext()).data(imagePathB).target(positionBImage).build());
            } else {
                positionBImage.setVisibility(View.GONE);
            }
            final ImageView positionCImage = view.findViewById(R.id.iv_position_c);
            String imagePathC = kotlin.collections.ArraysKt.getOrNull(imagePaths, 2);
            Intrinsics.checkNotNullExpressionValue(positionCImage, "onViewCreated$lambda$3$lambda$2");
            if (imagePathC != null) {
                ImageLoader imageLoader3 = this.getImageLoader();
                imageLoader3.enqueue(new ImageRequest.Builder(positionCImage.getContext()).data(imagePathC).target(positionCImage).build());
            } else {
                positionCImage.setVisibility(View.GONE);
            }
        }
        // Captions are handled separately from the images, so three paths with one caption show
        // three images and only caption A.
        String[] texts2 = this.getWaDeviceContext().getFenderHeightFragmentPicTxtArray();
        if (texts2 != null) {
            final TextView positionAText = view.findViewById(R.id.tv_position_a);
            String captionA = kotlin.collections.ArraysKt.getOrNull(texts2, 0);
            if (captionA != null) {
                // A null entry hides its caption; a missing entry in a short array is treated the
                // same way.
                positionAText.setText((CharSequence)captionA);
            } else {
                Intrinsics.checkNotNullExpressionValue(positionAText, "onViewCreated$lambda$7$lambda$4");
                positionAText.setVisibility(View.GONE);
            }
            final TextView positionBText = view.findViewById(R.id.tv_position_b);
            String captionB = kotlin.collections.ArraysKt.getOrNull(texts2, 1);
            if (captionB != null) {
                positionBText.setText((CharSequence)captionB);
            } else {
                Intrinsics.checkNotNullExpressionValue(positionBText, "onViewCreated$lambda$7$lambda$5");
                positionBText.setVisibility(View.GONE);
            }
            final TextView positionCText = view.findViewById(R.id.tv_position_c);
            String captionC = kotlin.collections.ArraysKt.getOrNull(texts2, 2);
            if (captionC != null) {
                positionCText.setText((CharSequence)captionC);
            } else {
                Intrinsics.checkNotNullExpressionValue(positionCText, "onViewCreated$lambda$7$lambda$6");
                positionCText.setVisibility(View.GONE);
            }
        }
    }
}
