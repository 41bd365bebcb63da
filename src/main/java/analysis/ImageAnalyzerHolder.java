package analysis;

/**
 * Holder of the food photo analysis. The app carries no food recognizer of its own, so an analysed
 * capture reaches its AnalysisCallback without a result.
 */
public final class ImageAnalyzerHolder {

    /**
     * Receives the outcome of one analysed capture.
     */
    public interface AnalysisCallback {
    }
}
