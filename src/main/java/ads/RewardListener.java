/*
 * Callback that AdController calls once per granted reward, after its toast; it is registered
 * through setRewardListener.
 */
package ads;

public interface RewardListener {

    void onResponseReceive();
}
