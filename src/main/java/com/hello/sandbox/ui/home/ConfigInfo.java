/*
 * Gson-mapped remote configuration for the home screen. It holds suggested app lists, one general
 * and one per phone vendor, ad switches with excluded versions, per-slot ad settings looked up by
 * string key, a list of invalid slots and a no-ad period.
 */
package com.hello.sandbox.ui.home;

import androidx.annotation.Keep;

import com.hello.sandbox.util.EnvUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class ConfigInfo {
    @SerializedName("suggested_app_list")
    public List<SuggestAppInfo> suggestAppList = new ArrayList<>();
    @SerializedName("suggested_app_list_huawei")
    public List<SuggestAppInfo> suggestAppListHuawei = new ArrayList<>();
    @SerializedName("suggested_app_list_mi")
    public List<SuggestAppInfo> suggestAppListMi = new ArrayList<>();
    @SerializedName("suggested_app_list_oppo")
    public List<SuggestAppInfo> suggestAppListOppo = new ArrayList<>();
    @SerializedName("suggested_app_list_vivo")
    public List<SuggestAppInfo> suggestAppListVivo = new ArrayList<>();
    @SerializedName("huawei_ad_enable")
    public boolean huaweiAdEnable;
    @SerializedName("huawei_ad_enable_exclude_versions")
    public List<String> huaweiAdEnableExcludeVersions = new ArrayList<>();
    /**
     * Has no initializer, so it stays null when the key is absent; readers must check it, unlike
     * the list fields, which start empty.
     */
    @SerializedName("ad_slot_config")
    public Map<String, AdSlotConfig> adSlotConfig;
    @SerializedName("invalid_ad_slot")
    public List<String> invalidAdSlot = new ArrayList<>();
    @SerializedName("no_ad_time")
    public float noAdTime;
    public boolean rewardVideoGuide = true;

    /**
     * Gson uses this no-arg constructor when one exists, so noAdTime starts at 0.05 on staging and
     * 6.0 otherwise, and a no_ad_time value in the JSON replaces it.
     */
    public ConfigInfo() {
        if (EnvUtil.Companion.isStaging()) {
            noAdTime = 0.05f;
        } else {
            noAdTime = 6.0f;
        }
    }
}
