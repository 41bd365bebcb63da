package ad.mediation;

/**
 * 广告事件监听器
 */
public interface AdEventListener {

    /**
     * @param type  事件类型
     * @param errorInfo 错误信息
     */
    void onAdError(String type,ErrorInfo errorInfo);

    /**
     * Receives non-error events such as onAdClosed, for which errorInfo is null.
     */
    void onAdEvent(String type,ErrorInfo errorInfo);
}
