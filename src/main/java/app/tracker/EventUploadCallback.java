package app.tracker;

import android.text.TextUtils;

import bridge.BridgeLoader;
import bridge.ServerApi;

import json.JsonUtils;

import log.Logger;

import java.util.Map;

import mat.storage.MatDbManager;

import org.json.JSONObject;

public final class EventUploadCallback implements MatDbManager.DbCallback {
    public final MatDbManager db;

    public EventUploadCallback(MatDbManager dbManager) {
        this.db = dbManager;
    }

    /**
     * Sends the events JSON as the "events" field, then deletes count stored events once the
     * response's "data" is true; otherwise they stay to be sent again. Without a bridge, postRes
     * stays "", parsing throws, and nothing is deleted.
     */
    public final void uploadEvents(String json, int count) {
        String url;
        try {
            JSONObject param = new JSONObject();
            param.put("events", json);
            Map<String, String> requestMap = JsonUtils.toMap(param);
            ServerApi bridge = BridgeLoader.getBridge(ServerApi.class);
            ServerApi configApi = BridgeLoader.getBridge(ServerApi.class);
            // The built-in URL is used when there is no bridge or when saveSchemaUrl is empty.
            if (configApi == null || TextUtils.isEmpty(configApi.saveSchemaUrl())) {
                url = "https://beta-datainf-point-gateway.wemomo.com/javapoints/m/point/report/saveSchemaBatch";
            } else {
                url = configApi.saveSchemaUrl();
            }

            String postRes = "";
            if (bridge != null) {
                postRes = bridge.post(url, requestMap);
            } else {
                Logger.error(new IllegalStateException(
                        "post执行失败，请在MATConfigOptions中增加MATHttpRequest的实现配置"));
            }

            JSONObject response = new JSONObject(postRes);
            if (response.optBoolean("data")) {
                db.deleteEvents(count);
            }
        } catch (Exception e1) {
            Logger.error(e1);
        }
    }
}
