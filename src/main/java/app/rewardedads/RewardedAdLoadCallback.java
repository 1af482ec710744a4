/*
 * Marker subclass that gives rewarded-ad load callbacks their own type without adding members.
 */
package app.rewardedads;

import app.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback {
}
