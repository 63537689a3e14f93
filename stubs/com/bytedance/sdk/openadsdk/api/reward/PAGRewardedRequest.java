// Stand-in for the Pangle ad network SDK (com.bytedance.sdk.openadsdk): a rewarded-ad request.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
