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

/**
 * Shows up to three position images and three captions from the presenter. A slot with no entry is
 * hidden, and the other slots are unaffected.
 */
public final class RadarPositionFragment extends BaseAdasFragment {
    public final Lazy imageLoader;

    /**
     * The loader is built lazily because requireContext() throws until the fragment is attached,
     * so building it in the constructor would fail.
     */
    public RadarPositionFragment() {
        // Builds the image loader lazily, on first use
        final class RadarPosImageLoader extends Lambda<ImageLoader> implements Function0<ImageLoader> {
            @Override
            public final ImageLoader invoke() {
                final Context requireContext = RadarPositionFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                return new ImageLoader.Builder(requireContext)
                        .components(new ComponentRegistry.Builder().add(new BitmapFactoryDecoder.Factory()).build())
                        .build();
            }

            RadarPosImageLoader() {
                super(0);
            }
        }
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
        // A null array leaves all three image views as the layout defines them. A short array
        // hides the missing slots: with two paths, only iv_position_c is hidden.
        String[] imagePaths = this.getWaDeviceContext().getFenderHeightFragmentPicPathArray();
        if (imagePaths != null) {
            final ImageView imageView = view.findViewById(R.id.iv_position_a);
            Intrinsics.checkNotNullExpressionValue(imageView, "onViewCreated$lambda$3$lambda$0");
            String orNull2 = kotlin.collections.ArraysKt.getOrNull(imagePaths, 0);
            if (orNull2 != null) {
                ImageLoader imageLoader = this.getImageLoader();
                imageLoader.enqueue(new ImageRequest.Builder(imageView.getContext()).data(orNull2).target(imageView).build());
            } else {
                // 8 is View.GONE, so the empty slot also gives up its space in the layout.
                imageView.setVisibility(View.GONE);
            }
            final ImageView imageView2 = view.findViewById(R.id.iv_position_b);
            String orNull3 = kotlin.collections.ArraysKt.getOrNull(imagePaths, 1);
            Intrinsics.checkNotNullExpressionValue(imageView2, "onViewCreated$lambda$3$lambda$1");
            if (orNull3 != null) {
                ImageLoader imageLoader2 = this.getImageLoader();
                imageLoader2.enqueue(new ImageRequest.Builder(imageView2.getContext()).data(orNull3).target(imageView2).build());
            } else {
                imageView2.setVisibility(View.GONE);
            }
            final ImageView imageView3 = view.findViewById(R.id.iv_position_c);
            String orNull4 = kotlin.collections.ArraysKt.getOrNull(imagePaths, 2);
            Intrinsics.checkNotNullExpressionValue(imageView3, "onViewCreated$lambda$3$lambda$2");
            if (orNull4 != null) {
                ImageLoader imageLoader3 = this.getImageLoader();
                imageLoader3.enqueue(new ImageRequest.Builder(imageView3.getContext()).data(orNull4).target(imageView3).build());
            } else {
                imageView3.setVisibility(View.GONE);
            }
        }
        // Captions are handled separately from images, so a slot can show text without an image,
        // or the reverse.
        String[] texts2 = this.getWaDeviceContext().getFenderHeightFragmentPicTxtArray();
        if (texts2 != null) {
            final TextView textView = view.findViewById(R.id.tv_position_a);
            String orNull5 = kotlin.collections.ArraysKt.getOrNull(texts2, 0);
            if (orNull5 != null) {
                textView.setText((CharSequence)orNull5);
            } else {
                Intrinsics.checkNotNullExpressionValue(textView, "onViewCreated$lambda$7$lambda$4");
                textView.setVisibility(View.GONE);
            }
            final TextView textView2 = view.findViewById(R.id.tv_position_b);
            String orNull6 = kotlin.collections.ArraysKt.getOrNull(texts2, 1);
            if (orNull6 != null) {
                textView2.setText((CharSequence)orNull6);
            } else {
                Intrinsics.checkNotNullExpressionValue(textView2, "onViewCreated$lambda$7$lambda$5");
                textView2.setVisibility(View.GONE);
            }
            final TextView textView3 = view.findViewById(R.id.tv_position_c);
            String orNull7 = kotlin.collections.ArraysKt.getOrNull(texts2, 2);
            if (orNull7 != null) {
                textView3.setText((CharSequence)orNull7);
            } else {
                Intrinsics.checkNotNullExpressionValue(textView3, "onViewCreated$lambda$7$lambda$6");
                textView3.setVisibility(View.GONE);
            }
        }
    }
}
