package interfaces;

/**
 * Told when a Facebook interstitial is closed, or was never there to show.
 */
public interface FBAdClosedListener {
    void isFBAdClosed(boolean isClosed);
}
