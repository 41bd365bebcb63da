/*
 * Holds the recognition activity as the target for image-analysis results; the class declares
 * nothing beyond its constructor.
 */
package app.listeners;

import com.zalroria.step.newver.activity.FoodRecognitionActivity;
import analysis.ImageAnalyzerHolder;

// 图像分析结果的回调
public final class FoodRecognitionHolder implements ImageAnalyzerHolder.AnalysisCallback {

    public final FoodRecognitionActivity activity;

    public FoodRecognitionHolder(FoodRecognitionActivity activity) {
        this.activity = activity;
    }

}
